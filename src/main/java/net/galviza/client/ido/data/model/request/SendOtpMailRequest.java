/*
 * Wraps one email address, set once by the constructor.
 */
package net.galviza.client.ido.data.model.request;

public class SendOtpMailRequest {

    private String email;

    public SendOtpMailRequest(String email) {
        this.email = email;
    }
}
