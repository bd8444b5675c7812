/*
 * Drives the voyage availability screen for one leg of a trip, either the departure or the return,
 * chosen by the selection passed in. start first asks for minimum prices over a three-entry date
 * window and, whether that call succeeds or fails, then loads the available voyages for that leg.
 * Paging the window or picking a slot writes a new date into the shared VoyageRequest objects and
 * reloads. Voyage picks arrive as bus events; they are checked, stored on the request and
 * reflected in the shown total. makeReservation checks that each needed leg has a quota, prices
 * each leg, creates the reservation, fills it from both requests and hands it to the view.
 */
package net.galviza.client.ido.ui.reservation.availability;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerIndex;
import net.galviza.client.ido.data.model.Quota;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.data.model.request.TicketPriceRequest;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.data.model.response.AvailVoyageQuotaResponse;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.ReservationResponse;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.data.model.response.TicketPriceResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Observable;

class AvailabilityPresenter extends BasePresenter implements AvailabilityContract.Presenter {

    private final AvailabilityContract.View mView;
    private final Cart mCart;

    /**
     * Both requests are shared with the caller and changed in place, since dates, voyage, quota
     * and time are written here as the user pages or picks. mReturnVoyage is null for a one-way
     * trip, and calculateTotalPrice and makeReservation use that to choose their path.
     */
    private final VoyageRequest mDepartureVoyage;
    private final VoyageRequest mReturnVoyage;
    private Constants.Selection mSelection;
    /**
     * Decides which leg this presenter edits: every date and quota write goes to mReturnVoyage
     * when true and to mDepartureVoyage otherwise.
     */
    private boolean isReturn=false;
    private TicketDetailResponse.TicketDetailVoyage item;

    /**
     * Holds per-slot minimum prices that are read by window index. It is set to null when the
     * price request fails.
     */
    private TicketPriceResponse mTicketPriceResponse = null;
    private Constants.VoyageType selectedVoyageType = Constants.VOYAGE_TYPE_DEFAULT;
    /**
     * Window of three entries. Index 1 is the entry that updateVoyageDate copies into the active
     * leg.
     */
    private ArrayList<Date> dates;
    /**
     * Starts at -1 so that the first changeDay call is never skipped as a repeat.
     */
    private int mSelectedDay = -1;

    AvailabilityPresenter(AvailabilityContract.View view,
                          Cart cart,
                          VoyageRequest mDepartureVoyage,
                          VoyageRequest mReturnVoyage,
                          Constants.Selection mSelection, TicketDetailResponse.TicketDetailVoyage item) {
        this.mView = view;
        this.mCart = cart;
        this.mDepartureVoyage = mDepartureVoyage;
        this.mReturnVoyage = mReturnVoyage;
        this.mSelection = mSelection;
        // Must be set before initDates, which reads it to choose which leg's date seeds the
        // window. With a RETURN selection, mReturnVoyage must be non-null at this point.
        isReturn = mSelection.name().equals(Constants.Selection.RETURN.toString());
        this.item = item;

        initDates();
    }

    @Override
    public void start() {
        // Prices are requested first because both price callbacks go on to call getAvailability.
        // The bus subscription is registered only after the price request has been issued.
        getMinimumPrices();
        onEvent();
    }

    @Override
    public void getAvailability() {
        Log.d("DEBUG", "getAvailability");
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress(R.string.loading_search_voyage);

        subscribe(IdoDataManager.getInstance()
                .getAvailableVoyageQuotas(mCart.getId(), mDepartureVoyage, mReturnVoyage)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<AvailVoyageQuotaResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(AvailVoyageQuotaResponse response) {
                        // Only the list for the active leg is shown. resetQuota then clears that
                        // leg's voyage, quota and time and recomputes the total without them, so
                        // after every reload the user must pick again before makeReservation's
                        // quota checks pass.
                        mView.showVoyages(isReturn
                                ? response.getReturnVoyage()
                                : response.getDepartureVoyage(), mSelection);
                        resetQuota();

                        // The search event always reports the departure leg's ports and date, even
                        // on a return-leg presenter. The last two arguments are passed empty.
                        InsiderHelper.searchTrip(
                                mDepartureVoyage.getDeparture().getPort().getName(),
                                mDepartureVoyage.getArrival().getPort().getName(),
                                mDepartureVoyage.getDate().toString(),
                                "",
                                ""
                        );
                        InsiderHelper.tripResultPageView();
                    }
                }));
    }

    /**
     * Requests minimum prices for the current window and continues into getAvailability from both
     * callbacks, so each window change produces a price request followed by an availability
     * request.
     */
    private void getMinimumPrices() {
        Log.d("DEBUG", "getMinimumPrices");
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress(R.string.loading_search_voyage);

        // Only prints each vehicle type and has no effect on the request.
        for (VehicleType type : mDepartureVoyage.getVehicles()) {
            System.out.println("AvailabilityPresenter.Type: " + type.getType());
        }

        // The request carries both legs plus the current window. changeDay and getDayMinPrice
        // later read the response lists by window index, so they rely on the entries lining up
        // with dates.
        TicketPriceRequest request = new TicketPriceRequest(mDepartureVoyage, mReturnVoyage, dates);
        subscribe(IdoDataManager.getInstance()
                .getMinTicketPrice(mCart.getId(), request)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<TicketPriceResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed price lookup is not shown as an error: the cached prices are
                        // dropped and availability is still loaded.
                        mTicketPriceResponse = null;
                        getAvailability();
                    }

                    @Override
                    public void onNext(TicketPriceResponse response) {
                        mTicketPriceResponse = response;
                        getAvailability();
                    }
                }));
    }

    @Override
    public boolean isPrevAvailable() {
        // True when DateUtil.daysBetween reports a positive gap between the window's first entry
        // and now. A zero gap is the case in which getPrevDays returns early.
        return DateUtil.daysBetween(dates.get(0), new Date()) > 0;
    }

    @Override
    public void getPrevDays() {
        Date oldestAvailableDay = dates.get(0);
        Date today = new Date();
        // A zero gap leaves the window and both requests untouched, and no request is sent.
        if (DateUtil.daysBetween(oldestAvailableDay, today) == 0) {
            return;
        }

        dates.clear();

        // With a gap above 2, the window moves back as a whole and ends one step before the old
        // start: for a gap of 5, the entries become old start -3, -2 and -1. With any other
        // non-zero gap, it restarts at today, today+1 and today+2.
        if (DateUtil.daysBetween(oldestAvailableDay, today) > 2) {
            dates.add(DateUtil.add(oldestAvailableDay, -3, 5));
            dates.add(DateUtil.add(oldestAvailableDay, -2, 5));
            dates.add(DateUtil.add(oldestAvailableDay, -1, 5));
        } else {
            dates.add(today);
            dates.add(DateUtil.add(today, 1, 5));
            dates.add(DateUtil.add(today, 2, 5));
        }

        // The middle entry becomes the leg's date before prices reload, so the availability
        // request that follows searches that entry.
        updateVoyageDate();
        getMinimumPrices();
    }

    @Override
    public void getNextDays() {
        // The new window begins one step after the old last entry, so D, D+1, D+2 becomes D+3,
        // D+4, D+5. No upper bound is checked here.
        Date newestAvailableDay = dates.get(2);

        dates.clear();
        dates.add(DateUtil.add(newestAvailableDay, 1, 5));
        dates.add(DateUtil.add(newestAvailableDay, 2, 5));
        dates.add(DateUtil.add(newestAvailableDay, 3, 5));

        updateVoyageDate();
        getMinimumPrices();
    }

    /**
     * Writes the middle window entry into whichever leg is active. It is called after every window
     * shift.
     */
    void updateVoyageDate() {
        if (isReturn) {
            mReturnVoyage.setDate(dates.get(1));
        } else {
            mDepartureVoyage.setDate(dates.get(1));
        }
    }

    /**
     * Seeds the window from the active leg's date. When that date has a positive daysBetween gap
     * to today, it is moved back one step so the chosen date lands at index 1: S becomes S-1, S,
     * S+1. Otherwise the chosen date is index 0: S, S+1, S+2.
     */
    private void initDates() {
        Date today = new Date();
        Date selectedDate = isReturn ? mReturnVoyage.getDate() : mDepartureVoyage.getDate();

        if (DateUtil.daysBetween(selectedDate, today) > 0) {
            selectedDate = DateUtil.add(selectedDate, -1, 5);
        }

        dates = new ArrayList<>();
        dates.add(selectedDate);
        dates.add(DateUtil.add(selectedDate, 1, 5));
        dates.add(DateUtil.add(selectedDate, 2, 5));
    }

    /**
     * Returns the index of the first window entry with a zero daysBetween gap to the active leg's
     * date, and 1 when no entry matches. A match at index 0 breaks out before the fallback is
     * written. The result is also stored for changeDay's repeat check. With an empty window, the
     * previously stored value is returned.
     */
    @Override
    public int getSelectedDay() {
        Date date = isReturn ? mReturnVoyage.getDate() : mDepartureVoyage.getDate();
        for (int i = 0; i < dates.size(); ++i) {
            if (DateUtil.daysBetween(dates.get(i), date) == 0) {
                mSelectedDay = i;
                break;
            }
            mSelectedDay = 1;
        }

        return mSelectedDay;
    }

    @Override
    public void changeDay(int newDay) {
        // Picking the index that is already selected does nothing, so no reload happens.
        if (newDay == mSelectedDay) {
            return;
        }
        mSelectedDay = newDay;

        // The leg's new date is taken from the price response at the new index, not from dates.
        // When no prices are cached, the date stays as it was, but availability is still reloaded.
        if (isReturn) {
            if (mReturnVoyage != null && mTicketPriceResponse != null) {
                if (mTicketPriceResponse.returnVoyage != null && mTicketPriceResponse.returnVoyage.get(newDay) != null) {
                    mReturnVoyage.setDate(mTicketPriceResponse.returnVoyage.get(newDay).date);
                }
            }
        } else {
            if (mDepartureVoyage != null && mTicketPriceResponse != null) {
                if (mTicketPriceResponse.departureVoyage != null && mTicketPriceResponse.departureVoyage.get(newDay) != null) {
                    mDepartureVoyage.setDate(mTicketPriceResponse.departureVoyage.get(newDay).date);
                }
            }
        }

        getAvailability();
    }

    /**
     * Reads the cached minimum for a window index from the active leg's list. It needs a non-null
     * price response with an entry at dayNumber; otherwise the lookup throws.
     */
    @Override
    public double getDayMinPrice(int dayNumber) {
        if (isReturn) {
            return mTicketPriceResponse.returnVoyage.get(dayNumber).amount;
        } else {
            return mTicketPriceResponse.departureVoyage.get(dayNumber).amount;
        }
    }

    @Override
    public TicketPriceResponse getTicketPriceResponse() {
        return mTicketPriceResponse;
    }

    /**
     * Returns the live list, so changes made by a caller alter the window this presenter pages
     * from.
     */
    public ArrayList<Date> getDates() {
        return dates;
    }

    @Override
    public Boolean isReturn() {
        return isReturn;
    }

    @Override
    public VoyageRequest getDepartureVoyage() {
        return mDepartureVoyage;
    }

    @Override
    public VoyageRequest getReturnVoyage() {
        return mReturnVoyage;
    }

    @Override
    public Cart getCart() {
        return mCart;
    }

    /**
     * Changes which quota events this presenter accepts and which setDate calls reload, but does
     * not change isReturn. setReturn must also be called for the leg writes to follow.
     */
    @Override
    public void setSelection(Constants.Selection selection) {
        mSelection = selection;
    }

    @Override
    public void setReturn(boolean isRet) {
        isReturn = isRet;
    }

    @Override
    public void setSelectedVoyageType(Constants.VoyageType type) {
        selectedVoyageType = type;
    }

    /**
     * Prices each needed leg on the server, then creates the reservation for the cart with the leg
     * quota ids. Each stage reports its own failure to the view and stops there, and the
     * reservation request is sent only after pricing succeeds. Both legs must already hold a
     * quota, which makeReservation checks.
     */
    @Override
    public void calculateTotalPrice() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress(R.string.loading_make_reservation);
        // One-way path: a single price call flagged true for the departure leg, with the
        // reservation request chained inside its onNext.
        if (mReturnVoyage == null) { // One way ticket purchase
            subscribe(IdoDataManager.getInstance()
                    .calculateTotalPrice(mCart.getId(), mDepartureVoyage.getQuota().getId(), true)
                    .compose(RxUtil.mainScheduler())
                    .subscribe(new DefaultSubscriber<CalculateTotalPriceResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.showError(e);
                        }

                        @Override
                        public void onNext(CalculateTotalPriceResponse responsePrice) {
                            // The quota id is read before the nested request is built, and it is
                            // handed to the view on completion.
                            String departureVoyageId = mDepartureVoyage.getQuota().getId();
                            subscribe(IdoDataManager.getInstance()
                                    .makeReservation(mCart.getId(),
                                            mDepartureVoyage.getQuota().getId(),
                                            mReturnVoyage == null
                                                    ? null
                                                    : mReturnVoyage.getQuota().getId())
                                    .compose(RxUtil.mainScheduler())
                                    .subscribe(new DefaultSubscriber<ReservationResponse>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            mView.showError(e);
                                        }

                                        @Override
                                        public void onNext(ReservationResponse response) {
                                            IdoApp.stopService();
                                            // The returned reservation is filled locally with the
                                            // price response and both request objects before the
                                            // view receives it.
                                            Reservation rsvtn = response.getReservation();
                                            rsvtn.setDepartureTotalPrice(responsePrice);
                                            prepareReservation(rsvtn);
                                            mView.onComplete(rsvtn, departureVoyageId, responsePrice);
                                        }
                                    }));
                        }
                    }));
        } else { // Return ticket purchase
            // Return path: zip issues the departure price (flag true) and the return price (flag
            // false) and emits one Pair only once both answer, so the reservation waits for both.
            // An error from either goes to onError, and then no reservation is made.
            subscribe(
                    Observable.zip(
                            IdoDataManager.getInstance().calculateTotalPrice(mCart.getId(), mDepartureVoyage.getQuota().getId(), true),
                            IdoDataManager.getInstance().calculateTotalPrice(mCart.getId(), mReturnVoyage.getQuota().getId(), false),
                            Pair::create)
                            .compose(RxUtil.mainScheduler())
                            .subscribe(new DefaultSubscriber<Pair<CalculateTotalPriceResponse, CalculateTotalPriceResponse>>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    mView.showError(e);
                                }

                                @Override
                                public void onNext(Pair<CalculateTotalPriceResponse, CalculateTotalPriceResponse> pair) {
                                    String departureVoyageId = mDepartureVoyage.getQuota().getId();
                                    subscribe(IdoDataManager.getInstance()
                                            .makeReservation(mCart.getId(),
                                                    mDepartureVoyage.getQuota().getId(),
                                                    mReturnVoyage == null
                                                            ? null
                                                            : mReturnVoyage.getQuota().getId())
                                            .compose(RxUtil.mainScheduler())
                                            .subscribe(new DefaultSubscriber<ReservationResponse>() {
                                                @Override
                                                public void onError(Throwable e) {
                                                    super.onError(e);
                                                    mView.showError(e);
                                                }

                                                @Override
                                                public void onNext(ReservationResponse response) {
                                                    IdoApp.stopService();
                                                    Reservation rsvtn = response.getReservation();
                                                    // first holds the departure price and second the
                                                    // return price, matching the order given to zip.
                                                    rsvtn.setDepartureTotalPrice(pair.first);
                                                    rsvtn.setReturnTotalPrice(pair.second);
                                                    prepareReservation(rsvtn);
                                                    // The view gets only the departure price response;
                                                    // the return price travels inside the reservation.
                                                    mView.onComplete(rsvtn, departureVoyageId, pair.first);
                                                }
                                            }));
                                }
                            }));
        }
    }

    /**
     * Listens on the shared bus while the subscription lasts. Events of other types fall through
     * every branch and are ignored.
     */
    private void onEvent() {
        subscribe(Bus.getInstance()
                .toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Date changes are applied for either leg, whatever this presenter's
                        // selection is; setDate decides whether to reload.
                        if (object instanceof Event.OnDateChanged) {
                            Event.OnDateChanged event = (Event.OnDateChanged) object;
                            setDate(event.getDate(), event.getSelection());
                        } else if (object instanceof Event.OnQuotaSelected
                                && ((Event.OnQuotaSelected) object).getSelection().equals(mSelection)) {
                            // Quota picks reach this point only when their selection equals
                            // mSelection, so a presenter for one leg ignores picks meant for the
                            // other.
                            Event.OnQuotaSelected event = (Event.OnQuotaSelected) object;
                            setVoyage(event.getVoyage(), event.getSelection());
                        } else if (object instanceof Event.OnQuotaInvalidated) {
                            // Invalidation only clears the shown voyage, and only on a return-leg
                            // presenter. The stored return request is left as it is.
                            if (!isReturn) {
                                return;
                            }
                            mView.setVoyage(null);
                        }
                    }
                }));
    }

    /**
     * Copies each leg's voyage, ports, date, type and quota onto the server reservation, links
     * vehicles to passengers, and appends the flat index list of passenger, infant, pet and
     * vehicle rows. The selection is always reset to DEPARTURE.
     */
    private void prepareReservation(Reservation reservation) {
        reservation.setCart(mCart);
        reservation.setSelection(Constants.Selection.DEPARTURE);
        reservation.setDepartureVoyage(mDepartureVoyage.getVoyage());
        reservation.getDepartureVoyage().setPorts(mDepartureVoyage.getDeparture().getPort(), mDepartureVoyage.getArrival().getPort());
        reservation.setDepartureDate(mDepartureVoyage.getDate());
        // The voyage type is looked up from the quota's name through VoyageType.find.
        reservation.setDepartureVoyageType(Constants.VoyageType.find(mDepartureVoyage.getQuota().getName()));
        reservation.setDepartureQuota(mDepartureVoyage.getQuota());
        if (mReturnVoyage != null) {
            reservation.setReturnVoyage(mReturnVoyage.getVoyage());
            reservation.getReturnVoyage().setPorts(mReturnVoyage.getDeparture().getPort(), mReturnVoyage.getArrival().getPort());
            reservation.setReturnDate(mReturnVoyage.getDate());
            reservation.setReturnVoyageType(Constants.VoyageType.find(mReturnVoyage.getQuota().getName()));
            reservation.setReturnQuota(mReturnVoyage.getQuota());
        }

        // For each vehicle, the first passenger on the same voyage who is not a child and either
        // has no dependent vehicle yet, or meets a vehicle of type RMU, is linked with it both
        // ways by cart item ids as strings. The break limits this to one passenger per vehicle.
        // For example, with two cars and adults A and B, car 1 takes A, and car 2 skips A and
        // takes B.
        if (reservation.hasVehicles()) {
            for (Vehicle vehicle : reservation.getVehicles()) {
                for (int i = 0; i < reservation.getPassengers().size(); i++) {
                    Passenger pass = reservation.getPassengers().get(i);
                    if (pass.getType().equals(Constants.PassengerType.CHILD)
                            && !pass.getType().equals(Constants.PassengerType.PET)) {
                        continue;
                    }
                    if (!pass.getVoyage().equals(vehicle.getVoyage())) {
                        continue;
                    }
                    if (TextUtils.isEmpty(pass.getDependentVehicle())
                            || vehicle.getType().equals("RMU")) {
                        vehicle.setDependentPassenger(pass.getCartItemId() + "");
                        pass.setDependentVehicle(vehicle.getCartItemId() + "");
                        break;
                    }
                }
            }
        }

        // Each getPassengers entry is indexed as a PASSENGER/ADULT row numbered from 0, then
        // infants, pets and vehicles each get their own numbering from 0. With 2 passengers, 1
        // infant, 0 pets and 1 vehicle, the list gains ADULT 0 and 1, CHILD 0 and VEHICLE 0.
        int adultCount = 0;
        for (int i = 0; i < reservation.getPassengers().size(); i++) {
            reservation.getPassengerInfoIndex().add(new PassengerIndex(Constants.LayoutType.PASSENGER,
                    Constants.PassengerType.ADULT, adultCount++));
        }
        int childCount = 0;
        for (int i = 0; i < reservation.getInfants().size(); i++) {
            reservation.getPassengerInfoIndex().add(new PassengerIndex(Constants.LayoutType.CHILD,
                    Constants.PassengerType.CHILD, childCount++));
        }
        int petCount = 0;
        for (int i = 0; i < reservation.getPets().size(); i++) {
            reservation.getPassengerInfoIndex().add(new PassengerIndex(Constants.LayoutType.PET,
                    Constants.PassengerType.PET, petCount++));
        }
        int vehicleCount = 0;
        for (int i = 0; i < reservation.getVehicles().size(); i++) {
            reservation.getPassengerInfoIndex().add(new PassengerIndex(Constants.LayoutType.VEHICLE,
                    Constants.PassengerType.NONE, vehicleCount++));
        }
        // Each counter ends equal to its list's size, so the total is the sum of the four sizes, 4
        // in the example above.
        reservation.setAllKindPassengersCount(adultCount + childCount + petCount + vehicleCount);
    }

    /**
     * The date is written to the leg named by the event, which may differ from this presenter's
     * leg, and the window is not rebuilt. Availability reloads only when the event's selection
     * matches mSelection.
     */
    private void setDate(Date date, Constants.Selection selection) {
        if (selection == Constants.Selection.RETURN) {
            mReturnVoyage.setDate(date);
        } else {
            mDepartureVoyage.setDate(date);
        }
        if (mSelection != selection) {
            return;
        }
        getAvailability();
    }

    /**
     * Sets the voyage based on if it is a departure voyage or a return voyage.
     * If returning voyage, the selected date of the voyage must be after the
     * departure date.
     *
     * @param voyage Voyage to set
     * @param selection Selection that determines if voyage is departure or return
     */
    private void setVoyage(Voyage voyage, Constants.Selection selection) {
        Quota quota = voyage.getQuota();
        // The date-order check runs only on a return-leg presenter and comes before the limit
        // check, so a voyage that fails both shows only the date error. Either failure leaves the
        // stored leg and the price unchanged.
        if (isReturn && !isReturnVoyageDateValid(voyage)) {
            mView.showError(R.string.error_return_date);
            return;
        } else if (quota.getLimit() == 0) {
            mView.showError(R.string.error_appropriate_voyage);
            return;
        }

        if (isReturn) {
            mReturnVoyage.setVoyage(voyage);
            mReturnVoyage.setQuota(quota);
            // The return leg stores the voyage's departure time, while the departure leg stores
            // its arrival time. These are the same two times that isReturnVoyageDateValid
            // compares.
            mReturnVoyage.setTime(voyage.getDepartureTime());
        } else {
            mDepartureVoyage.setVoyage(voyage);
            mDepartureVoyage.setQuota(quota);
            mDepartureVoyage.setTime(voyage.getArrivalTime());
        }
        calculatePrice();
        mView.setVoyage(voyage);
    }

    /**
     * Sums the quota prices of the legs that have one; a leg without a quota adds nothing. The
     * currency comes from the last leg with a quota, so with both set 120.0 plus 80.0 shows 200.0
     * in the return currency. With no quotas, the view gets 0 and a null currency.
     */
    private void calculatePrice() {
        double total = 0;
        String currency = null;
        if (mDepartureVoyage != null && mDepartureVoyage.getQuota() != null) {
            total += mDepartureVoyage.getQuota().getPrice();
            currency = mDepartureVoyage.getQuota().getPriceCurrency();
        }

        if (mReturnVoyage != null && mReturnVoyage.getQuota() != null) {
            total += mReturnVoyage.getQuota().getPrice();
            currency = mReturnVoyage.getQuota().getPriceCurrency();
        }
        mView.setPrice(total, currency);
    }

    /**
     * Function to ensure that the return voyage's date is after its depature voyage
     *
     * @param returnVoyage     Voyage of the return voyage selection
     * @return boolean true if valid date, false if not
     */
    private boolean isReturnVoyageDateValid(Voyage returnVoyage) {
        // Builds each instant by putting an HH:mm time on a leg's date: the departure voyage's
        // arrival time on the departure date, and the candidate's departure time on the return
        // request's date. The return must be strictly later, so arriving at 18:30 and leaving back
        // at 18:30 on the same date fails, while 18:45 passes.
        try {
            Date departureTime = DateUtil.parse(mDepartureVoyage.getVoyage().getArrivalTime(), "HH:mm");
            Date returnTime = DateUtil.parse(returnVoyage.getDepartureTime(), "HH:mm");
            return getVoyageExactDate(mDepartureVoyage.getDate(), departureTime)
                    .before(getVoyageExactDate(mReturnVoyage.getDate(), returnTime));
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Returns a calendar on date's day with hour and minute taken from time. The seconds and
     * milliseconds from date are kept, not zeroed.
     */
    private Calendar getVoyageExactDate(Date date, Date time) {
        Calendar mDate = Calendar.getInstance();
        mDate.setTime(time);
        Calendar mTime = Calendar.getInstance();
        mTime.setTime(date);

        mTime.set(Calendar.HOUR_OF_DAY, mDate.get(Calendar.HOUR_OF_DAY));
        mTime.set(Calendar.MINUTE, mDate.get(Calendar.MINUTE));

        return mTime;
    }

    /**
     * Clears only the active leg's pick. The other leg's quota stays, so the shown total still
     * includes it.
     */
    private void resetQuota() {
        VoyageRequest voyageRequest = isReturn ? mReturnVoyage : mDepartureVoyage;
        voyageRequest.setVoyage(null);
        voyageRequest.setQuota(null);
        voyageRequest.setTime(null);
        calculatePrice();
    }

    @Override
    public void makeReservation() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        // A departure quota is always required, and a return quota only when a return leg exists.
        // The first missing one is reported and nothing is sent.
        if (mDepartureVoyage.getQuota() == null) {
            mView.showError(R.string.select_departure_voyage);
            return;
        } else if (mReturnVoyage != null && mReturnVoyage.getQuota() == null) {
            mView.showError(R.string.select_return_voyage);
            return;
        }

        // calculateTotalPrice repeats the connection check and shows its own progress message
        // right after this.
        mView.showProgress();
        calculateTotalPrice();
    }
}
