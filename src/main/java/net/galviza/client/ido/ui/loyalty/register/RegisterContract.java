/*
 * Pairs the registration screen with its presenter. The view exposes validation, connectivity,
 * progress, errors, completion and birth-date display. The presenter takes the registration fields
 * and holds the chosen birth date.
 */
package net.galviza.client.ido.ui.loyalty.register;

import java.util.Date;

interface RegisterContract {

    interface View {

        void onComplete();

        void showProgress();

        boolean isValid();

        boolean isConnected();

        void showConnectionError();

        void showError(Throwable error);

        void setDate(Date birthDate, String birthDay);
    }

    interface Presenter {

        void register(String firstName, String lastName, String phone, String email, String password, String gender, String nationalId);

        void setBirthDate(Date date);

        Date getBirthDate();
    }
}
