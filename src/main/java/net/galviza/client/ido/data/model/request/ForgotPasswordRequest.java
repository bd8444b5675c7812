/*
 * Immutable pair of a phone number and an email, both stored as given, including null.
 */
package net.galviza.client.ido.data.model.request;

public class ForgotPasswordRequest {

    private final String phoneNumber;
    private final String email;

    public ForgotPasswordRequest(String phoneNumber, String email) {
        this.phoneNumber = phoneNumber;
        this.email = email;
    }
}
