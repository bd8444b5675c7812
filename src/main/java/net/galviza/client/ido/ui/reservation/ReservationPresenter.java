/*
 * Presenter behind a reservation screen that keeps two voyage requests, departure and return, and
 * routes most reads and writes to one of them through getActiveVoyage, which mTripType and
 * mSelection pick. The constructor loads passenger types from the local Realm store. start
 * subscribes to the event bus, where location, date, vehicle and passenger events for the current
 * selection update the active voyage and push the new state to the view. Chosen vehicles set the
 * passenger limit of the current selection. validate checks who is travelling, then asks
 * IdoDataManager for an empty cart and hands the requests and the cart to the view.
 */
package net.galviza.client.ido.ui.reservation;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class ReservationPresenter extends BasePresenter implements ReservationContract.Presenter {
    /**
     * Owner tag checked on OnDateSelected events; only date events carrying this tag change the
     * voyage date.
     */
    public static final String DATEDIALOG_DATE = "DATEDIALOG_RESERVATION_DATE";

    private final ReservationContract.View mView;

    /**
     * mTripType and mSelection together decide which voyage getActiveVoyage returns, so most
     * setters here write to whichever leg they point at.
     */
    private Constants.TripType mTripType;
    private Constants.Selection mSelection;
    private VoyageRequest mDepartureVoyage;
    private VoyageRequest mReturnVoyage;
    /**
     * Passenger caps per selection: 10 by default, replaced by the summed capacity of the chosen
     * vehicles once any are chosen.
     */
    private int mPassengerLimitDeparture;
    private int mPassengerLimitReturn;
    private int mVehicleLimit;

    private ArrayList<PassengerType> mPassengerTypes;
    /**
     * Vehicle types on offer at each leg's arrival location, not the vehicles the user has chosen.
     */
    private ArrayList<VehicleType> vehicleTypesReturn;
    private ArrayList<VehicleType> vehicleTypesDeparture;
    /**
     * Cleared the first time vehicles appear or vanish in setVehicleTypes, so later transitions
     * leave the passenger counts alone.
     */
    private boolean isFirstPassengerReset = true;

    ReservationPresenter(ReservationContract.View view) {
        mView = view;
        mDepartureVoyage = new VoyageRequest();
        mReturnVoyage = new VoyageRequest();
        mTripType = Constants.TripType.SINGLE;
        mSelection = Constants.Selection.DEPARTURE;
        mPassengerLimitDeparture = 10;
        mPassengerLimitReturn = 10;
        mVehicleLimit = 10;

        // Trip type and selection are set first because setDate writes through getActiveVoyage;
        // with SINGLE the current date lands on the departure voyage.
        setDate(new Date());
        mPassengerTypes = new ArrayList<>();
        vehicleTypesDeparture = new ArrayList<>();
        vehicleTypesReturn = new ArrayList<>();

        // first with the non-empty test waits for a non-empty list, so an empty local store never
        // reaches onNext.
        subscribe(getPassengerTypesFromLocal().first(passengerTypes -> !Validate.isEmpty(passengerTypes)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<ArrayList<PassengerType>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                mView.showError(e);
            }

            @Override
            public void onNext(ArrayList<PassengerType> data) {
                // Any item with this fixed id starts with a count of 1 before the list is stored.
                for (PassengerType item : data) {
                    if (item.getId().equals("DISC08")) {
                        item.setCount(1);
                    }
                }
                mPassengerTypes = data;
                // The first type goes through setPassengerType without replacing counts: it is
                // appended if the active voyage has no matching id, and a matching entry gets its
                // count raised by one.
                setPassengerType(data.get(0), false);
            }
        }));
    }

    @Override
    public void start() {
        // Bus events are only handled after start, because the subscription is made here and not
        // in the constructor.
        onEvent();
    }

    @Override
    public void setActiveVoyageRequest() {

    }

    @Override
    public void createNewCart(VoyageRequest request, VoyageRequest returenRequest) {
        // Without a connection the view gets an error and no cart request is sent.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();
        subscribe(IdoDataManager.getInstance().createEmptyCart().compose(RxUtil.mainScheduler()).subscribe(new DefaultSubscriber<Cart>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showError(e);
            }

            @Override
            public void onNext(Cart cart) {
                // returenRequest is null for a single trip, as validate passes it.
                mView.onComplete(request, returenRequest, cart);
            }
        }));
    }

    private Observable<ArrayList<PassengerType>> getPassengerTypesFromLocal() {
        final Realm realm = Realm.getDefaultInstance();
        // The async query is filtered until loaded and first takes a single result. copyFromRealm
        // turns it into plain objects, so they stay usable after the Realm instance is closed on
        // unsubscribe.
        return realm.where(PassengerType.class).findAllAsync().asObservable().filter(realmObjects -> realmObjects.isLoaded()).first().map(data -> (ArrayList<PassengerType>) realm.copyFromRealm(data)).doOnUnsubscribe(() -> realm.close());
    }

    @Override
    public void validate() {
        if (!mView.isValid()) {
            return;
        }

        // getActiveVoyage sets the type from mTripType before returning, so this check follows the
        // current trip type.
        if (getActiveVoyage().getType() == Constants.TripType.SINGLE) {
            if (validateVoyageRequest(mDepartureVoyage)) {
                createNewCart(mDepartureVoyage, null);
            }
        } else {
            if (validateVoyageRequest(mDepartureVoyage) && validateVoyageRequest(mReturnVoyage)) {
                createNewCart(mDepartureVoyage, mReturnVoyage);
            }
        }
    }

    /**
     * Applies the companion rules only when the request has no vehicles, otherwise returns true.
     * Students raise adultCount but not hasAdult, so a child travelling with students alone fails.
     * Example: 1 adult and 4 pets gives 4 > 1 * 3, so the pet-limit error is shown.
     */
    private boolean validateVoyageRequest(VoyageRequest request) {
        if (Validate.isEmpty(request.getVehicles())) {
            boolean hasChild = false; // children need an adult
            boolean hasAdult = false;
            boolean hasAnimal = false; // pet need an adult or student
            boolean hasStudent = false;
            int adultCount = 0;
            int animalCount = 0;

            for (PassengerType item : request.getPassengers()) {
                // Types that are listed but have a count of zero must not count as travelling.
                if (item.getCount() == 0) {
                    continue;
                }

                if (item.isChild()) {
                    hasChild = true;
                } else if (item.isPet()) {
                    animalCount += item.getCount();
                    hasAnimal = true;
                } else if (item.isStudent()) {
                    hasStudent = true;
                    adultCount += item.getCount();
                } else {
                    adultCount += item.getCount();
                    hasAdult = true;
                }
            }

            if (hasChild && !hasAdult) {
                mView.showError(R.string.error_child_without_parent);
                return false;
            } else if (hasAnimal && !hasStudent && !hasAdult) {
                mView.showError(R.string.error_pet_without_parent);
                return false;
            } else if (hasAnimal && animalCount > adultCount * 3) { // an adult or student can support 3 animals
                mView.showError(R.string.error_pet_limit_exceeded);
                return false;
            }
        }

        return true;
    }

    @Override
    public void switchPorts() {
        // The active voyage's lists are copied before the swap, and the departure takes on the
        // arrival's vehicle types. Passing false to both setters skips the reset rules for user
        // changes.
        Location tempDeparture = getDeparture();
        Location tempArrival = getArrival();
        ArrayList<VehicleType> tempVehicleTypes = new ArrayList<>(getActiveVoyage().getVehicles());
        ArrayList<PassengerType> tempPassengerTypes = new ArrayList<>(getActiveVoyage().getPassengers());

        tempDeparture.setVehicleTypes(tempArrival.getVehicleTypes());
        setDeparture(tempArrival, false);
        setArrival(tempDeparture, false);
        getActiveVoyage().setVehicles(tempVehicleTypes);
        getActiveVoyage().setPassengers(tempPassengerTypes);
        mView.setPassengerAdapter(getActiveVoyage().getPassengers());
        mView.setVehicleAdapter(getActiveVoyage().getVehicles());
    }

    @Override
    public void setVoyage(VoyageRequest request, Constants.Selection selection) {
        // Copies the request's locations and date into the currently active voyage without the
        // clearing logic of user-driven changes.
        setDeparture(request.getDeparture(), false);
        setArrival(request.getArrival(), false);
        setDate(request.getDate());
    }

    @Override
    public VoyageRequest getActiveVoyage() {
        // Also stamps the trip type on each call, so both voyages carry ROUNDTRIP as soon as that
        // trip type is active.
        if (mTripType == Constants.TripType.SINGLE) {
            mDepartureVoyage.setType(Constants.TripType.SINGLE);
            return mDepartureVoyage;
        } else {
            mDepartureVoyage.setType(Constants.TripType.ROUNDTRIP);
            mReturnVoyage.setType(Constants.TripType.ROUNDTRIP);

            if (mSelection == Constants.Selection.DEPARTURE) {
                return mDepartureVoyage;
            } else {
                return mReturnVoyage;
            }
        }
    }

    @Override
    public void setTripType(int index) {
        // Index 0 means a single trip; any other index means a round trip.
        mTripType = index == 0 ? Constants.TripType.SINGLE : Constants.TripType.ROUNDTRIP;
    }

    @Override
    public void setSelection(int index) {
        mSelection = index == 0 ? Constants.Selection.DEPARTURE : Constants.Selection.RETURN;
    }

    @Override
    public Constants.TripType getTripType() {
        return mTripType;
    }

    @Override
    public Constants.Selection getSelection() {
        return mSelection;
    }

    @Override
    public Location getDeparture() {
        return getActiveVoyage().getDeparture();
    }

    @Override
    public Location getArrival() {
        return getActiveVoyage().getArrival();
    }

    @Override
    public Date getMinDate() {
        // The return date may not come before the departure date, and the departure date may not
        // come before now.
        if (mSelection == Constants.Selection.RETURN) {
            return mDepartureVoyage.getDate();
        } else {
            return new Date();
        }
    }

    @Override
    public Date getDate() {
        return getActiveVoyage().getDate();
    }

    @Override
    public ArrayList<PassengerType> getPassengers() {
        return mPassengerTypes;
    }

    @Override
    public ArrayList<VehicleType> getVehicles() {
        // A single trip always uses the departure list, whatever mSelection holds.
        if (mTripType == Constants.TripType.SINGLE) {
            return vehicleTypesDeparture;
        } else if (mSelection == Constants.Selection.DEPARTURE) {
            return vehicleTypesDeparture;
        } else {
            return vehicleTypesReturn;
        }
    }

    @Override
    public int getPassengerLimit() {
        // Keyed only on mSelection, matching setPassengerLimit and resetPassengerLimit.
        if (mSelection == Constants.Selection.DEPARTURE) {
            return mPassengerLimitDeparture;
        } else {
            return mPassengerLimitReturn;
        }
    }

    @Override
    public int getVehicleLimit() {
        return mVehicleLimit;
    }

    @Override
    public boolean hasVehicle() {
        // A null vehicle list counts as no vehicles.
        return getActiveVoyage().getVehicles() == null ? false : getActiveVoyage().getVehicles().size() != 0;
    }

    @Override
    public void setReturnVoyageFromDeparture(boolean syncItems) {
        // Fills only the return ends that are still null, mirroring the departure leg. With
        // syncItems it appends clones of the departure passengers and vehicles to the return
        // lists, so each such call adds another set. vehicleTypesReturn then shares the departure
        // list object.
        if (mReturnVoyage.getDeparture() == null && mDepartureVoyage.getArrival() != null) {
            mReturnVoyage.setDeparture(mDepartureVoyage.getArrival());
        }
        if (mReturnVoyage.getArrival() == null && mDepartureVoyage.getDeparture() != null) {
            mReturnVoyage.setArrival(mDepartureVoyage.getDeparture());

            // Vehicle types are copied only in the call that just filled the return arrival.
            if (syncItems && mReturnVoyage.getArrival() != null && mDepartureVoyage.getArrival() != null) {
                mReturnVoyage.getArrival().setVehicleTypes(mDepartureVoyage.getArrival().getVehicleTypes());
            }
        }
        if (syncItems && mDepartureVoyage.getPassengers() != null) {
            for (PassengerType item : mDepartureVoyage.getPassengers()) {
                mReturnVoyage.getPassengers().add(item.clone());
            }
        }
        if (syncItems && mDepartureVoyage.getVehicles() != null) {
            for (VehicleType item : mDepartureVoyage.getVehicles()) {
                mReturnVoyage.getVehicles().add(item.clone());
            }
        }
        if (syncItems && vehicleTypesDeparture != null) {
            vehicleTypesReturn = vehicleTypesDeparture;
        }
    }

    @Override
    public VoyageRequest getDepartureVoyage() {
        return mDepartureVoyage;
    }

    @Override
    public VoyageRequest getReturnVoyage() {
        return mReturnVoyage;
    }

    private void onEvent() {
        subscribe(Bus.getInstance().toObservable().compose(RxUtil.mainScheduler()).subscribe(new DefaultSubscriber<Object>() {
            @Override
            public void onNext(Object event) {
                // Each event type is ignored unless its selection matches mSelection. Location
                // events go through the user-change setters, so their reset rules apply.
                if (event instanceof Event.OnLocationSelected) {
                    if (!isSelected(((Event.OnLocationSelected) event).getSelection())) {
                        return;
                    }
                    if (((Event.OnLocationSelected) event).isDeparture()) {
                        setDeparture(((Event.OnLocationSelected) event).getLocation());
                    } else {
                        setArrival(((Event.OnLocationSelected) event).getLocation());
                    }
                } else if (event instanceof Event.OnDateSelected) {
                    if (!isSelected(((Event.OnDateSelected) event).getSelection())) {
                        return;
                    }
                    if (((Event.OnDateSelected) event).getOwner().equals(DATEDIALOG_DATE)) {
                        setDate(((Event.OnDateSelected) event).getDate());
                    }
                } else if (event instanceof Event.OnVehicleSelected) {
                    if (!isSelected(((Event.OnVehicleSelected) event).getSelection())) {
                        return;
                    }
                    setVehicleTypes(((Event.OnVehicleSelected) event).getVehicleType(), false);
                } else if (event instanceof Event.OnPassengerSelected) {
                    // A passenger event without a passenger type is dropped.
                    if (!isSelected(((Event.OnPassengerSelected) event).getSelection()) || ((Event.OnPassengerSelected) event).getPassengerType() == null) {
                        return;
                    }
                    setPassengerType(((Event.OnPassengerSelected) event).getPassengerType(), false);
                }
            }
        }));
    }

    /**
     * Setting passenger limit by vehicle capacity
     *
     * @return number of vehicle
     */
    private int setPassengerLimitFromVehicle() {
        // Example: 2 vehicles with max 5 passengers and 1 with max 8 give a limit of 18 and a
        // return of 3. With no counted vehicles the limit goes back to 10.
        int vehicleCount = 0;
        int passengerLimit = 0;

        if (!Validate.isEmpty(getActiveVoyage().getVehicles())) {
            for (VehicleType item : getActiveVoyage().getVehicles()) {
                if (item.getCount() > 0) {
                    vehicleCount += item.getCount();
                    passengerLimit += (item.getCount() * item.getMaxPassenger());
                }
            }
        }

        if (vehicleCount == 0) {
            resetPassengerLimit();
        } else {
            setPassengerLimit(passengerLimit);
        }

        return vehicleCount;
    }

    /**
     * A user-chosen departure also reopens the location dialog on the view.
     */
    private void setDeparture(final Location location) {
        setDeparture(location, true);
        mView.showLocationDialog();
    }

    /**
     * With isUserChange false every check is skipped. A user who picks the same departure again
     * changes nothing. A new departure clears an existing arrival and the chosen vehicles, because
     * the arrival was picked for the old port.
     */
    private void setDeparture(final Location location, boolean isUserChange) {
        if (!isUserChange) {

        } else if (getActiveVoyage().getDeparture() != null && getActiveVoyage().getDeparture().equals(location)) {
            return;
        } else if (getActiveVoyage().getArrival() != null) {
            getActiveVoyage().setArrival(null);
            mView.setArrival(null);
            resetVehicles();
        }

        getActiveVoyage().setDeparture(location);
        // The view shows the port name, or null for a missing or empty location.
        mView.setDeparture(location == null || location.isEmpty() ? null : location.getPort().getName());
    }

    private void setArrival(final Location location) {
        setArrival(location, true);
    }

    /**
     * On a user change to a new arrival, leaving an arrival with vehicles clears the chosen
     * vehicles. Moving between locations with and without vehicles drops one adult through
     * resetPassengers.
     */
    private void setArrival(final Location location, boolean isUserChange) {
        if (!isUserChange) {

        } else if (getActiveVoyage().getArrival() != null) {
            if (getActiveVoyage().getArrival().equals(location)) {
                return;
            } else if (getActiveVoyage().getArrival().hasVehicles()) {
                resetVehicles();
                if (!location.hasVehicles()) {
                    resetPassengers();
                }
            } else if (location.hasVehicles()) {
                resetPassengers();
            }
        }

        getActiveVoyage().setArrival(location);
        if (location == null || location.isEmpty()) {
            mView.setArrival(null);
        } else {
            if (mTripType == Constants.TripType.SINGLE) {
                // The offered vehicle types are stored for the leg being edited; a single trip
                // always uses the departure list.
                vehicleTypesDeparture = location.getVehicleTypes();
            } else if (mSelection == Constants.Selection.DEPARTURE) {
                vehicleTypesDeparture = location.getVehicleTypes();
            } else {
                vehicleTypesReturn = location.getVehicleTypes();
            }

            mView.setArrival(location.getPort().getName());
            // The arrival was just set to location, so this block in effect clears the chosen
            // vehicles whenever the new location offers vehicles.
            if (getActiveVoyage().getArrival().hasVehicles()) {
                resetVehicles();
                if (!location.hasVehicles()) {
                    resetPassengers();
                }
            } else if (location.hasVehicles()) {
                resetPassengers();
            }
        }

        mView.setPassengerAdapter(getActiveVoyage().getPassengers());
        mView.setVehicleAdapter(getActiveVoyage().getVehicles());
    }

    private void setDate(final Date date) {
        getActiveVoyage().setDate(date);
        // Shown as a two-digit day, full month name and four-digit year.
        mView.setDate(date == null ? null : DateUtil.format(date, "dd MMMM yyyy"));
    }

    @Override
    public void setPassengerType(PassengerType item, boolean replaceCount) {
        if (getActiveVoyage().getPassengers() == null) {
            ArrayList<PassengerType> data = new ArrayList<>();
            getActiveVoyage().setPassengers(data);
        }

        boolean isExists = false;
        if (getActiveVoyage().getPassengers().size() == 0) {
            getActiveVoyage().getPassengers().add(item);
        } else {
            for (PassengerType passengerType : getActiveVoyage().getPassengers()) {
                if (!passengerType.getId().equals(item.getId())) {
                    continue;
                }
                if (replaceCount) {
                    passengerType.setCount(item.getCount());
                } else {
                    passengerType.setCount(passengerType.getCount() + 1);
                }

                isExists = true;
                break;
            }
            if (!isExists) {
                getActiveVoyage().getPassengers().add(item);
            }
        }

        if (getActiveVoyage().getPassengers().size() > 0) {
            mView.setPassengerAdapter(getActiveVoyage().getPassengers());
        }
    }

    @Override
    public void setVehicleTypes(VehicleType item, boolean replaceCount) {
        // Measured as the number of list entries, one per vehicle code, not the sum of their
        // counts.
        int oldVehicleCount = getActiveVoyage().getVehicles() == null ? 0 : getActiveVoyage().getVehicles().size();
        if (getActiveVoyage().getVehicles() == null) {
            ArrayList<VehicleType> data = new ArrayList<>();
            getActiveVoyage().setVehicles(data);
        }

        if (getActiveVoyage().getVehicles().size() == 0) {
            // An item with a zero count is not added to an empty list.
            if (item.getCount() > 0) {
                getActiveVoyage().getVehicles().add(item);
            }
        } else {
            boolean isExists = false;
            int index = -1;
            for (VehicleType vehicleType : getActiveVoyage().getVehicles()) {
                index++;
                if (!vehicleType.getCode().equals(item.getCode())) {
                    continue;
                }

                if (replaceCount) {
                    if (item.getCount() == 0) {
                        // The loop breaks right after this removal, so iteration does not go on
                        // over the changed list.
                        getActiveVoyage().getVehicles().remove(index);
                    } else {
                        vehicleType.setCount(item.getCount());
                    }
                } else {
                    vehicleType.setCount(vehicleType.getCount() + 1);
                }

                isExists = true;
                break;
            }
            if (!isExists) {
                getActiveVoyage().getVehicles().add(item);
            }
        }

        if (getActiveVoyage().getVehicles().size() > 0) {
            mView.setVehicleAdapter(getActiveVoyage().getVehicles());
        }

        int newVehicleCount = getActiveVoyage().getVehicles().size();
        // passengers are reset only once, when vehicles first appear or disappear
        if (isFirstPassengerReset && ((oldVehicleCount == 0 && newVehicleCount > 0) || (oldVehicleCount > 0 && newVehicleCount == 0))) {
            mView.resetPassenger();
            resetPassengers();
            isFirstPassengerReset = false;
        }

        // Recomputes the cap from the updated vehicle list before the passenger trim below.
        setPassengerLimitFromVehicle();

        if (getPassengerCount() > getPassengerLimit()) {
            // Each pass lowers by one every type that is not a child or pet and has a count above
            // zero, until the total fits. Example: limit 6 with counts 4 and 3 ends at 3 and 2.
            while (getPassengerCount() > getPassengerLimit()) {
                for (int i = 0; i < getActiveVoyage().getPassengers().size(); i++) {
                    if (getActiveVoyage().getPassengers().get(i).isChild() || getActiveVoyage().getPassengers().get(i).isPet()
                            || getActiveVoyage().getPassengers().get(i).getCount() <= 0) {
                        continue;
                    }

                    getActiveVoyage().getPassengers().get(i).setCount(getActiveVoyage().getPassengers().get(i).getCount() - 1);
                }
            }
        }
        mView.setPassengerAdapter(getActiveVoyage().getPassengers());
    }

    @Override
    public int getPassengerCount() {
        // Pets and children are left out, so only they fall outside the vehicle-based passenger
        // limit.
        int passengerCount = 0;
        for (PassengerType item : getActiveVoyage().getPassengers()) {
            if (!item.isPet() && !item.isChild()) {
                passengerCount += item.getCount();
            }
        }

        return passengerCount;
    }

    @Override
    public int getVehicleCount() {
        // Sums counts across entries, e.g. entries with counts 2 and 1 give 3.
        if (getActiveVoyage().getVehicles() == null) {
            return 0;
        }

        int vehicleCount = 0;
        for (VehicleType item : getActiveVoyage().getVehicles()) {
            vehicleCount += item.getCount();
        }

        return vehicleCount;
    }

    private void resetVehicles() {
        if (getActiveVoyage() != null && getActiveVoyage().getVehicles() != null) {
            getActiveVoyage().getVehicles().clear();
        }
        // Chosen vehicles set the passenger cap, so the current selection's cap goes back to 10
        // once they are cleared.
        resetPassengerLimit();
    }

    private void resetPassengers() {
        // Lowers the first adult type by one and removes it at zero. The break right after the
        // removal ends the for-each before the list is read again.
        for (PassengerType passenger : getActiveVoyage().getPassengers()) {
            if (passenger.isAdult()) {
                passenger.setCount(Math.max(passenger.getCount() - 1, 0));
                if (passenger.getCount() <= 0) {
                    getActiveVoyage().getPassengers().remove(passenger);
                }
                break;
            }
        }
    }

    private void resetPassengerLimit() {
        if (getSelection() == Constants.Selection.DEPARTURE) {
            mPassengerLimitDeparture = 10;
        } else {
            mPassengerLimitReturn = 10;
        }
    }

    /**
     * Writes the cap for the current selection only; the other leg's cap is unchanged.
     */
    public void setPassengerLimit(int limit) {
        if (getSelection() == Constants.Selection.DEPARTURE) {
            mPassengerLimitDeparture = limit;
        } else {
            mPassengerLimitReturn = limit;
        }
    }

    /**
     * Event filter: an event is handled only if it was raised for the leg being edited.
     */
    private boolean isSelected(Constants.Selection selection) {
        return selection == mSelection;
    }
}
