/*
 * Reports whether sending an OTP SMS succeeded, optionally along with a message and the code.
 */
package net.galviza.client.ido.data.model.response;

public class SendOtpSmsResponse {

    private String message;

    private String otp;

    private boolean success;

    public SendOtpSmsResponse(String message, String otp, boolean isSuccess) {
        this.message = message;
        this.otp = otp;
        this.success = isSuccess;
    }

    /**
     * Sets only the flag; message and otp stay null, so callers that use this form must not expect
     * either string.
     */
    public SendOtpSmsResponse(boolean isSuccess) {
        this.success = isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public String getOtp() {
        return otp;
    }

    public boolean isSuccess() {
        return success;
    }
}
