/*
 * Declares the view/presenter pair used by the ticket-change reservation screen, plus three small
 * callbacks. The presenter holds the ticket being changed (pnr, contact person, voyage) and the
 * departure voyage being built. The view renders port and date text, reports validity and errors,
 * and receives the finished voyages and cart in onComplete. Passenger and vehicle counts and
 * limits are exposed by the presenter for screens that edit them.
 */
package net.galviza.client.ido.ui.ticket.change.reservation;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;

interface TicketChangeReservationContract {
    /**
     * The activity implements this; several members, such as showProgress and isConnected, come
     * from its base class rather than being written in it.
     */
    interface View {
        void showConnectionError();

        void showProgress();

        boolean isConnected();

        void showError(Throwable t);

        void showError(int messageId);

        void setArrival(String arrival);

        void setDeparture(String departure);

        void setDate(String date);

        void showLocationDialog();

        boolean isValid();

        void onComplete(VoyageRequest depVoyage, VoyageRequest retVoyage, Cart cart);
    }

    /**
     * Read by the activity to seed its dialogs and to re-check the Go On button, so
     * getDepartureVoyage must stay non-null once start has run.
     */
    interface Presenter {
        void start();

        void setSelection(int selection);

        Constants.Selection getSelection();

        Location getDeparture();

        Location getArrival();

        Date getDate();

        Date getMinDate();

        VoyageRequest getDepartureVoyage();

        TicketDetailResponse.TicketDetailContactPerson getTicketDetailContactPerson();

        TicketDetailResponse.TicketDetailVoyage getTicketDetailVoyage();

        String getPnr();
        /**
         * Takes the voyage together with the selection it belongs to, so the presenter knows which
         * side the request fills.
         */
        void setVoyage(VoyageRequest departure, final Constants.Selection selection);

        void setActiveVoyageRequest();

        void switchPorts();

        ArrayList<VehicleType> getVehicles();

        boolean hasVehicle();

        int getVehicleCount();

        int getVehicleLimit();

        ArrayList<PassengerType> getPassengers();

        int getPassengerCount();

        int getPassengerLimit();

        void createNewCart(VoyageRequest departureVoyage);

        void validate();
    }

    /**
     * A bare change notification with no payload.
     */
    interface ChangePassengerCallback {
        void onChange();
    }

    interface PassengerCountZeroCallback {
        void onChange(PassengerType type);
    }

    interface PassengerTypeChangeCallback {
        /**
         * Asked before a count change is applied: the flag says which voyage is meant and change
         * is the signed amount, and the answer is a boolean about a limit.
         */
        boolean hasLimit(boolean departure, int change);

        void onChange(PassengerType type);

    }
}
