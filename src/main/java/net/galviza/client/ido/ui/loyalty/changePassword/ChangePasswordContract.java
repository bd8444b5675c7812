/*
 * Defines the two-way interface between the change-password screen and its presenter. The
 * presenter receives both entries, and the view answers checks and shows the results.
 */
package net.galviza.client.ido.ui.loyalty.changePassword;

interface ChangePasswordContract {

    interface Presenter {
        void changePassword(String password, String passwordAgain);
    }

    interface View {

        boolean isConnected();

        boolean isValid();

        void showProgress();

        void showConnectionError();

        void showError(Throwable throwable);

        void onComplete();
    }
}
