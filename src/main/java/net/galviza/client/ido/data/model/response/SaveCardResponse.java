/*
 * Carries only the isSaved flag, which reads false when it was never set.
 */
package net.galviza.client.ido.data.model.response;

public class SaveCardResponse {

    private boolean isSaved;

    public boolean isSaved() {
        return isSaved;
    }

}
