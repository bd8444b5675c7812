/*
 * Loads passenger types and filters them for the passenger dialog's view. start uses a passed-in
 * list when it has items; otherwise it fetches one. The fetch tries the Realm copy first and the
 * remote service only if the local result is empty. Every list that arrives goes through validate.
 * validate drops types not allowed with a vehicle, and pets in favorite-passenger mode, then hands
 * clones to the view. The Realm opened in the constructor is closed in unsubscribe, so the
 * presenter cannot query again after that.
 */
package net.galviza.client.ido.ui.reservation.selection.passenger;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.response.PassengerTypeResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.Validate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class PassengerPresenter extends BasePresenter implements PassengerContract.Presenter {
    private final PassengerContract.View mView;
    private final Realm mRealm;
    private final Constants.Selection mSelection;
    private final boolean mHasVehicle;
    private final int mLimit;
    private boolean mIsFavoritePassenger = false;

    PassengerPresenter(PassengerContract.View view, Constants.Selection selection, boolean hasVehicle, int limit, boolean isIsFavoritePassenger) {
        mView = view;
        mRealm = Realm.getDefaultInstance();
        mSelection = selection;
        mHasVehicle = hasVehicle;
        mLimit = limit;
        mIsFavoritePassenger = isIsFavoritePassenger;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        mRealm.close();
    }

    @Override
    public void start(ArrayList<PassengerType> passengerTypes) {
        if (Validate.isEmpty(passengerTypes)) {
            getPassengerTypes();
        } else {
            validate(passengerTypes);
        }
    }

    @Override
    public void getPassengerTypes() {
        // The connection check runs before any source is tried, so an offline device gets the
        // connection error even when Realm holds types.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();
        // concat subscribes to the remote source only after the local one completes without a
        // non-empty list; if neither yields one, first signals NoSuchElementException, which
        // reaches onError.
        subscribe(Observable.concat(getPassengerTypesFromLocal(), getPassengerTypesFromRemote())
                .first(objects -> !Validate.isEmpty(objects))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<ArrayList<PassengerType>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(ArrayList<PassengerType> passengerTypes) {
                        validate(passengerTypes);
                    }
                }));
    }

    @Override
    public void validate(ArrayList<PassengerType> passengerTypes) {
        // An empty or null list still reaches the view, as null data with the vehicle flag false.
        if (Validate.isEmpty(passengerTypes)) {
            mView.showPassengers(null, false, mLimit);
            return;
        }

        ArrayList<PassengerType> data = new ArrayList<>();
        for (PassengerType item : passengerTypes) {
            // Example: with a vehicle, a vehicle-restricted type is dropped; in favorite-passenger
            // mode, a pet is dropped; any other item is kept as a clone.
            if ((!mHasVehicle || !item.isVehicleRestrict()) && !(mIsFavoritePassenger && item.isPet()))
                data.add(item.clone());
        }
        mView.showPassengers(data, mHasVehicle, mLimit);
    }

    @Override
    public Constants.Selection getSelection() {
        return mSelection;
    }

    private Observable<ArrayList<PassengerType>> getPassengerTypesFromLocal() {
        // findAllAsync can emit before loading finishes. The isLoaded filter and first wait for
        // the loaded result and end the stream. copyFromRealm then detaches the results, and the
        // cast relies on that list's runtime type.
        return mRealm.where(PassengerType.class).findAllAsync().asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .map(passengerTypes -> (ArrayList<PassengerType>) mRealm.copyFromRealm(passengerTypes));
    }

    private Observable<ArrayList<PassengerType>> getPassengerTypesFromRemote() {
        return IdoDataManager.getInstance().getPassengerTypes()
                .map(PassengerTypeResponse::getResults)
                .subscribeOn(Schedulers.io());
    }
}
