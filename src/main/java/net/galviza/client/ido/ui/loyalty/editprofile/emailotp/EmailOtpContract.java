package net.galviza.client.ido.ui.loyalty.editprofile.emailotp;

import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;

/**
 * Pairs the email-code screen with its presenter. The presenter reports progress, errors and the
 * results of sending and checking the code through View, and asks isConnected before each network
 * request.
 */
interface EmailOtpContract {

    interface View {

        void showProgress();

        void showError(Throwable e);

        void showSendOtpMail(SendOtpSmsResponse response);

        void showCheckMailOtp(SendOtpSmsResponse response);

        void showConnectionError();

        boolean isConnected();
    }

    interface Presenter {

        void checkMailOtp(UpdateProfileRequest updateProfileRequest, String otp);

        void sendOtpMail(String email);
    }
}
