/*
 * Bundles a pnr, an amount kept as a string, and entry numbers; the constructor stores the array
 * reference without copying it.
 */
package net.galviza.client.ido.data.model.request;

public class TicketRefundRequest {
    String pnr;
    String amount;
    String[] entryNumbers;

    public TicketRefundRequest(String pnr, String amount, String[] entryNumbers) {
        this.pnr = pnr;
        this.amount = amount;
        this.entryNumbers = entryNumbers;
    }
}
