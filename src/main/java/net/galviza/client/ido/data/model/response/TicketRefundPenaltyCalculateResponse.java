/*
 * Carries the result of a refund penalty calculation: an amount, a penalty fee, a non-refunded
 * service fee, an error text, a type and the entry numbers it covers. Gson annotations map each
 * field to the JSON key of the same name.
 */
package net.galviza.client.ido.data.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketRefundPenaltyCalculateResponse {

    @SerializedName("amount")
    private Double amount;
    @SerializedName("error")
    private String error;
    /**
     * Stays null when the response has no entryNumbers key.
     */
    @SerializedName("entryNumbers")
    private List<String> entryNumbers = null;
    @SerializedName("type")
    private String type;
    @SerializedName("notRefundedServiceFee")
    private Double notRefundedServiceFee;
    @SerializedName("penaltyFee")
    private Double penaltyFee;

    public String getError() {
        return error;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Turns a missing amount into 0, so callers can unbox it without a null check. The two fee
     * getters, by contrast, return null when their keys are absent.
     */
    public Double getAmount() {
        return amount == null ? 0 : amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public List<String> getEntryNumbers() {
        return entryNumbers;
    }

    public void setEntryNumbers(List<String> entryNumbers) {
        this.entryNumbers = entryNumbers;
    }

    public Double getNotRefundedServiceFee() {
        return notRefundedServiceFee;
    }

    public void setNotRefundedServiceFee(Double notRefundedServiceFee) {
        this.notRefundedServiceFee = notRefundedServiceFee;
    }

    public Double getPenaltyFee() {
        return penaltyFee;
    }

    public void setPenaltyFee(Double penaltyFee) {
        this.penaltyFee = penaltyFee;
    }
}
