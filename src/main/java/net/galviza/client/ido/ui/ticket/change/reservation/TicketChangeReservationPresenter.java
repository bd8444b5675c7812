/*
 * Presenter for changing an existing reservation. It keeps one single-trip VoyageRequest, seeded
 * from the ticket's passengers and vehicle types, and updates it from location and date events on
 * the app-wide Bus once start() has subscribed. validate() runs the view's own checks and then the
 * passenger-mix rules before createNewCart asks IdoDataManager for an empty cart and hands the
 * voyage and cart back to the view. Changing the departure clears the arrival, and changing the
 * arrival can lower the adult count, so the order of port selection affects the passengers sent
 * onward.
 */
package net.galviza.client.ido.ui.ticket.change.reservation;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.Observable;

/**
 * Listens to user actions from the UI, retrieves the data and updates
 * the UI as required.
 */
public class TicketChangeReservationPresenter extends BasePresenter implements TicketChangeReservationContract.Presenter {

    /**
     * Owner tag of the date dialog; onEvent only applies dates whose owner equals this value.
     */
    public static final String DATEDIALOG_DATE = "DATEDIALOG_RESERVATION_DATE";
    private final TicketChangeReservationContract.View mView;
    /**
     * The single request that every getter and setter here reads and edits, including getDate,
     * getDeparture and getArrival.
     */
    private VoyageRequest mDepartureVoyage;
    /**
     * Tab the user is on; bus events tagged with another selection are dropped, and RETURN moves
     * the minimum date to the departure date.
     */
    private Constants.Selection mSelection;
    /**
     * Passenger cap reported to the view; it starts at 10 and resetPassengerLimit restores 10.
     */
    private int mPassengerLimitDeparture;
    private int mVehicleLimit;
    private ArrayList<PassengerType> mPassengerTypes;
    private ArrayList<VehicleType> vehicleTypesDeparture;
    private ArrayList<VehicleType> vehicleTypesReturn;

    /**
     * Ticket data kept only to be handed back through the getters below.
     */
    private TicketDetailResponse.TicketDetailVoyage ticketDetailVoyage;
    private TicketDetailResponse.TicketDetailContactPerson ticketDetailContactPerson;

    private String pnr;

    private boolean isFirstPassengerReset = true;

    TicketChangeReservationPresenter(TicketChangeReservationContract.View view, String pnr, TicketDetailResponse.TicketDetailVoyage ticketDetailVoyage,
                                     TicketDetailResponse.TicketDetailContactPerson ticketDetailContactPerson) {
        mView = view;
        this.pnr = pnr;
        this.ticketDetailVoyage = ticketDetailVoyage;
        this.ticketDetailContactPerson = ticketDetailContactPerson;
        mDepartureVoyage = new VoyageRequest();
        mDepartureVoyage.setType(Constants.TripType.SINGLE);
        mDepartureVoyage.setPassengers(ticketDetailVoyage.getMainPassengersType());
        mDepartureVoyage.setVehicles(ticketDetailVoyage.getVehicleTypes());
        mSelection = Constants.Selection.DEPARTURE;
        mPassengerLimitDeparture = 10;
        mVehicleLimit = 10;
        // setDate also pushes the formatted date to the view, so mView must be assigned before
        // this call; the date starts as today.
        setDate(new Date());
        mPassengerTypes = new ArrayList<>();
        vehicleTypesDeparture = new ArrayList<>();
        vehicleTypesReturn = new ArrayList<>();
    }

    @Override
    public void start() {
        // Until this runs, location and date picks from other screens never reach the voyage
        // request.
        onEvent();
    }

    @Override
    public void setActiveVoyageRequest() {
    }

    @Override
    public void switchPorts() {
    }

    @Override
    public void validate() {
        // The view's form check comes first; if it fails, no passenger rules run and no cart is
        // requested.
        if (!mView.isValid()) return;
        // Only SINGLE requests go on; any other type gets neither validation nor a cart.
        if (getDepartureVoyage().getType() == Constants.TripType.SINGLE) {
            if (validateVoyageRequest(mDepartureVoyage))
                createNewCart(mDepartureVoyage);
        }
    }

    /**
     * Passenger rules apply only when the request has no vehicles; with any vehicle this returns
     * true at once. Students count toward the pet allowance but not as the adult a child needs, so
     * 1 student with 1 child fails with the child error.
     */
    private boolean validateVoyageRequest(VoyageRequest voyageRequest) {
        if (!hasVehicle()) {
            boolean hasAdult = false;
            boolean hasStudent = false;
            boolean hasChild = false;
            boolean hasPet = false;
            int adultCount = 0;
            int petCount = 0;
            for (PassengerType passenger : voyageRequest.getPassengers()) {
                // Types with a zero count are skipped, so the flags reflect only types the user
                // actually chose.
                if (passenger.getCount() == 0) {
                    continue;
                } else if (passenger.isChild()) {
                    hasChild = true;
                } else if (passenger.isPet()) {
                    hasPet = true;
                    petCount += passenger.getCount();
                } else if (passenger.isStudent()) {
                    hasStudent = true;
                    adultCount += passenger.getCount();
                } else {
                    hasAdult = true;
                    adultCount += passenger.getCount();
                }
            }
            if (hasChild && !hasAdult) {
                mView.showError(R.string.error_child_without_parent);
                return false;
            }

            if (hasPet && (!hasStudent && !hasAdult)) {
                mView.showError(R.string.error_pet_without_parent);
                return false;
            }

            // Each adult or student may bring up to three pets: with 2 adults and 1 student,
            // adultCount is 3, so 9 pets pass and 10 fail.
            if (hasPet && petCount > (adultCount * 3)) {
                mView.showError(R.string.error_pet_limit_exceeded);
                return false;
            }
        }
        return true;
    }

    @Override
    public void setVoyage(VoyageRequest voyage, Constants.Selection selection) {
        // Passing false writes both ports directly, skipping the clearing of the arrival and the
        // passenger adjustments done for user picks.
        setDeparture(voyage.getDeparture(), false);
        setArrival(voyage.getArrival(), false);
        setDate(voyage.getDate());
    }

    @Override
    public void setSelection(int position) {
        // Position 0 is departure; every other position maps to return.
        mSelection = position == 0 ? Constants.Selection.DEPARTURE : Constants.Selection.RETURN;
    }

    @Override
    public Constants.Selection getSelection() {
        return mSelection;
    }

    @Override
    public Location getDeparture() {
        return getDepartureVoyage().getDeparture();
    }

    @Override
    public Location getArrival() {
        return getDepartureVoyage().getArrival();
    }

    @Override
    public Date getMinDate() {
        // On the return tab the earliest date is the departure date; otherwise it is the current
        // time.
        if (mSelection == Constants.Selection.RETURN) {
            return mDepartureVoyage.getDate();
        }
        return new Date();
    }


    @Override
    public Date getDate() {
        return getDepartureVoyage().getDate();
    }

    @Override
    public ArrayList<PassengerType> getPassengers() {
        return mPassengerTypes;
    }


    @Override
    public ArrayList<VehicleType> getVehicles() {
        return vehicleTypesDeparture;
    }

    @Override
    public void createNewCart(VoyageRequest voyageRequest) {
        // Without a connection the view shows the connection error and no progress indicator is
        // started.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();
        subscribe(IdoDataManager.getInstance().createEmptyCart()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Cart>() {
                    @Override
                    public void onError(Throwable t) {
                        // The default handling runs first, then the view shows the error.
                        super.onError(t);
                        mView.showError(t);
                    }

                    @Override
                    public void onNext(Cart cart) {
                        // The view receives the voyage request, null in the second slot, and the
                        // new cart.
                        mView.onComplete(voyageRequest, null, cart);
                    }
                }));
    }

    private Observable<ArrayList<PassengerType>> getPassengerTypesFromLocal() {
        Realm realm = Realm.getDefaultInstance();
        return realm.where(PassengerType.class).findAllAsync().asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .map(results -> (ArrayList<PassengerType>) realm.copyFromRealm(results));
    }

    @Override
    public int getPassengerLimit() {
        return mPassengerLimitDeparture;
    }

    @Override
    public int getVehicleLimit() {
        return mVehicleLimit;
    }

    @Override
    public boolean hasVehicle() {
        // A null vehicle list counts as no vehicle, the same as an empty one.
        if (getDepartureVoyage().getVehicles() == null) return false;

        return getDepartureVoyage().getVehicles().size() != 0;
    }

    @Override
    public VoyageRequest getDepartureVoyage() {
        return mDepartureVoyage;
    }

    private void onEvent() {
        subscribe(Bus.getInstance().toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Any other event type on the bus is ignored.
                        if (object instanceof Event.OnLocationSelected) {
                            if (!isSelected(((Event.OnLocationSelected) object).getSelection())) return;

                            // The event itself says whether the picked location is the departure
                            // or the arrival.
                            if (((Event.OnLocationSelected) object).isDeparture()) {
                                setDeparture(((Event.OnLocationSelected) object).getLocation());
                            } else {
                                setArrival(((Event.OnLocationSelected) object).getLocation());
                            }
                        } else if (object instanceof Event.OnDateSelected) {
                            if (!isSelected(((Event.OnDateSelected) object).getSelection())) return;
                            // Only dates from this screen's dialog change the reservation date;
                            // dates from other dialogs on the same tab are ignored.
                            if (((Event.OnDateSelected) object).getOwner().equals(DATEDIALOG_DATE)) {
                                setDate(((Event.OnDateSelected) object).getDate());
                            }
                        }
                    }
                }));
    }

    private int setPassengerLimitFromVehicle() {
        int limit, totalVehicle;
        limit = totalVehicle = 0;

        if (!Validate.isEmpty(getDepartureVoyage().getVehicles())) {
            for (VehicleType vehicle : getDepartureVoyage().getVehicles()) {
                if (vehicle.getCount() > 0) {
                    totalVehicle += vehicle.getCount();
                    limit += (vehicle.getCount() * vehicle.getMaxPassenger());
                }
            }
        }

        if (totalVehicle == 0) {
            resetPassengerLimit();
        } else {
            setPassengerLimit(limit);
        }
        return totalVehicle;
    }

    /**
     * After a user pick the view is asked to show the location dialog again.
     */
    private void setDeparture(Location departure) {
        setDeparture(departure, true);
        mView.showLocationDialog();
    }

    /**
     * With checkExisting, picking the same departure does nothing, and a different one clears any
     * arrival in both the request and the view. A null or empty location shows as no name.
     */
    private void setDeparture(Location departure, boolean checkExisting) {
        if (checkExisting) {
            if (getDepartureVoyage().getDeparture() != null &&
                    getDepartureVoyage().getDeparture().equals(departure)) return;

            if (getDepartureVoyage().getArrival() != null) {
                getDepartureVoyage().setArrival(null);
                mView.setArrival(null);
                resetVehicles();
            }

        }
        getDepartureVoyage().setDeparture(departure);
        mView.setDeparture(departure == null || departure.isEmpty() ? null : departure.getPort().getName());
    }

    private void setArrival(Location arrival) {
        setArrival(arrival, true);
    }

    /**
     * With checkExisting and an existing arrival, the same arrival is a no-op. Moving from a port
     * with vehicles to one without, or from one without to one with, calls resetPassengers, which
     * lowers the first adult type's count by one.
     */
    private void setArrival(Location arrival, boolean checkExisting) {
        if (checkExisting && getDepartureVoyage().getArrival() != null) {
            if (getDepartureVoyage().getArrival().equals(arrival)) return;

            if (getDepartureVoyage().getArrival().hasVehicles()) {
                resetVehicles();
                if (!arrival.hasVehicles()) resetPassengers();
            } else if (arrival.hasVehicles()) {
                resetPassengers();
            }
        }

        getDepartureVoyage().setArrival(arrival);
        if (arrival == null || arrival.isEmpty()) {
            mView.setArrival(null);
        } else {
            // The vehicle types returned by getVehicles are replaced with the new arrival's list.
            vehicleTypesDeparture = arrival.getVehicleTypes();
            mView.setArrival(arrival.getPort().getName());
            if (getDepartureVoyage().getArrival().hasVehicles()) {
                resetVehicles();
                if (!arrival.hasVehicles()) resetPassengers();
            } else if (arrival.hasVehicles()) {
                resetPassengers();
            }
        }
    }

    private void setDate(Date date) {
        getDepartureVoyage().setDate(date);
        // A null date clears the view's field; otherwise it is shown in the day, full month name,
        // year pattern.
        mView.setDate(date == null ? null : DateUtil.format(date, "dd MMMM yyyy"));
    }

    /**
     * Pets and children are excluded: 2 adults, 1 student and 1 child give a count of 3.
     */
    @Override
    public int getPassengerCount() {
        int count = 0;
        for (PassengerType type : getDepartureVoyage().getPassengers()) {
            if (type.isPet() || type.isChild()) continue;
            count += type.getCount();
        }
        return count;
    }

    @Override
    public int getVehicleCount() {
        // Sums the count of every vehicle type; a null list gives 0.
        if (getDepartureVoyage().getVehicles() == null) return 0;

        int count = 0;
        for (VehicleType type : getDepartureVoyage().getVehicles()) {
            count += type.getCount();
        }
        return count;
    }


    @Override
    public TicketDetailResponse.TicketDetailVoyage getTicketDetailVoyage() {
        return ticketDetailVoyage;
    }

    @Override
    public TicketDetailResponse.TicketDetailContactPerson getTicketDetailContactPerson() {
        return ticketDetailContactPerson;
    }

    @Override
    public String getPnr() {
        return pnr;
    }

    private void resetVehicles() {
        System.out.println("resetVehicles");

    }

    // Decrements the first adult passenger type, keeping at least one adult.
    private void resetPassengers() {
        for (PassengerType type : getDepartureVoyage().getPassengers()) {
            if (!type.isAdult()) continue;

            // A count of 3 becomes 2, while a count of 1 stays at 1.
            type.setCount(Math.max(type.getCount() - 1, 1));
            if (type.getCount() <= 0) {
                getDepartureVoyage().getPassengers().remove(type);
            }
            break;
        }
    }

    private void resetPassengerLimit() {
        mPassengerLimitDeparture = 10;

    }

    /**
     * Overwrites the cap reported by getPassengerLimit until resetPassengerLimit restores 10.
     */
    public void setPassengerLimit(int passengerLimit) {
        mPassengerLimitDeparture = passengerLimit;
    }

    private boolean isSelected(Constants.Selection selection) {
        // Compares by identity, so an event with a null selection never matches.
        return selection == mSelection;
    }
}
