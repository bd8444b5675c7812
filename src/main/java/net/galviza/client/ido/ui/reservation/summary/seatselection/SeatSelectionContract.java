/*
 * Declares the two sides of the seat selection screen: the presenter holds the reservation and
 * sends seat picks, and the view shows progress, errors and the outcome.
 */
package net.galviza.client.ido.ui.reservation.summary.seatselection;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.SeatSelection;
import net.galviza.client.ido.data.model.response.SeatSelectionResponse;

public interface SeatSelectionContract {
    interface Presenter {
        void start();

        /**
         * cartId names the cart, and each SeatSelection pairs a seat id with a cart item id.
         */
        void seatSelection(String cartId, ArrayList<SeatSelection> seatSelections);

        Reservation getReservation();
    }

    interface View {
        void showSeatSelection(SeatSelectionResponse response);

        void showEmptyError(String text);

        boolean isConnected();

        void showProgress();

        void showConnectionError();

        void showError(Throwable throwable);
    }
}
