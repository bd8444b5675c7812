/*
 * Immutable pair of a voyage id and a PNR, set once by the constructor.
 */
package net.galviza.client.ido.data.model.request;

public class AutoSeatRequest {

    private final String voyageId;
    private final String pnr;

    public AutoSeatRequest(String voyageId, String pnr) {
        this.voyageId = voyageId;
        this.pnr = pnr;
    }
}
