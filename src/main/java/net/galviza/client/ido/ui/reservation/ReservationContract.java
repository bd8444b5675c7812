/*
 * Defines the two-way contract for the reservation screen. The View receives display updates,
 * progress, errors and the final result. The Presenter holds the trip state: trip type, current
 * selection, ports, date, vehicles and passengers with their counts and limits. It also takes
 * changes to that state and builds the cart. Three single-method callback interfaces let changes
 * to passenger types be reported back.
 */
package net.galviza.client.ido.ui.reservation;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.request.VoyageRequest;

public interface ReservationContract {

    interface View {
        void setDeparture(String name);

        void setArrival(String name);

        void setDate(String date);

        void setVehicleAdapter(ArrayList<VehicleType> vehicles);

        void resetPassenger();

        void setPassengerAdapter(ArrayList<PassengerType> passengers);

        /**
         * Overloaded: one form takes an int error code and the other a Throwable, so callers can
         * report either kind of failure.
         */
        void showError(int error);

        void showError(Throwable throwable);

        void showConnectionError();

        void showProgress();

        void showLocationDialog();

        boolean isValid();

        boolean isConnected();

        /**
         * Last step of the flow. It hands back the departure and return requests together with a
         * Cart.
         */
        void onComplete(VoyageRequest
                                departureVoyage,
                        VoyageRequest
                                returnVoyage,
                        Cart cart);
    }

    interface Presenter {

        void setTripType(int index);

        void setSelection(int index);

        void setReturnVoyageFromDeparture(boolean enableReturnTrip);

        void switchPorts();

        void setActiveVoyageRequest();

        /**
         * The active voyage is whichever request setActiveVoyageRequest last chose, separate from
         * the departure and return getters.
         */
        VoyageRequest getActiveVoyage();

        VoyageRequest getDepartureVoyage();

        VoyageRequest getReturnVoyage();

        Constants.TripType getTripType();

        Constants.Selection getSelection();

        boolean hasVehicle();

        void setVoyage(
                VoyageRequest request,
                Constants.Selection destination);

        Location getDeparture();

        Location getArrival();

        ArrayList<VehicleType> getVehicles();

        ArrayList<PassengerType> getPassengers();

        int getVehicleCount();

        int getPassengerCount();

        int getVehicleLimit();

        int getPassengerLimit();

        Date getDate();

        Date getMinDate();

        /**
         * The isAdd flag chooses the direction of the change for the given type. The same flag is
         * used in setPassengerType.
         */
        void setVehicleTypes(VehicleType type, boolean isAdd);

        void setPassengerType(PassengerType type, boolean isAdd);

        void validate();

        void start();

        /**
         * Takes the departure and return requests separately, matching the pair that the View's
         * onComplete receives.
         */
        void createNewCart(VoyageRequest departureRequest,
                           VoyageRequest returnRequest);
    }

    interface ChangePassengerCallback {
        void onChange();
    }

    interface PassengerCountZeroCallback {
        void onChange(PassengerType passengerType);
    }

    /**
     * Unlike the other two callbacks, this one can also be asked for a boolean about a position
     * before a change is reported.
     */
    interface PassengerTypeChangeCallback {
        boolean hasLimit(boolean b, int position);

        void onChange(PassengerType passengerType);
    }
}
