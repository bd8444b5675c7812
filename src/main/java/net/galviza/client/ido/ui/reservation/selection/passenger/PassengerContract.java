/*
 * Pairs the passenger selection view with its presenter. The presenter is started with the initial
 * passenger list and loads passenger types, and the view shows them or shows error, progress or
 * connection states.
 */
package net.galviza.client.ido.ui.reservation.selection.passenger;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.PassengerType;

interface PassengerContract {
    interface View {
        void showPassengers(ArrayList<PassengerType> list, boolean hasVehicle, int limit);

        void showError(Throwable t);

        void showProgress();

        boolean isConnected();

        void showConnectionError();
    }

    interface Presenter {
        void start(ArrayList<PassengerType> data);
        void getPassengerTypes();
        void validate(ArrayList<PassengerType> data);
        Constants.Selection getSelection();
    }
}
