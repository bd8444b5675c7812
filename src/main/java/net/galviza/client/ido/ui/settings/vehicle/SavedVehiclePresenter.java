/*
 * Backs the saved-vehicles screen. It reads every stored Vehicle from the default Realm, detaches
 * copies and hands them to the view, deletes vehicles by plate, and loads vehicle types sorted by
 * order number. It also keeps a working Vehicle whose type and brand it adjusts. Queries run
 * asynchronously, and their subscriptions are registered with the base presenter so unsubscribe
 * cancels them before the Realm closes. start subscribes to the app bus, where a delete event asks
 * the view to confirm and a create event reloads the list.
 */
package net.galviza.client.ido.ui.settings.vehicle;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

class SavedVehiclePresenter extends BasePresenter implements SavedVehicleContract.Presenter {

    private final SavedVehicleContract.View mView;
    /**
     * Opened in the constructor and closed in unsubscribe, so every query and transaction below
     * depends on it staying open until then.
     */
    private final Realm mRealm;

    /**
     * Working vehicle set by setVehicle, either a clone of the given one or a new empty Vehicle;
     * setType and setBrand edit it, and getVehicleTypes may clear its type.
     */
    private Vehicle mVehicle;

    SavedVehiclePresenter(SavedVehicleContract.View view) {
        this.mView = view;

        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void unsubscribe() {
        // Base unsubscribe runs before the Realm closes, so pending query subscriptions stop
        // before their Realm goes away.
        super.unsubscribe();
        mRealm.close();
    }

    @Override
    public void start() {
        onEvent();
        getVehicles();
    }

    @Override
    public void getVehicles() {
        mView.showProgress();

        // findAllAsync first emits results that are not yet loaded. filter skips those, first
        // takes the loaded set and completes, and copyFromRealm detaches the rows so the list can
        // be handed to the main thread as plain objects.
        Subscription subscription = mRealm.where(Vehicle.class).findAllAsync().asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .map(vehicles -> (ArrayList<Vehicle>) mRealm.copyFromRealm(vehicles))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ArrayList<Vehicle>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the view is told of the failure.
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(ArrayList<Vehicle> items) {
                        mView.showVehicles(items);
                    }
                });
        subscribe(subscription);
    }

    @Override
    public void delete(final Vehicle vehicle) {
        if (vehicle == null) {
            return;
        }

        // Deletes every row with the same plate in a background transaction, so duplicates sharing
        // a plate all go; on success the list is reloaded through getVehicles. A null vehicle is
        // ignored above.
        mRealm.executeTransactionAsync(realm -> {
            RealmResults<Vehicle> result = realm.where(Vehicle.class).equalTo("plate", vehicle.getPlate()).findAll();
            result.deleteAllFromRealm();
        }, this::getVehicles);
    }

    @Override
    public void getVehicleTypes() {
        mView.showProgress();

        Subscription subscription = mRealm.where(VehicleType.class).findAllSortedAsync("orderNumber").asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .map(data -> (ArrayList<VehicleType>) mRealm.copyFromRealm(data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ArrayList<VehicleType>>() {
                    @Override
                    public void onNext(ArrayList<VehicleType> items) {
                        // If the working vehicle's type code is not among the loaded types, its
                        // type is cleared. indexOf relies on VehicleType equality against a type
                        // built only from the code.
                        if (mVehicle != null && !TextUtils.isEmpty(mVehicle.getType())) {
                            int index = items.indexOf(new VehicleType(mVehicle.getType()));
                            if (index == -1) {
                                mVehicle.setType(null);
                            }
                        }

                        // Sorts the detached copies by orderNumber in ascending order, so types
                        // numbered 3, 1, 2 reach the view as 1, 2, 3.
                        Collections.sort(items, (type, type1) -> Integer.compare(type.orderNumber, type1.orderNumber));
                        mView.showVehicleTypes(items);
                    }
                });
        subscribe(subscription);
    }

    @Override
    public void validate(ArrayList<VehicleType> items) {
    }

    @Override
    public void setVehicle(Vehicle vehicle) {
        if (vehicle == null) {
            mVehicle = new Vehicle();
            return;
        }
        mVehicle = vehicle.clone();
    }

    @Override
    public void setType(VehicleType type) {
        // Stores the type code, then clears the brand when no brand of the new type has the same
        // name. For example, brand A with type brands B and C leaves index at -1, and the brand
        // becomes null.
        mVehicle.setType(type.getCode());

        // Keep the brand only if the new type still offers it
        ArrayList<VehicleBrand> brands = type.getBrands();
        if (mVehicle != null && !TextUtils.isEmpty(mVehicle.getBrand())) {
            int index = -1;
            int size = brands.size();
            // Scans every brand; index ends at the last match, but only whether it stays -1
            // matters.
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(mVehicle.getBrand(), brands.get(i).getName())) {
                    index = i;
                }
            }

            if (index == -1) {
                mVehicle.setBrand(null);
            }
        }
    }

    @Override
    public void setBrand(VehicleBrand item) {
        mVehicle.setBrand(item.getName());
    }

    @Override
    public Vehicle getVehicle() {
        return mVehicle;
    }

    private void onEvent() {
        // Listens on the app-wide bus and handles events on the main thread; the subscription is
        // registered so unsubscribe ends it.
        Subscription subscription = Bus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object event) {
                        // A delete event only opens the confirmation dialog, and removal happens
                        // when delete is later called. A create event reloads the list.
                        if (event instanceof Event.OnVehicleDeleted) {
                            mView.showDeleteDialog(((Event.OnVehicleDeleted) event).getVehicle());

                        } else if (event instanceof Event.OnVehicleCreated) {
                            getVehicles();
                        }
                    }
                });
        subscribe(subscription);
    }
}
