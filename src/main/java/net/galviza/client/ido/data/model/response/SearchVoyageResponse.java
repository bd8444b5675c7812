/*
 * Holds a departure TimeTable alongside an error string; unlike the quota response, it has no
 * return leg.
 */
package net.galviza.client.ido.data.model.response;

import net.galviza.client.ido.data.model.TimeTable;

public class SearchVoyageResponse {

    private String error;

    private TimeTable departureVoyage;

    public String getError() {
        return error;
    }

    public TimeTable getDepartureVoyage() {
        return departureVoyage;
    }

}
