/*
 * Declares the two sides of the passenger-info screen as nested interfaces. View gathers display
 * callbacks: progress, errors given by message, throwable or index, and lists of passengers,
 * vehicles and brands. It also receives the pet, passenger, vehicle, infant or date to apply, plus
 * save and completion notices. Presenter gathers the actions: loading reservation, user, passenger
 * and vehicle data, holding the current Reservation, writing picked records at a position, saving,
 * validating and seat selection.
 */
package net.galviza.client.ido.ui.reservation.passengerInfo;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Pet;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.support.data.Section;

class PassengerInfoContract {

    interface View {

        void showProgress();

        void showProgress(CharSequence message);

        void showProgress(int message);

        /**
         * Refers to an entry by index rather than by message text, unlike the showError overloads.
         */
        void showErrorAt(int index);

        void showError(int message);

        void showError(Throwable t);

        void onSaveComplete();

        boolean isValid();

        boolean isConnected();

        void showConnectionError();

        void showPassengers(ArrayList<Passenger> results);

        void showSavedPassengers(ArrayList<Passenger> results, Passenger insertedPassenger);

        void showBrands(ArrayList<VehicleBrand> results);

        void setPet(Pet pet);

        void setPassenger(Passenger item);

        void setVehicle(Vehicle item);

        void setChild(Infant item);

        void setDate(Date departDate, String cartItemIds);

        void showPassengerInfo(Reservation reservation, boolean result);

        void onComplete(Reservation response);

        void showContent();

        void showSavedVehicles(ArrayList<Vehicle> results, Vehicle insertedVehicle);

        String getString(int MSG);

        boolean isVisible();
    }

    interface Presenter {

        void start(boolean force);

        void getPassengers(Constants.LayoutType layout);

        Reservation getReservation();

        void setReservation(Reservation item);

        void getSavedVehicles(Vehicle pickedVehicle);

        void getVehicleTypes(String passengerType);

        void getSavedPassengers(Passenger pickedPassenger);

        void getUserInfo();

        void setInfantInfo(Passenger passenger, int position, boolean isForeign);

        void setPassengerInfo(Passenger passenger, int position);

        void setVehicleInfo(Vehicle vehicle, int position);

        void setPetInfo(String cartItemId, int position);

        void savePassenger(Passenger driver);

        void save(Vehicle driver);

        /**
         * Accepts the same ArrayList<Section> type that PassengerInfoAdapter.getData returns.
         */
        void validate(ArrayList<Section> results);

        void autoSelectSeats();

        /**
         * Receives the four values as separate arguments rather than a Passenger and answers with
         * a boolean.
         */
        boolean findEqualsPassenger(String passengerName,
                                           String passengerSurname,
                                           boolean passengerInsurance,
                                           String passengerNationalid);
    }
}
