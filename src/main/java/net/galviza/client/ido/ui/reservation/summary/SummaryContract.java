/*
 * Pairs the ticket summary screen with SummaryPresenter. View takes the summary, prices, contact
 * fields, vouchers and seat results; Presenter prices the trip, handles vouchers, the contact
 * person, automatic seats and the reservation update.
 */
package net.galviza.client.ido.ui.reservation.summary;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.BillingInfo;
import net.galviza.client.ido.data.model.ContactPerson;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.VoucherResponse;

interface SummaryContract {

    interface View {

        void showSummary(Reservation reservation, CalculateTotalPriceResponse departureSum, CalculateTotalPriceResponse returnSum);

        void showPassengers(ArrayList<Passenger> passengers);

        void showVouchers(VoucherResponse response);

        void showVoucherError(Throwable throwable);

        void showSelectSeats();

        void setPrice(Double price, String currency);

        void setEmail(String email);

        void setPhone(String phone);

        void setBillingName(String billingName);

        void setNationalId(String nationalId);

        void onComplete(Reservation reservation);

        boolean isValid();

        boolean isConnected();

        void showProgress();

        void showProgress(int message);

        void showProgress(CharSequence message);

        void showConnectionError();

        void showError(int message);

        void showError(Throwable throwable);
    }

    interface Presenter {

        void start();

        void calculateTotalPrice();

        void addVouchers(String voucherCode);

        void deleteVouchers(String voucherCode);

        void setContactInfo(Passenger contact);

        ContactPerson getContactPerson();

        BillingInfo getBillingInfo();

        void autoSelectSeats(boolean isDepart);

        Reservation getReservation();

        void setReservation(Reservation reservation);

        void updateReservation(ContactPerson contactPerson, BillingInfo billingInfo);

        int getmFreeInfantCountDepart();

        int getmFreeInfantCountReturn();

        double getmTotalInsurancePriceInfantDepart();

        double getmTotalInsurancePriceInfantReturn();

        double getmTotalInsurancePricePassengerDepart();

        double getmTotalInsurancePricePassengerReturn();

        double getmTotalInsurancePriceDepart();

        double getmTotalInsurancePriceReturn();
    }
}
