/*
 * Immutable group of departure and return voyage quota ids and an application id, set once by the
 * constructor with no checks.
 */
package net.galviza.client.ido.data.model.request;

public class ReservationRequest {

    private final String departVoyageQuotaId;
    private final String returnVoyageQuotaId;
    private final String applicationId;

    public ReservationRequest(String departVoyageQuotaId, String returnVoyageQuotaId, String applicationId) {
        this.departVoyageQuotaId = departVoyageQuotaId;
        this.returnVoyageQuotaId = returnVoyageQuotaId;
        this.applicationId = applicationId;
    }
}
