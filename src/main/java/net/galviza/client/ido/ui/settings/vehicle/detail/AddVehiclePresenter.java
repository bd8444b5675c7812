/*
 * Holds the add-vehicle screen's working Vehicle and writes it to the default Realm. setVehicle
 * starts a new vehicle or clones a given one and fills the form. setType stores a type code and
 * drops a brand the type lacks. getVehicleTypes loads all types asynchronously and passes the one
 * matching a vehicle's type to the view. save runs an asynchronous transaction that stores a
 * detached copy keyed by plate, deleting records with the old plate first on edits, then calls
 * onSaveComplete on the view. unsubscribe stops queries and closes the Realm.
 */
package net.galviza.client.ido.ui.settings.vehicle.detail;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

class AddVehiclePresenter extends BasePresenter implements AddVehicleContract.Presenter {

    private final AddVehicleContract.View mView;
    private final Realm mRealm;

    private Vehicle mVehicle;

    AddVehiclePresenter(AddVehicleContract.View view) {
        this.mView = view;

        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        mRealm.close();
    }

    @Override
    public void getVehicleTypes(Vehicle data) {
        // Waits for loaded results, takes the first loaded set and detaches it with copyFromRealm
        // before switching to the main thread.
        Subscription subscription = mRealm.where(VehicleType.class).findAllAsync().asObservable().filter(RealmResults::isLoaded).first()
                .map(dataRes -> (ArrayList<VehicleType>) mRealm.copyFromRealm(dataRes))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ArrayList<VehicleType>>() {
                    @Override
                    public void onNext(ArrayList<VehicleType> items) {
                        for (VehicleType type : items) {
                            // Only the first type whose code equals the vehicle's type is passed
                            // on. If none matches, including when the vehicle's type is null, the
                            // view receives nothing.
                            if (type.getCode().equals(data.getType())) {
                                mView.setBrands(type);
                                return;
                            }
                        }
                    }
                });
        subscribe(subscription);
    }


    @Override
    public void save(Vehicle item, final String oldPlate) {
        // The view check runs before the transaction; if the view reports the form invalid, the
        // save stops.
        if (!mView.isValid()) {
            return;
        }

        mRealm.executeTransactionAsync(realm -> {
            // An empty oldPlate means a new vehicle, so nothing is deleted first.
            if (TextUtils.isEmpty(oldPlate)) {
                Vehicle theData = item.clone();
                theData.setCartItemId(theData.getPlate()); // the plate keys a saved vehicle
                // Passenger and voyage are set to null on the stored copy, so only the vehicle's
                // own fields are written.
                theData.setDependentPassenger(null);
                theData.setVoyage(null);
                realm.insertOrUpdate(theData);
            } else {
                // Edit path: every record with the previous plate is deleted before the new copy
                // is inserted, so changing plate X to Y leaves only Y.
                RealmResults<Vehicle> result = realm.where(Vehicle.class).equalTo("plate", oldPlate).findAll();
                result.deleteAllFromRealm();
                Vehicle theData = item.clone();
                theData.setCartItemId(theData.getPlate());
                theData.setDependentPassenger(null);
                theData.setVoyage(null);
                realm.insertOrUpdate(theData);
            }
        }, () -> mView.onSaveComplete(), error -> {
            error.printStackTrace();
        });
    }

    @Override
    public void setVehicle(Vehicle item) {
        if (item == null) {
            mVehicle = new Vehicle();
            return;
        }

        // Edits go to the clone, while the form is filled from the given item.
        mVehicle = item.clone();

        mView.setPlate(item.getPlate());
        mView.setBrand(item.getBrand());
        mView.setHasLpg(item.isLpg());
        // The type stays editable only while the vehicle has no voyage.
        mView.setTypeEnabled(TextUtils.isEmpty(item.getVoyage()));
    }

    @Override
    public void setType(VehicleType type) {
        mVehicle.setType(type.getCode());

        // Keep the brand only if the new type still offers it
        ArrayList<VehicleBrand> mBrands = type.getBrands();
        // Same brand check as in the saved-vehicles presenter: a brand name that the new type's
        // brands lack is cleared.
        if (mVehicle != null && !TextUtils.isEmpty(mVehicle.getBrand())) {
            int index = -1;
            int size = mBrands.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(mVehicle.getBrand(), mBrands.get(i).getName())) {
                    index = i;
                }
            }

            if (index == -1) {
                mVehicle.setBrand(null);
            }
        }
    }

    @Override
    public ArrayList<VehicleBrand> getBrands(VehicleType data) {
        // Delegates to the type. selectBrand calls this twice and relies on both calls listing
        // brands in the same order.
        return data.getBrands();
    }

    @Override
    public Vehicle getVehicle() {
        return mVehicle;
    }
}
