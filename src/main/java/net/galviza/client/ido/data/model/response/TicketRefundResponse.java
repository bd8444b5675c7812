/*
 * Holds a refund outcome whose fields default to an empty type, not refunded, and a zero amount
 * until they are filled.
 */
package net.galviza.client.ido.data.model.response;

public class TicketRefundResponse {
    String type = "";
    Boolean isRefunded = false;
    Double refundAmount = 0.0;

    public Boolean getRefunded() {
        return isRefunded;
    }

    public String getType() {
        return type;
    }

    public Double getRefundAmount() {
        return refundAmount;
    }

}
