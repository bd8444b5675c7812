/*
 * Drives the add or edit passenger screen from an in-memory working copy of the passenger and the
 * default Realm. The constructor opens the Realm and starts listening on the shared bus for
 * birth-date picks; unsubscribe releases both, and nothing can be queried or saved after that.
 * setPassenger should run first, since it creates the working copy that getPassengerTypes and
 * setType read and change. Saving writes a stripped clone in an async Realm transaction and
 * reports the result through the view.
 */
package net.galviza.client.ido.ui.settings.passenger.detail;

import android.text.TextUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.android.schedulers.AndroidSchedulers;

class AddPassengerPresenter extends BasePresenter implements AddPassengerContract.Presenter {

    private final AddPassengerContract.View mView;
    private final Realm mRealm;
    private Passenger mPassenger;
    private Date mBirthDate;
    private Passenger mOpened;

    /**
     * Owner tag for birth-date dialogs; onEvent ignores date picks that come from any other owner.
     */
    public static final String DATEDIALOG_BIRTHDATE = "DATEDIALOG_ADDPASS_BIRTHDATE";

    AddPassengerPresenter(AddPassengerContract.View view) {
        mView = view;
        mRealm = Realm.getDefaultInstance();
        onEvent();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        mRealm.close();
    }

    @Override
    public void getPassengerTypes() {
        mView.showTypeProgress();
        // Only the first loaded emission of the async query is used. copyFromRealm turns the results into
        // detached objects, so the list can be used on the main thread and after the Realm closes.
        subscribe(
                mRealm.where(PassengerType.class)
                        .findAllAsync()
                        .asObservable()
                        .filter(results -> results.isLoaded())
                        .first()
                        .map(results -> (ArrayList<PassengerType>) mRealm.copyFromRealm(results))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DefaultSubscriber<ArrayList<PassengerType>>() {
                            @Override
                            public void onNext(ArrayList<PassengerType> types) {
                                int selection = -1;
                                if (mPassenger != null && !TextUtils.isEmpty(mPassenger.getType())) {
                                    // Finds the stored type id by list equality against a type
                                    // built from that id. When it is absent, the stale id is
                                    // cleared and the view gets -1, meaning no selection.
                                    selection = types.indexOf(new PassengerType(mPassenger.getType()));
                                    if (selection == -1) {
                                        mPassenger.setType(null);
                                    }
                                }
                                mView.showTypes(types, selection);
                            }
                        })
        );
    }

    @Override
    public void save(Passenger passenger, boolean add) {
        if (!mView.isValid()) {
            return;
        }
        mRealm.executeTransactionAsync(realm -> {
            // The clone is what gets written, so the caller's passenger keeps its cart item,
            // insurance, seat and voyage while the stored copy has them cleared.
            final Passenger passenger1 = passenger.clone();
            passenger1.setCartItemId(null);
            passenger1.setInsurance(false);
            passenger1.setSeatNo(null);
            passenger1.setVoyage(null);
            // insertOrUpdate replaces a stored record that has the same primary key; in both cases
            // onSaveComplete or onSaveError runs once the transaction ends.
            if (add) {
                realm.insert(passenger1);
            } else {
                // Passenger has no primary key, so nothing is replaced: the stored passenger that was
                // opened (its name, surname and phone) is removed first; others with that phone stay
                realm.where(Passenger.class).equalTo("name", mOpened.getName()).equalTo("surname", mOpened.getSurname())
                        .equalTo(Passenger.FIELD_PHONE, mOpened.getPhone()).findAll().deleteAllFromRealm();
                realm.insertOrUpdate(passenger1);
            }
        }, mView::onSaveComplete, mView::onSaveError);
    }

    @Override
    public void setPassenger(Passenger passenger) {
        // A null passenger starts an empty working copy and leaves the view fields and mBirthDate
        // as they were.
        if (passenger == null) {
            mPassenger = new Passenger();
        } else {
            mPassenger = passenger.clone();
            mOpened = passenger;
            mBirthDate = passenger.getBirthDate();
            mView.setFirstName(passenger.getName());
            mView.setLastName(passenger.getSurname());
            mView.setPhone(passenger.getPhone());
            mView.setEmail(passenger.getEmail());
            mView.setHesCode(passenger.getHesCode());
            mView.setNationalId(passenger.getNationalId());
            // The stored text is converted from year-month-day with dashes to day.month.year with
            // dots for display.
            mView.setBirthDate(DateUtil.format(passenger.getBirthdate(), "yyyy-MM-dd", "dd.MM.yyyy"));
            // Gender is 1 only when the value equals the FEMALE constant's name; null or any other
            // value gives 0.
            mView.setGender(TextUtils.equals(passenger.getGender(), Constants.Gender.FEMALE.name()) ? 1 : 0);
            mView.setTypeEnabled(TextUtils.isEmpty(passenger.getVoyage()));
        }
    }

    private void onEvent() {
        subscribe(
                Bus.getInstance()
                        .toObservable()
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                if (o instanceof Event.OnDateSelected) {
                                    Event.OnDateSelected event = (Event.OnDateSelected) o;
                                    if (event.getOwner().equals(DATEDIALOG_BIRTHDATE)) {
                                        setBirthDate(event.getDate());
                                    }
                                }
                            }
                        })
        );
    }

    public void setType(PassengerType type) {
        // Stores only the type id; without a prior setPassenger, mPassenger is null here and this
        // call throws.
        mPassenger.setType(type.getId());
    }

    public void setBirthDate(Date birthdate) {
        mBirthDate = birthdate;
        mView.setBirthDate(DateUtil.format(birthdate, "dd.MM.yyyy"));
    }

    public Passenger getPassenger() {
        return mPassenger;
    }

    public Date getBirthDate() {
        return mBirthDate;
    }

    /**
     * Returns the latest allowed birth date for a type code, counted back from now. An empty type
     * gives null, and DISC01 or any unlisted code gives the current moment.
     */
    public Date getMaxDate(String type) {
        if (!TextUtils.isEmpty(type)) {

            Calendar cal = Calendar.getInstance();

            final int position;

            switch (type) {
                case "DISC01":
                    position = 0;
                    break;
                case "DISC02":
                    position = 1;
                    break;
                case "DISC03":
                    position = 2;
                    break;
                case "DISC08":
                    position = 3;
                    break;
                case "DISC06":
                    position = 4;
                    break;
                case "DISC07":
                    position = 5;
                    break;
                default:
                    position = -1;
                    break;
            }
            switch (position) {
                case 0: //DISC01
                    break;
                case 1: //DISC02
                    // DISC02 gives 65 years and then one more day before now.
                    cal.add(Calendar.YEAR, -65);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    return cal.getTime();
                case 2: //DISC03
                    // DISC03 gives 5 years, 6 months and one day back. Together with getMinDate's
                    // 24 years back plus a day, its allowed births lie between those two points.
                    cal.add(Calendar.YEAR, -5);
                    cal.add(Calendar.MONTH, -6);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    return cal.getTime();
                case 3: //DISC08
                case 4: //DISC06
                case 5: //DISC07
                    // DISC08, DISC06 and DISC07 share one bound: 18 years and one day before now.
                    cal.add(Calendar.YEAR, -18);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    return cal.getTime();
                default:
                    break;
            }
            return cal.getTime();
        }
        return null;
    }

    /**
     * Returns the earliest allowed birth date, or null when the type is empty or has no lower
     * bound. For DISC01 the bound is 5 years and 6 months back plus a day, so only births within
     * roughly the last five and a half years pass.
     */
    public Date getMinDate(String type) {
        if (!TextUtils.isEmpty(type)) {
            final Calendar cal = Calendar.getInstance();
            switch (type) {
                case "DISC01":
                    cal.add(Calendar.YEAR, -5);
                    cal.add(Calendar.MONTH, -6);
                    cal.add(Calendar.DATE, 1);
                    return cal.getTime();
                case "DISC03":
                    cal.add(Calendar.YEAR, -24);
                    cal.add(Calendar.DATE, 1);
                    return cal.getTime();
            }
        }
        return null;
    }
}
