/*
 * Holds a redirect URL and an error string; nothing here checks which of the two is set.
 */
package net.galviza.client.ido.data.model.response;

public class PaymentResponse {

    private String redirectUrl;

    private String error;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getError() {
        return error;
    }

}
