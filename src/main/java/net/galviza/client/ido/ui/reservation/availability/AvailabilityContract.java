/*
 * Declares the two sides of the availability screen: a View that reports connectivity and shows
 * progress, errors, empty results, voyage lists, the chosen voyage, its name and price, and the
 * completed reservation, and a Presenter that the View calls. The Presenter loads availability,
 * moves to next or previous days and changes the selected day, holds a return flag, a selection
 * and the chosen voyage type, exposes the departure and return requests and the cart, then
 * calculates the total price and makes the reservation.
 */
package net.galviza.client.ido.ui.reservation.availability;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.TimeTable;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.TicketPriceResponse;

interface AvailabilityContract {

    interface View {
        boolean isConnected();

        void showProgress(int msg);

        void showProgress();

        /**
         * Errors can be given as text, as a Throwable or as an int id.
         */
        void showError(CharSequence error);

        void showError(Throwable error);

        void showError(int id);

        void showEmpty(CharSequence error);

        void showConnectionError();

        void showVoyages(TimeTable timeTable, Constants.Selection selection);

        void setVoyage(Voyage voyage);

        void setVoyageName(String voyageName);

        void setPrice(Double totalPrice, String currency);

        void onComplete(Reservation reservation, String paywayType, CalculateTotalPriceResponse calculateTotalPriceResponse);
    }

    interface Presenter {
        void start();

        Boolean isReturn();

        void setReturn(boolean isReturn);

        void setSelection(Constants.Selection selection);

        void getAvailability();

        void getNextDays();

        boolean isPrevAvailable();

        void getPrevDays();

        TicketPriceResponse getTicketPriceResponse();

        int getSelectedDay();

        double getDayMinPrice(int day);

        void changeDay(int pos);

        void setSelectedVoyageType(Constants.VoyageType selectedVoyageType);

        VoyageRequest getDepartureVoyage();

        VoyageRequest getReturnVoyage();

        Cart getCart();

        void calculateTotalPrice();

        void makeReservation();
    }
}
