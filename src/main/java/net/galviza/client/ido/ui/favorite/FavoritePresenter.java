/*
 * Builds the favorites list by merging stored Port records from Realm with the port list fetched
 * remotely on the io scheduler. Stored favorite flags are applied to matching remote ports, and
 * the result is delivered on the main thread. start also listens on the Bus and writes each
 * OnFavoriteChanged port back to Realm asynchronously. The Realm instance is opened in the
 * constructor and closed in unsubscribe.
 */
package net.galviza.client.ido.ui.favorite;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.Port;
import net.galviza.client.ido.data.model.response.LocationResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

class FavoritePresenter extends BasePresenter implements FavoriteContract.Presenter {

    private final Realm mRealm;
    private final FavoriteContract.View mView;
    /**
     * Incremented inside the zip function for each stored favorite found remotely, then passed to
     * the view with the list.
     */
    private int mFavoriteCount;

    FavoritePresenter(FavoriteContract.View view) {
        mView = view;
        mRealm = Realm.getDefaultInstance();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        mRealm.close();
    }

    @Override
    public void start() {
        // The Bus subscription is set up before the load and stays active until unsubscribe.
        onEvent();
        getFavorites();
    }

    @Override
    public void getFavorites() {
        mView.showProgress();

        // zip pairs one emission from each source. Because getFavoritePorts takes only the first
        // loaded result, each call emits at most one merged list.
        subscribe(Observable.zip(getFavoritePorts(), getPortsFromRemote(), (favorites, locations) -> {
            // With no stored ports, the remote list is returned unchanged, keeping the flags its
            // Port objects already carry.
            if (Validate.isEmpty(favorites)) {
                return locations;
            }

            for (Port favorite : favorites) {
                // indexOf relies on Port.equals to pair a stored port with its remote counterpart.
                int index = locations.indexOf(favorite);
                // stored port no longer offered by the server
                if (index < 0) {
                    continue;
                }
                // Stored ports with the flag off clear it on the remote copy. For example, stored
                // A (true) and B (false), both present remotely, add 1 to the count, mark A and
                // clear B.
                if (favorite.isFavorite()) {
                    mFavoriteCount++;
                    locations.get(index).setFavorite(true);
                } else {
                    locations.get(index).setFavorite(false);
                }
            }
            return locations;
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ArrayList<Port>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(ArrayList<Port> data) {
                        mView.showFavorites(data, mFavoriteCount);
                    }
                }));
    }

    private Observable<ArrayList<Port>> getFavoritePorts() {
        // findAllAsync first emits an unloaded result, which the filter skips. first() takes the
        // loaded one, and copyFromRealm detaches the objects so they can be used outside Realm.
        return mRealm.where(Port.class).findAllAsync().asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .map(o -> (ArrayList<Port>) mRealm.copyFromRealm(o));
    }

    private Observable<ArrayList<Port>> getPortsFromRemote() {

        return IdoDataManager.getInstance().getLocations(null,null)
                .map(new Func1<LocationResponse, ArrayList<Port>>() {
                    @Override
                    public ArrayList<Port> call(LocationResponse locResponse) {

                        ArrayList<Port> ports = new ArrayList<>();
                        // Each location contributes its port, and the list is kept in ascending
                        // sortOrderNo order.
                        for(Location location : locResponse.getResults()){
                            ports.add(location.getPort());
                            Collections.sort(ports, (o1, o2) -> Integer.compare(o1.getSortOrderNo(), o2.getSortOrderNo()));
                        }

                        return ports;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    private void onEvent() {
        subscribe(Bus.getInstance().toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        if (o instanceof Event.OnFavoriteChanged) {
                            updatePort(((Event.OnFavoriteChanged) o).getPort());
                        }
                    }
                }));
    }

    private void updatePort(Port p) {
        // copyToRealmOrUpdate inserts the port or replaces the stored record with the same primary
        // key. This runs on Realm's background thread.
        mRealm.executeTransactionAsync(realm -> {
            Port port = realm.copyToRealmOrUpdate(p);
        });
    }
}
