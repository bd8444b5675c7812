/*
 * Drives a reservation's passenger-information screen. It copies form input into the passengers,
 * infants, pets and vehicles of the shared mReservation, asks the server to auto-assign seats for
 * the departure voyage and the return voyage if there is one, and reads saved passengers, vehicles
 * and vehicle types from the local Realm database or writes new ones to it. Results come back
 * through RxJava subscriptions and reach the view on the main thread. mRealm is opened in the
 * constructor and closed in unsubscribe, so every Realm query and transaction has to happen
 * between those two calls. start wires up the event bus that forwards list requests, created items
 * and picked dates to this presenter.
 */
package net.galviza.client.ido.ui.reservation.passengerInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Pet;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Seat;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.response.AutoSeatResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.Utils;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.data.Section;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

class PassengerInfoPresenter extends BasePresenter implements PassengerInfoContract.Presenter {

    /**
     * Realm instance opened for the thread that builds the presenter. It serves every local query
     * and transaction here and stays open until unsubscribe.
     */
    private final Realm mRealm;
    private final PassengerInfoContract.View mView;
    /**
     * Reservation being edited; the set*Info, validate and seat methods change its lists in place,
     * and setReservation can swap it for another one.
     */
    private Reservation mReservation;
    /**
     * Owner tag for date-picker events; only an OnDateSelected whose owner equals this string
     * reaches setDate.
     */
    static final String DATEDIALOG_BIRTHDATE = "DATEDIALOG_PASSINFO_BIRTHDATE";
    PassengerInfoPresenter(PassengerInfoContract.View view, Reservation reservation) {
        this.mView = view;
        // getDefaultInstance hands out a reference that has to be released; unsubscribe releases
        // it with mRealm.close().
        mRealm = Realm.getDefaultInstance();
        this.mReservation = reservation;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        // The Realm is closed after the base class has unsubscribed; every Realm-backed method
        // here needs mRealm open, so none of them should run after this.
        mRealm.close();
    }

    /**
     * getInfo true prefills the first passenger from the signed-in account. The bus subscription
     * is set up on every call, so calling start twice delivers each event twice.
     */
    public void start(boolean getInfo) {
        if (getInfo)
            getUserInfo();
        onEvent();
    }

    @Override
    public void autoSelectSeats()
    {
        // Connectivity is checked once, before both seat requests start.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress(R.string.loading_auto_seat);
        // Departure seats are requested by cart code and voyage id; on success setPassengersSeat
        // also refreshes the first passenger, because it is tagged "departure".
        subscribe(IdoDataManager
                .getInstance()
                .autoSelectSeats(mReservation.getCart().getCode(), mReservation.getDepartureVoyage().getId())
                .compose(RxUtil.<AutoSeatResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<AutoSeatResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(R.string.error_seat_emty);
                    }

                    @Override
                    public void onNext(AutoSeatResponse response) {
                        setPassengersSeat(response.getSeats(), "departure");
                    }
                }));
        // A return request runs only when the reservation has a return voyage. It runs alongside
        // the departure request, and its "return" tag only updates seats.
        if (mReservation.getReturnVoyage()!=null)
        {
            subscribe(IdoDataManager
                    .getInstance()
                    .autoSelectSeats(mReservation.getCart().getCode(), mReservation.getReturnVoyage().getId())
                    .compose(RxUtil.<AutoSeatResponse>mainScheduler())
                    .subscribe(new DefaultSubscriber<AutoSeatResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.showError(R.string.error_seat_emty);
                        }

                        @Override
                        public void onNext(AutoSeatResponse response) {
                            setPassengersSeat(response.getSeats(), "return");
                        }
                    }));
        }

    }

    /**
     * Lists saved passengers of the same type as the given one. findAllAsync may first emit
     * results that are not loaded yet, so filter waits for isLoaded and first() takes one loaded
     * snapshot and completes. copyFromRealm detaches the rows from the Realm. The cast requires
     * the returned list to be an ArrayList. The given passenger goes back to the view, so it knows
     * which form made the request.
     */
    @Override
    public void getSavedPassengers(Passenger passenger) {
        subscribe(mRealm.where(Passenger.class).equalTo("type",passenger.getType()).findAllAsync().asObservable().filter(new Func1<RealmResults<Passenger>, Boolean>() {
            @Override
            public Boolean call(RealmResults<Passenger> passengers) {
                return passengers.isLoaded();
            }
        }).first().map(new Func1<RealmResults<Passenger>, ArrayList<Passenger>>() {
            @Override
            public ArrayList<Passenger> call(RealmResults<Passenger> passengers) {
                return (ArrayList<Passenger>) mRealm.copyFromRealm(passengers);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<ArrayList<Passenger>>() {
            @Override
            public void onNext(ArrayList<Passenger> passengerArrayList) {
                mView.showSavedPassengers(passengerArrayList, passenger);
            }
        }));

    }
    @Override
    public void getSavedVehicles(Vehicle vehicle) {
        // Same load-then-detach pattern as getSavedPassengers, matching saved vehicles on the
        // requested vehicle's type.
        subscribe(mRealm.where(Vehicle.class).equalTo("type",vehicle.getType()).findAllAsync().asObservable().filter(new Func1<RealmResults<Vehicle>, Boolean>() {
            @Override
            public Boolean call(RealmResults<Vehicle> vehicles) {
                return vehicles.isLoaded();
            }
        }).first().map(new Func1<RealmResults<Vehicle>, ArrayList<Vehicle>>() {
            @Override
            public ArrayList<Vehicle> call(RealmResults<Vehicle> vehicles) {
                return (ArrayList<Vehicle>) mRealm.copyFromRealm(vehicles);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<ArrayList<Vehicle>>() {
            @Override
            public void onNext(ArrayList<Vehicle> vehicles) {
                mView.showSavedVehicles(vehicles, vehicle);
            }
        }));
    }

    @Override
    public void save(Vehicle vehicle) {
        // The clone is stored, not the caller's object. Its passenger and voyage links are
        // cleared, so the saved record is not tied to this reservation. insertOrUpdate replaces an
        // existing record with the same key instead of adding a second one.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
                                           @Override
                                           public void execute(Realm realm) {
                                               Vehicle vh = vehicle.clone();
                                               vh.setCartItemId(vh.getPlate()); // the plate keys a saved vehicle, as in AddVehiclePresenter
                                               vh.setDependentPassenger(null);
                                               vh.setVoyage(null);
                                               realm.insertOrUpdate(vh);
                                           }
                                       },
                new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                       // Realm's async transaction callbacks are delivered on the calling looper
                       // thread, so the view can be touched directly here.
                       mView.onSaveComplete();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        mView.showError(error);
                    }
                });

    }

    @Override
    public void savePassenger(Passenger passenger) {
        // Stores a detached copy of the passenger without the per-booking fields: cart item,
        // insurance, seat and voyage. It uses insert, not insertOrUpdate. There is no success
        // callback, and failures are only printed, so the view is never told the outcome.
        mRealm.executeTransactionAsync(new Realm.Transaction() {
                                           @Override
                                           public void execute(Realm realm) {
                                               Passenger pass = passenger.clone();
                                               pass.setCartItemId(null);
                                               pass.setInsurance(false);
                                               pass.setSeatNo(null);
                                               pass.setVoyage(null);
                                               realm.insert(pass);
                                           }
                                       },
                new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Checks each section in order and writes valid data back over the matching reservation item.
     * indexOf relies on equals and must find the object, or set gets index -1. Section types 1 and
     * 2 are passengers, 3 is an infant, 4 is a vehicle, and any other type is skipped.
     */
    @Override
    public void validate(ArrayList<Section> passengerInfoSection) {
        if (Validate.isEmpty(passengerInfoSection))
            return;
        // Holds the index of the first invalid section, or -1 while all have passed. Example:
        // [valid passenger, invalid infant, vehicle] sets it to 1 at i=1. The vehicle is never
        // checked and showPassengerInfo is not called.
        int valid = -1;
        for (int i = 0, max = passengerInfoSection.size(); i < max; i++) {
            Section section = passengerInfoSection.get(i);
            switch (section.getType()){
                // passenger sections
                case 1:
                case 2:
                    Passenger passenger =((Passenger) section.getData());
                    if (passenger.valid())
                        mReservation.getPassengers().set(mReservation.getPassengers().indexOf(passenger),passenger);
                    else
                        valid = i;
                    break;
                // infant section
                case 3:
                    Infant infant = (Infant)section.getData();
                    if (infant.valid())
                        mReservation.getInfants().set(mReservation.getInfants().indexOf(infant),infant);
                    else
                        valid = i;
                    break;
                // vehicle section
                case 4:
                    Vehicle vehicle = (Vehicle)section.getData();
                    if (vehicle.valid())
                        mReservation.getVehicles().set(mReservation.getVehicles().indexOf(vehicle),vehicle);
                    else
                        valid = i;
                    break;
            }
            // Stops at the first invalid section, so later sections are neither checked nor
            // written back.
            if (valid != -1) {
                break;
            }
        }
        // The view moves on only when every checked section passed. An empty or null list returns
        // earlier without calling the view.
        if (valid==-1)
            mView.showPassengerInfo(mReservation, false);

    }

    @Override
    public Reservation getReservation() {
        return mReservation;

    }

    @Override
    public void setReservation(Reservation reservation) {
        this.mReservation = reservation;
    }



    /**
     * Copies the form fields onto the reservation passenger at index and stores the birthdate as
     * yyyy-MM-dd. Any exception, such as a bad index, is only printed, and fields set before the
     * failure stay changed.
     */
    @Override
    public void setPassengerInfo(Passenger passenger, int index) {
      try {
          mReservation.getPassengers().get(index).setGender(passenger.getGender());
          mReservation.getPassengers().get(index).setName(passenger.getName());
          mReservation.getPassengers().get(index).setSurname(passenger.getSurname());
          mReservation.getPassengers().get(index).setNationalId(passenger.getNationalId());
          mReservation.getPassengers().get(index).setBirthdate(DateUtil.format(passenger.getBirthDate(), "yyyy-MM-dd"));
          mReservation.getPassengers().get(index).setPhone(passenger.getPhone());
          mReservation.getPassengers().get(index).setEmail(passenger.getEmail());
          mReservation.getPassengers().get(index).setReturningPassenger(passenger.isReturningPassenger());
          mReservation.getPassengers().get(index).setInsurance(passenger.isInsurance());
          mReservation.getPassengers().get(index).setMakeMember(passenger.isMakeMember());
          mReservation.getPassengers().get(index).setHesCode(passenger.getHesCode());
          mReservation.getPassengers().get(index).setNationality(passenger.getNationality());
      }catch (Exception e)
      {
          e.printStackTrace();
      }

    }

    /**
     * Same copy as setPassengerInfo for the infant at index. The free flag comes from the caller,
     * and the dependent passenger is set to the given object's cartItemId.
     */
    @Override
    public void setInfantInfo(Passenger infant, int index, boolean free) {
       try {
           mReservation.getInfants().get(index).setGender(infant.getGender());
           mReservation.getInfants().get(index).setName(infant.getName());
           mReservation.getInfants().get(index).setSurname(infant.getSurname());
           mReservation.getInfants().get(index).setNationalId(infant.getNationalId());
           mReservation.getInfants().get(index).setBirthdate(DateUtil.format(infant.getBirthDate(), "yyyy-MM-dd"));
           mReservation.getInfants().get(index).setInsurance(infant.isInsurance());
           mReservation.getInfants().get(index).setFree(free);
           mReservation.getInfants().get(index).setReturningPassenger(infant.isReturningPassenger());
           mReservation.getInfants().get(index).setDependentPassenger(infant.getCartItemId());
           mReservation.getInfants().get(index).setHesCode(infant.getHesCode());
           mReservation.getInfants().get(index).setNationality(infant.getNationality());
       }catch (Exception e)
       {
           e.printStackTrace();
       }

    }

    @Override
    public void setPetInfo(String passengerId, int index) {
      try {
          // Links the pet at index to a passenger by id. A bad index is caught and printed.
          mReservation.getPets().get(index).setDependentPassenger(passengerId);
      }catch (Exception e)
      {
          e.printStackTrace();
      }

    }

    /**
     * No try block here, unlike the sibling setters, so an out-of-range index throws to the
     * caller.
     */
    @Override
    public void setVehicleInfo(Vehicle vehicleInfo, int index) {
       mReservation.getVehicles().get(index).setDependentPassenger(vehicleInfo.getDependentPassenger());
       mReservation.getVehicles().get(index).setBrand(vehicleInfo.getBrand());
       mReservation.getVehicles().get(index).setPlate(vehicleInfo.getPlate());
       mReservation.getVehicles().get(index).setReturningVehicle(vehicleInfo.isReturningVehicle());
       mReservation.getVehicles().get(index).setRented(vehicleInfo.isRented());
       mReservation.getVehicles().get(index).setLpg(vehicleInfo.isLpg());

    }

    /**
     * Routes bus events on the main thread. Requests for saved passengers and vehicles are
     * answered only while the view is visible. Created items are forwarded whether or not it is
     * visible. Date events must carry this presenter's owner tag.
     */
    private void onEvent(){
        subscribe(Bus
                .getInstance()
                .toObservable()
                .compose(RxUtil.<Object>mainScheduler())
                .subscribe(new DefaultSubscriber<Object>(){
                    @Override
                    public void onNext(Object event) {
                        if (event instanceof Event.OnPassengersRequested) {
                            if (mView.isVisible())
                                getSavedPassengers(((Event.OnPassengersRequested) event).getPassenger());
                        } else if (event instanceof Event.OnVehiclesRequested) {
                            if (mView.isVisible())
                                getSavedVehicles(((Event.OnVehiclesRequested) event).getVehicle());
                        } else if (event instanceof Event.OnPassengerCreated) {
                            mView.setPassenger(((Event.OnPassengerCreated) event).getPassenger());
                        }else if (event instanceof Event.OnVehicleCreated) {
                            mView.setVehicle(((Event.OnVehicleCreated) event).getVehicle());
                        }
                        else if(event instanceof Event.OnDateSelected){
                            if(((Event.OnDateSelected)event).getOwner().equals(DATEDIALOG_BIRTHDATE))
                                setDate(((Event.OnDateSelected) event).getDate());
                        }
                    }
                }));
    }

    /**
     * Loads every saved passenger and splits them by type. The PASSENGER layout keeps all
     * non-child types, and any other layout keeps only children. Example: saved types adult,
     * child, child give 1 item for PASSENGER and 2 otherwise.
     */
    public void getPassengers(Constants.LayoutType layoutType)
    {
        mView.showProgress();
        subscribe(mRealm.where(Passenger.class).findAllAsync().asObservable().filter(new Func1<RealmResults<Passenger>, Boolean>() {
            @Override
            public Boolean call(RealmResults<Passenger> passengers) {
                return passengers.isLoaded();
            }
        }).first().map(new Func1<RealmResults<Passenger>, ArrayList<Passenger>>() {
            @Override
            public ArrayList<Passenger> call(RealmResults<Passenger> passengers) {
                return (ArrayList<Passenger>) mRealm.copyFromRealm(passengers);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<ArrayList<Passenger>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showError(e);
            }

            @Override
            public void onNext(ArrayList<Passenger> savedPassengers) {
                ArrayList<Passenger> list = new ArrayList<Passenger>();
                if(layoutType == Constants.LayoutType.PASSENGER)
                {
                    for (Passenger passenger: savedPassengers) {
                        // Types are compared with equals against the CHILD type id, so a passenger
                        // with a null type throws here.
                        if(!passenger.getType().equals(Constants.PassengerType.CHILD.getTypeId()))
                            list.add(passenger);
                    }
                }else{
                    for (Passenger passenger: savedPassengers) {
                        if(passenger.getType().equals(Constants.PassengerType.CHILD.getTypeId()))
                            list.add(passenger);
                    }
                }
                mView.showPassengers(list);
            }
        }));
    }
    /**
     * Each returned seat is matched to passengers and infants by cartItemId, which copies the seat
     * number and seating id. A seat with no matching item is ignored. A null or empty seat list
     * shows the empty-seat error instead.
     */
    private void setPassengersSeat(ArrayList<Seat> seats, String voyage)
    {
        if (!Validate.isEmpty(seats)) {
            for (Seat seat : seats) {

                for (Passenger passenger : mReservation.getPassengers()) {
                    if (passenger.getCartItemId().equals(seat.getCartItemId())) {
                        passenger.setSeatNo(seat.getSeatNo());
                        passenger.setIdVoyageSeating(seat.getIdVoyageSeating());
                    }
                }
                for (Infant infant : mReservation.getInfants()) {
                    if (infant.getCartItemId().equals(seat.getCartItemId())) {
                        infant.setSeatNo(seat.getSeatNo());
                        infant.setIdVoyageSeating(seat.getIdVoyageSeating());
                    }
                }

            }
            mView.showContent();
            // Only the departure response refreshes the first passenger, so the form is filled
            // once even when a return response also arrives.
            if (voyage.equals("departure")){
                // With an active account, the user profile overwrites the first passenger before
                // it is shown; otherwise the current first passenger is shown as it is.
                if (IdoPrefs.getInstance().isActive()) {
                    IdoDataManager.getInstance()
                            .getUserInfo()
                            .compose(RxUtil.<User>mainScheduler())
                            .subscribe(new DefaultSubscriber<User>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }


                                @Override
                                public void onNext(User user) {
                                    mReservation.getPassengers().get(0).setGender(user.getGender());
                                    mReservation.getPassengers().get(0).setName(user.getFirstName());
                                    mReservation.getPassengers().get(0).setSurname(user.getLastName());
                                    mReservation.getPassengers().get(0).setNationalId(user.getTckn());
                                    mReservation.getPassengers().get(0).setHesCode(user.getHesCode());
                                    // The birthdate is overwritten only when the profile has one,
                                    // converted from the request format to the label format.
                                    if (user.getBirthDate() != null)
                                        mReservation.getPassengers().get(0).setBirthdate(Utils.convertRequestToLabelFormat(user.getBirthDate()));
                                    // The phone comes from the stored active user in IdoPrefs, not
                                    // from the fetched profile.
                                    mReservation.getPassengers().get(0).setPhone(IdoPrefs.getInstance().getActiveUser());
                                    mReservation.getPassengers().get(0).setEmail(user.getEmail());

                                    mView.setPassenger(mReservation.getPassengers().get(0));
                                }
                            });
                }else
                    mView.setPassenger(mReservation.getPassengers().get(0));
            }
        }else{
            mView.showError(R.string.error_seat_emty);

        }
    }

    /**
     * Fills the first passenger from the signed-in account, which needs at least one passenger in
     * the reservation. Without an active account, that passenger goes to the view unchanged and no
     * request is made.
     */
    @Override
    public void getUserInfo() {
        if (IdoPrefs.getInstance().isActive()) {
            if (!mView.isConnected()) {
                mView.showConnectionError();
                return;
            }
            mView.showProgress();
            subscribe(IdoDataManager.getInstance()
                    .getUserInfo()
                    .compose(RxUtil.<User>mainScheduler())
                    .subscribe(new DefaultSubscriber<User>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.showError(e);
                        }


                        @Override
                        public void onNext(User user) {
                            mReservation.getPassengers().get(0).setGender(user.getGender());
                            mReservation.getPassengers().get(0).setName(user.getFirstName());
                            mReservation.getPassengers().get(0).setSurname(user.getLastName());
                            mReservation.getPassengers().get(0).setNationalId(user.getTckn());
                            mReservation.getPassengers().get(0).setHesCode(user.getHesCode());
                            if (user.getBirthDate()!=null)
                              mReservation.getPassengers().get(0).setBirthdate(Utils.convertRequestToLabelFormat(user.getBirthDate()));
                            mReservation.getPassengers().get(0).setPhone(IdoPrefs.getInstance().getActiveUser());
                            mReservation.getPassengers().get(0).setEmail(user.getEmail());
                            mView.setPassenger(mReservation.getPassengers().get(0));
                        }
                    }));
        } else
                mView.setPassenger(mReservation.getPassengers().get(0));
    }

    private void setDate(Date date) {
        // A null date gives a null label as well; otherwise the label is the date formatted as
        // yyyy-MM-dd.
        mView.setDate(date, (date == null) ? null : DateUtil.format(date, "yyyy-MM-dd"));
    }

    /**
     * Shows the brands of the first saved vehicle type whose code equals code. If no type matches,
     * nothing is shown after the progress indicator.
     */
    @Override
    public void getVehicleTypes(String code) {
        mView.showProgress();
        subscribe(mRealm.where(VehicleType.class).findAllAsync().asObservable().filter(new Func1<RealmResults<VehicleType>, Boolean>() {
            @Override
            public Boolean call(RealmResults<VehicleType> vehicleTypes) {
                return vehicleTypes.isLoaded();
            }
        }).first().map(new Func1<RealmResults<VehicleType>, ArrayList<VehicleType>>() {
            @Override
            public ArrayList<VehicleType> call(RealmResults<VehicleType> vehicleTypes) {
                return (ArrayList<VehicleType>) mRealm.copyFromRealm(vehicleTypes);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<ArrayList<VehicleType>>() {
            @Override
            public void onNext(ArrayList<VehicleType> vehicleTypes) {
                for (VehicleType vehicle: vehicleTypes) {
                    if(vehicle.getCode().equals(code)){
                        mView.showBrands(vehicle.getBrands());
                        return;
                    }
                }
            }
        }));
    }
    /**
     * Returns false and shows an error when another passenger on the same voyage has the same
     * phone and full name. The same voyage is departure when returning is false and return when it
     * is true. The passenger whose cartItemId equals id is skipped, so a passenger is not compared
     * with itself. Example: returning false, id "A", and passenger "B" on departure with an equal
     * name and phone gives false. A null passenger list, or no match, gives true.
     */
    public boolean findEqualsPassenger(final String name, final String phone, boolean returning, String id){
        if (getReservation().getPassengers()!=null)
        {
            for (Passenger passenger : getReservation().getPassengers())
            {
                // The returning test comes first, so a departure passenger is compared only when
                // checking the outbound leg.
                if (!returning && passenger.getVoyage().equals("departure") && !passenger.getCartItemId().equals(id))
                {
                    if (passenger.getPhone().equals(phone) && passenger.getFullName().equals(name))
                    {
                        mView.showErrorAt(R.string.error_equals_passenger);
                        return false;
                    }
                }else if (returning){
                    if (passenger.getVoyage().equals("return") && !passenger.getCartItemId().equals(id))
                    {
                        if (passenger.getPhone().equals(phone) && passenger.getFullName().equals(name))
                        {
                            mView.showErrorAt(R.string.error_equals_passenger);
                            return false;
                        }
                    }

                }

            }

        }
        return  true;
    }
}
