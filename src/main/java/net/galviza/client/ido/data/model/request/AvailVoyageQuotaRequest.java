/*
 * Immutable pair of availability criteria for a departure leg and a return leg. Neither is
 * checked, so either may be null.
 */
package net.galviza.client.ido.data.model.request;

public class AvailVoyageQuotaRequest {

    private final AvailabilityRequest departureVoyage;
    private final AvailabilityRequest returnVoyage;

    public AvailVoyageQuotaRequest(AvailabilityRequest departureVoyage, AvailabilityRequest returnVoyage) {
        this.departureVoyage = departureVoyage;
        this.returnVoyage = returnVoyage;
    }
}
