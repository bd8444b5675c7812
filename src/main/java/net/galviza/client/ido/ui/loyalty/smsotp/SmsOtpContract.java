/*
 * Defines the two sides of the SMS code screen: the presenter sends and checks the code, logs in
 * and loads user info, then reports back through the view's show methods. isConnected is asked
 * before any send or check.
 */
package net.galviza.client.ido.ui.loyalty.smsotp;

import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;

interface SmsOtpContract {

    interface View {
        void showError(Throwable e);

        void showSendOtpSms(SendOtpSmsResponse model);

        void showCheckSmsOtp(SendOtpSmsResponse model);

        boolean isConnected();

        boolean isValid();

        void showConnectionError();

        void showProgress();

    }

    interface Presenter {
        /**
         * Every caller shown passes null for the last argument.
         */
        void sendOtpSms(String firstName, String lastName, String phone, String email, String password, String NationalId, String birthday, String gender, boolean smsAgreement, boolean emailAgreement, String kvkkAgreement);

        void checkSmsOtp(String firstName, String lastName, String phone, String email, String password, String NationalId, String birthday, String gender, boolean smsAgreement, boolean emailAgreement, String otpCode);

        /**
         * login and getUserInfo are public but are reached only from checkSmsOtp's success path.
         * They carry the check response forward so it can be handed to showCheckSmsOtp at the end.
         */
        void login(SendOtpSmsResponse model, String phone, String password);

        void getUserInfo(SendOtpSmsResponse model);
    }

}
