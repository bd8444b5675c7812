/*
 * Defines the contract between the payment screen and its presenter. View covers what the screen
 * must show: price, progress, errors, vouchers, saved cards, payment outcomes and a browser page
 * for a payment URL. Presenter covers the requests the screen can make, such as adding or deleting
 * vouchers, setting the expiry date, loading cards and account data, paying, and checking the
 * reservation and order state.
 */
package net.galviza.client.ido.ui.reservation.payment;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.ResponseIsOrderCompleted;
import net.galviza.client.ido.data.model.request.TicketChangeCompleteRequest;
import net.galviza.client.ido.data.model.response.BrowserData;
import net.galviza.client.ido.data.model.response.VoucherResponse;
import net.galviza.client.ido.data.model.response.paymentgarantipay.PaymentResponseGarantiPay;

interface PaymentContract {

    /**
     * Implemented by the screen; results of presenter calls come back through these methods.
     */
    interface View {

        void setPrice(Double price, String currency);

        void showProgress();

        void showError(int messageResId);

        /**
         * Errors can be given as a string resource id, as text or as a Throwable, each through its
         * own overload.
         */
        void showError(CharSequence message);

        void showError(Throwable throwable);

        boolean isConnected();

        void showConnectionError();

        void showTicketDetail(String tcOrderNumber, String validationKey);

        boolean isValid();

        void showVouchers(VoucherResponse validatePromoCodeResponse);

        void setPaymentTypeLayout();

        void showErrorActivity(BrowserData browserData);

        void showPaymentError(String paymentError);

        void showSuccessActivty(BrowserData browserData);

        void showMyAccount();

        void showCards(ArrayList<Card> cardList);

        void showSuccessActivty(String tcOrderNumber);

        void showCheckReservationTime(boolean reservationOK);

        void isOrderCompletedResponse(ResponseIsOrderCompleted response);

        /**
         * Opens a browser page for the paymentUrl3Ds string that is passed in.
         */
        void showBrowser(String paymentUrl3Ds);

        void paymentInfoGarantiPay(PaymentResponseGarantiPay response);
    }

    /**
     * Implemented by the presenter that the screen calls.
     */
    interface Presenter {

        void start();

        void addVouchers(String codes);

        void setExpiryDate(int month, int year);

        int getYear();

        int getMonth();

        Reservation getReservation();

        void getMyAccount();

        void getCards();

        ArrayList<Card> getCardList();

        /**
         * Card data is passed as separate strings in the order owner, number, cvv, day, month and
         * flights.
         */
        void makePayment(String cardOwner, String cardNo, String cvv, String day, String month, String flights);

        /**
         * Same arguments as makePayment plus the request that describes the ticket change.
         */
        void makePaymentForChangeTicket(String cardOwner, String cardNo, String cvv, String day, String month, String flights, TicketChangeCompleteRequest ticketChangeRequest);

        /**
         * Result comes back through View.showCheckReservationTime.
         */
        void checkReservationTime(String pnrCode, long passengerCount);

        void isOrderCompleted(String tcOrderNumber);

        void deleteVouchers(String voucher);

        PaymentResponseGarantiPay getPaymentResponseGarantiPay();
    }
}
