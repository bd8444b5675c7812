/*
 * Holds the departure/return flag and an optional reservation-class quota string. The one-argument
 * constructor leaves voyageResClassQuota null.
 */
package net.galviza.client.ido.data.model.request;

public class CalculateTotalPriceRequest {

    private String voyageResClassQuota;
    private final boolean isDeparture;

    public CalculateTotalPriceRequest(String voyageResClassQuota, boolean isDeparture) {
        this.voyageResClassQuota = voyageResClassQuota;
        this.isDeparture = isDeparture;

    }

    public CalculateTotalPriceRequest(boolean isDeparture) {
        this.isDeparture = isDeparture;
    }
}
