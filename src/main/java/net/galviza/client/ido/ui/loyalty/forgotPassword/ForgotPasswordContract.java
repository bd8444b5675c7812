/*
 * Pairs the forgot-password screen with its presenter: the presenter asks View for connectivity,
 * validation and result display, and the screen calls resetPassword.
 */
package net.galviza.client.ido.ui.loyalty.forgotPassword;

interface ForgotPasswordContract {

    interface View {

        boolean isConnected();

        boolean isValid();

        void showConnectionError();

        void showProgress();

        void showError(Throwable e);

        void onComplete();
    }

    interface Presenter {

        void resetPassword(String number, String email);
    }
}
