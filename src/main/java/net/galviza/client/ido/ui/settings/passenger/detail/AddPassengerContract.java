/*
 * Defines the two sides of the passenger edit screen. The presenter fills the view from a
 * passenger, loads passenger types, tracks the chosen type and birth date, and saves. The view
 * reports validity and receives progress, results and field updates.
 */
package net.galviza.client.ido.ui.settings.passenger.detail;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;

interface AddPassengerContract {

    interface View {

        void showProgress();

        boolean isValid();

        void onSaveError(Throwable error);

        void onSaveComplete();

        void setFirstName(String firstName);

        void setLastName(String lastName);

        void setPhone(String phone);

        void setEmail(String email);

        void setNationalId(String nationalId);

        void setHesCode(String hescode);

        void setBirthDate(String date);

        void setGender(int value);

        void setTypeEnabled(boolean enabled);

        void showTypeProgress();

        /**
         * The presenter passes -1 as selection when the passenger has no type or when its stored
         * type is not in the list.
         */
        void showTypes(ArrayList<PassengerType> types, int selection);
    }

    interface Presenter {

        void save(Passenger passenger, boolean add);

        void setPassenger(Passenger passenger);

        void getPassengerTypes();

        void setType(PassengerType type);

        void setBirthDate(Date select);

        Passenger getPassenger();

        Date getBirthDate();
    }
}
