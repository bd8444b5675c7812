/*
 * Pairs a departure TimeTable with a return TimeTable, both read-only; a leg that was never set
 * reads as null.
 */
package net.galviza.client.ido.data.model.response;

import net.galviza.client.ido.data.model.TimeTable;

public class AvailVoyageQuotaResponse {

    private TimeTable departureVoyage;

    private TimeTable returnVoyage;

    public TimeTable getDepartureVoyage() {
        return departureVoyage;
    }

    public TimeTable getReturnVoyage() {
        return returnVoyage;
    }

}
