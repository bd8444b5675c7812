/*
 * Immutable group of an id, a card token and a card user key, all fixed at construction.
 */
package net.galviza.client.ido.data.model.request;

public class DeleteCardRequest {

    private final String id;
    private final String cardToken;
    private final String cardUserKey;

    public DeleteCardRequest(String id, String cardToken, String cardUserKey) {
        this.id = id;
        this.cardToken = cardToken;
        this.cardUserKey = cardUserKey;
    }
}
