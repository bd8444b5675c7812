/*
 * Drives the reservation summary screen: it shows the passengers, asks the server for the leg
 * prices and works out local insurance totals and free-infant counts, which the view reads back
 * through the getters. Vouchers, automatic seat selection and the final reservation update each
 * check connectivity first, show progress, then run one server call whose result or error is
 * handed to the view. The shared reservation is edited in place by contact copying and seat
 * assignment and is only sent to the server by updateReservation. The insurance and infant figures
 * stay zero until start has run.
 */
package net.galviza.client.ido.ui.reservation.summary;

import androidx.core.util.Pair;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.BillingInfo;
import net.galviza.client.ido.data.model.ContactPerson;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Price;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Seat;
import net.galviza.client.ido.data.model.response.AutoSeatResponse;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.VoucherResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.Observable;

/**
 * Holds one reservation and the concrete activity, and routes every server call through the
 * inherited subscribe so its subscription is held by the base presenter.
 */
class SummaryPresenter extends BasePresenter implements SummaryContract.Presenter {

    /**
     * The activity serves both for view callbacks and for looking up string resources through
     * getString.
     */
    private final SummaryActivity mView;
    /**
     * Replaced wholesale by setReservation; every other method reads this field, directly or
     * through getReservation.
     */
    private Reservation mReservation;

    /**
     * Per-leg insurance sums, each equal to the reservation's insurance unit price times the
     * number of insured travellers of that kind on that leg; filled by calcTotalInsurancePrice.
     */
    private double mTotalInsurancePricePassengerDepart;
    private double mTotalInsurancePricePassengerReturn;
    private double mTotalInsurancePriceInfantDepart;
    private double mTotalInsurancePriceInfantReturn;
    /**
     * Counts of infants flagged free on each leg, filled by calcFreeInfantCount during start.
     */
    private int mFreeInfantCountDepart = 0;
    private int mFreeInfantCountReturn = 0;


    SummaryPresenter(SummaryActivity view, Reservation reservation) {
        mView = view;
        mReservation = reservation;
    }

    @Override
    public void start() {
        // The price shown at the end of start comes from the reservation's stored total, not from
        // the server response, which goes to showSummary instead.
        final Price totalPrice = getReservation().getTotalPrice();
        mView.showPassengers(getReservation().getPassengers());
        calculateTotalPrice();
        calcTotalInsurancePrice();
        calcFreeInfantCount();
        mView.setPrice(totalPrice.getValue(), totalPrice.getCurrency());
    }

    @Override
    public void addVouchers(String voucherCode) {
        // Offline calls make no request and only show the connection error; the same pattern
        // recurs in every server-backed method here.
        if (mView.isConnected()) {
            mView.showProgress(mView.getString(R.string.loading_update_reservation));
            // The voucher is applied against the cart id, and the response, not the local
            // reservation, supplies the vouchers the view then shows.
            subscribe(IdoDataManager.getInstance().addVouchers(getReservation().getCart().getId(), voucherCode)
                    .compose(RxUtil.mainScheduler())
                    .subscribe(new DefaultSubscriber<VoucherResponse>() {
                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            // Adding reports failures through the voucher-specific error display,
                            // while deleting uses the generic showError.
                            mView.showVoucherError(error);
                        }

                        @Override
                        public void onNext(VoucherResponse response) {
                            mView.showVouchers(response);
                        }
                    }));
        } else {
            mView.showConnectionError();
        }
    }

    @Override
    public void deleteVouchers(String voucherCode) {
        if (mView.isConnected()) {
            mView.showProgress(mView.getString(R.string.loading_update_reservation));
            subscribe(IdoDataManager.getInstance().deleteVouchers(getReservation().getCart().getId(), voucherCode)
                    .compose(RxUtil.mainScheduler())
                    .subscribe(new DefaultSubscriber<VoucherResponse>() {
                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            mView.showError(error);
                        }

                        @Override
                        public void onNext(VoucherResponse response) {
                            mView.showVouchers(response);
                        }
                    }));
        } else {
            mView.showConnectionError();
        }
    }

    /**
     * Copies one passenger into the contact person and the billing e-ticket fields, editing those
     * objects in place and updating the matching view fields; nothing reaches the server until
     * updateReservation.
     */
    @Override
    public void setContactInfo(Passenger contact) {
        ContactPerson contactData = getReservation().getContactPerson();
        contactData.setFirstName(contact.getName());
        contactData.setLastName(contact.getSurname());
        // The full name is first and last name joined by a space, e.g. "Ana" and "Lopez" give "Ana
        // Lopez", and the billing e-ticket name reuses it.
        contactData.setName(String.format("%s %s", contact.getName(), contact.getSurname()));
        contactData.setEmail(contact.getEmail());
        contactData.setPhone(contact.getPhone());

        mView.setEmail(contact.getEmail());
        mView.setPhone(contact.getPhone());


        BillingInfo billingInfo = getReservation().getBillingInfo();
        billingInfo.seteTicketName(contactData.getName());
        billingInfo.seteTicketNationalId(contact.getNationalId());
        mView.setBillingName(contactData.getName());
        mView.setNationalId(contact.getNationalId());

    }

    @Override
    public ContactPerson getContactPerson() {
        return getReservation().getContactPerson();
    }

    /**
     * Only voyages equal to "departure" or "return" are counted; an infant with any other voyage
     * value is skipped. With two free departure infants and one paid return infant the result is
     * depart 2, return 0.
     */
    private void calcFreeInfantCount() {
        if (getReservation().getInfants().size() > 0) {
            for (Infant infant : getReservation().getInfants()) {
                if (infant.getVoyage().equals("departure")) {
                    mFreeInfantCountDepart = infant.isFree() ? mFreeInfantCountDepart + 1 : mFreeInfantCountDepart;
                } else if (infant.getVoyage().equals("return")) {
                    mFreeInfantCountReturn = infant.isFree() ? mFreeInfantCountReturn + 1 : mFreeInfantCountReturn;
                }

            }
        }
    }

    @Override
    public int getmFreeInfantCountDepart() {
        return mFreeInfantCountDepart;
    }

    @Override
    public int getmFreeInfantCountReturn() {
        return mFreeInfantCountReturn;
    }

    /**
     * All four totals are reset first, so repeated calls recompute from the current passengers and
     * infants instead of adding to old sums.
     */
    private void calcTotalInsurancePrice() {
        mTotalInsurancePricePassengerDepart = 0;
        mTotalInsurancePricePassengerReturn = 0;
        mTotalInsurancePriceInfantDepart = 0;
        mTotalInsurancePriceInfantReturn = 0;
        for (Passenger passenger : getReservation().getPassengers()) {
            if (passenger.getVoyage().equals("departure")) {
                // Each insured traveller adds one insurance unit price; with a unit price of 15,
                // two insured departure passengers give 30 here.
                mTotalInsurancePricePassengerDepart += passenger.isInsurance() ? getReservation().getInsurancePrice().getValue() : 0;
            } else if (passenger.getVoyage().equals("return")) {
                mTotalInsurancePricePassengerReturn += passenger.isInsurance() ? getReservation().getInsurancePrice().getValue() : 0;
            }
        }
        for (Infant infant : getReservation().getInfants()) {
            if (infant.getVoyage().equals("departure")) {

                mTotalInsurancePriceInfantDepart += infant.isInsurance() ? getReservation().getInsurancePrice().getValue() : 0;
            } else if (infant.getVoyage().equals("return")) {
                mTotalInsurancePriceInfantReturn += infant.isInsurance() ? getReservation().getInsurancePrice().getValue() : 0;

            }
        }
    }

    @Override
    public double getmTotalInsurancePriceInfantDepart() {
        return mTotalInsurancePriceInfantDepart;
    }

    @Override
    public double getmTotalInsurancePriceInfantReturn() {
        return mTotalInsurancePriceInfantReturn;
    }

    @Override
    public double getmTotalInsurancePricePassengerDepart() {
        return mTotalInsurancePricePassengerDepart;
    }

    @Override
    public double getmTotalInsurancePricePassengerReturn() {
        return mTotalInsurancePricePassengerReturn;
    }


    /**
     * Leg total is passengers plus infants: with 30 for departure passengers and 15 for departure
     * infants this returns 45.
     */
    @Override
    public double getmTotalInsurancePriceDepart() {
        return mTotalInsurancePricePassengerDepart + mTotalInsurancePriceInfantDepart;
    }

    @Override
    public double getmTotalInsurancePriceReturn() {
        return mTotalInsurancePricePassengerReturn + mTotalInsurancePriceInfantReturn;
    }

    /**
     * Seats are requested with the cart code and the chosen leg's voyage id; the two branches
     * differ only in which voyage id they send.
     */
    @Override
    public void autoSelectSeats(boolean isDepart) {
        if (mView.isConnected()) {

            mView.showProgress(R.string.loading_auto_seat);
            if (isDepart) {
                subscribe(IdoDataManager.getInstance().autoSelectSeats(mReservation.getCart().getCode(), mReservation.getDepartureVoyage().getId())
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<AutoSeatResponse>() {

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                // A failed request shows the same empty-seat message as an empty
                                // seat list does in setPassengersSeat.
                                mView.showError(R.string.error_seat_emty);
                            }

                            @Override
                            public void onNext(AutoSeatResponse response) {
                                setPassengersSeat(response.getSeats(), isDepart);
                            }
                        }));
            } else {
                subscribe(IdoDataManager.getInstance().autoSelectSeats(mReservation.getCart().getCode(), mReservation.getReturnVoyage().getId())
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<AutoSeatResponse>() {

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                mView.showError(R.string.error_seat_emty);
                            }

                            @Override
                            public void onNext(AutoSeatResponse response) {
                                setPassengersSeat(response.getSeats(), isDepart);
                            }
                        }));

            }
        } else {
            mView.showConnectionError();
        }
    }

    /**
     * Matches each returned seat to travellers by cart item id, checking both passengers and
     * infants, and copies the seat number and voyage seating id onto every match; a seat whose
     * cart item id matches nobody changes nothing.
     */
    private void setPassengersSeat(ArrayList<Seat> passengerSeats, boolean isDepart) {
        if (!Validate.isEmpty(passengerSeats)) {
            for (Seat passengerSeat : passengerSeats) {
                for (Passenger passenger : mReservation.getPassengers()) {
                    if (passenger.getCartItemId().equals(passengerSeat.getCartItemId())) {
                        passenger.setSeatNo(passengerSeat.getSeatNo());
                        passenger.setIdVoyageSeating(passengerSeat.getIdVoyageSeating());
                    }
                }

                for (Infant infant : mReservation.getInfants()) {
                    if (infant.getCartItemId().equals(passengerSeat.getCartItemId())) {
                        infant.setSeatNo(passengerSeat.getSeatNo());
                        infant.setIdVoyageSeating(passengerSeat.getIdVoyageSeating());
                    }
                }
            }
            // Only the leg that was auto-seated gets its seat selection status set to 0, and only
            // after the seats were applied.
            if (isDepart) {
                mReservation.getDepartureVoyage().setSeatSelectionStatus(0);
            } else {
                mReservation.getReturnVoyage().setSeatSelectionStatus(0);
            }
            mView.showSelectSeats();
        } else {
            // An empty seat list leaves every traveller and both seat selection statuses
            // unchanged.
            mView.showError(R.string.error_seat_emty);
        }

    }

    @Override
    public BillingInfo getBillingInfo() {
        return getReservation().getBillingInfo();
    }

    /**
     * A reservation with no return voyage prices only the departure quota; otherwise both legs are
     * priced together and showSummary gets both responses, or null for the missing return.
     */
    @Override
    public void calculateTotalPrice() {
        if (mView.isConnected()) {
            mView.showProgress();
            if (getReservation().getReturnVoyage() == null) {
                subscribe(IdoDataManager.getInstance().calculateTotalPrice(getReservation().getCart().getId(), getReservation().getDepartureQuota().getId(), true)
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<CalculateTotalPriceResponse>() {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                mView.showError(error);
                            }

                            @Override
                            public void onNext(CalculateTotalPriceResponse response) {
                                mView.showSummary(getReservation(), response, null);
                            }
                        }));
            } else {
                // zip emits one pair only after both price requests succeed, the departure request
                // passing true and the return request false; if either fails the subscriber gets a
                // single onError and showSummary is not called.
                subscribe(Observable.zip(IdoDataManager.getInstance().calculateTotalPrice(getReservation().getCart().getId(), getReservation().getDepartureQuota().getId(), true),
                        IdoDataManager.getInstance().calculateTotalPrice(getReservation().getCart().getId(), getReservation().getReturnQuota().getId(), false), Pair::create)

                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<Pair<CalculateTotalPriceResponse, CalculateTotalPriceResponse>>() {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                mView.showError(error);
                            }

                            @Override
                            public void onNext(Pair<CalculateTotalPriceResponse, CalculateTotalPriceResponse> response) {
                                mView.showSummary(getReservation(), response.first, response.second);
                            }
                        }));
            }
        } else {
            mView.showConnectionError();
        }
    }

    @Override
    public Reservation getReservation() {
        return mReservation;
    }

    @Override
    public void setReservation(Reservation reservation) {
        // Later calls act on the new reservation, but the insurance totals and free-infant counts
        // already computed are not recalculated here.
        mReservation = reservation;
    }

    /**
     * Nothing is sent unless the view reports its input valid; in that case no error or progress
     * is shown from here.
     */
    @Override
    public void updateReservation(ContactPerson contactPerson, BillingInfo billingInfo) {
        if (mView.isConnected()) {
            if (mView.isValid()) {
                // Contact and billing are stored on the reservation before the request so the
                // object sent to the server carries them.
                getReservation().setContactPerson(contactPerson);
                getReservation().setBillingInfo(billingInfo);
                mView.showProgress();
                subscribe(IdoDataManager.getInstance().updateReservation(getReservation().getCart().getId(), getReservation())
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<Reservation>() {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                mView.showError(error);
                            }

                            @Override
                            public void onNext(Reservation reservation) {

                                // The cart, dates, voyages and voyage types are copied from the
                                // local reservation onto the returned one, so the reservation
                                // given to onComplete carries the local values for these fields
                                // whatever the response held.
                                reservation.setCart(getReservation().getCart());
                                reservation.setDepartureDate(getReservation().getDepartureDate());
                                reservation.setDepartureVoyage(getReservation().getDepartureVoyage());
                                reservation.setDepartureVoyageType(getReservation().getDepartureVoyageType());

                                reservation.setReturnDate(getReservation().getReturnDate());
                                reservation.setReturnVoyage(getReservation().getReturnVoyage());
                                reservation.setReturnVoyageType(getReservation().getReturnVoyageType());

                                mView.onComplete(reservation);
                            }
                        }));
            }
        } else {
            mView.showConnectionError();
        }
    }
}
