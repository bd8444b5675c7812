/*
 * Carries a pnr string and an array of entry numbers, both stored as given by the only
 * constructor.
 */
package net.galviza.client.ido.data.model.request;

public class TicketRefundPenaltyCalculateRequest {
    String pnr;

    String[] entryNumbers;

    public TicketRefundPenaltyCalculateRequest(String pnr, String [] entryNumbers) {
        this.pnr = pnr;
        this.entryNumbers = entryNumbers;
    }
}
