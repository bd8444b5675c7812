/*
 * Gson target for a ticket change quote. The price difference, penalty fee and entry number are
 * filled from the named JSON keys, and boxed fields stay null when a key is absent.
 */
package net.galviza.client.ido.data.model;

import com.google.gson.annotations.SerializedName;

public class TicketChangeItem {
    @SerializedName("difference")
    private Double difference;

    @SerializedName("penaltyFee")
    private Double penaltyFee;

    @SerializedName("entryNumber")
    private String entryNumber;

    public Double getDifference() {
        return difference;
    }

    public Double getPenaltyFee() {
        return penaltyFee;
    }

    public String getEntryNumber() {
        return entryNumber;
    }
}
