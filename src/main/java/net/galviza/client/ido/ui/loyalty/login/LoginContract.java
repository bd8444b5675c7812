/*
 * Ties the login screen to its presenter. The view supplies connectivity, validation and result
 * callbacks, with onComplete receiving the logged-in User, and the presenter starts the login.
 */
package net.galviza.client.ido.ui.loyalty.login;

import net.galviza.client.ido.data.model.User;

interface LoginContract {

    interface View {

        boolean isConnected();

        boolean isValid();

        void showConnectionError();

        void showProgress();

        void showError(Throwable e);

        void onComplete(User user);
    }

    interface Presenter {

        void login(String number, String password);

        void getMyAccount(User user);
        void getUserInfo();
    }
}
