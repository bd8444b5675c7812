/*
 * Defines the saved-passenger screen's view and presenter sides. The presenter loads passengers
 * and passenger types and deletes passengers. The view shows progress, errors, the passenger list,
 * the type picker and the delete confirmation.
 */
package net.galviza.client.ido.ui.settings.passenger;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;

interface SavedPassengerContract {
    interface View {
        void showProgress();
        void showError(Throwable e);
        void showPassengers(ArrayList<Passenger> passengers);
        void showPassengerTypes(ArrayList<PassengerType> types);
        void showDeleteDialog(Passenger passenger);
    }

    interface Presenter {
        void start();
        void getPassengers();
        void getPassengerTypes();
        void validate(ArrayList<PassengerType> passengerTypes);
        void delete(Passenger passenger);
    }
}
