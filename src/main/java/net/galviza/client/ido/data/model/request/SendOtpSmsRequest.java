/*
 * Wraps one mobile number, set once by the constructor.
 */
package net.galviza.client.ido.data.model.request;

public class SendOtpSmsRequest {

    private String mobileNumber;

    public SendOtpSmsRequest(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
