/*
 * Holds an email address and the one-time code to check against it.
 */
package net.galviza.client.ido.data.model.request;

public class CheckOtpEmailRequest {

    private String email;
    private String otp;

    public CheckOtpEmailRequest(String email, String otp) {
        this.email = email;
        this.otp = otp;
    }
}
