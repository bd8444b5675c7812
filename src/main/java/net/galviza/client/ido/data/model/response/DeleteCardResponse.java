/*
 * Carries only the isDeleted flag, which reads false when it was never set.
 */
package net.galviza.client.ido.data.model.response;

public class DeleteCardResponse {

    private boolean isDeleted;

    public boolean isDeleted() {
        return isDeleted;
    }

}
