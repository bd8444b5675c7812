/*
 * Holds a mobile number and the one-time code to check against it.
 */
package net.galviza.client.ido.data.model.request;

public class CheckOtpSmsRequest {

    private String mobileNumber;
    private String otp;

    public CheckOtpSmsRequest(String mobileNumber, String otp) {
        this.mobileNumber = mobileNumber;
        this.otp = otp;
    }
}
