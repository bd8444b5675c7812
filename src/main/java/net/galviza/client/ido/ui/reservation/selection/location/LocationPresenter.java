/*
 * Loads the departure or arrival locations that can be picked, marks the one already chosen, and
 * gives the view a list with favorite locations first. getLocations fetches the locations, sets
 * each selected flag and collects their ports. getFavorites then joins those ports with the ports
 * stored in Realm to apply favorite flags, splits the list into favorites and the rest, and orders
 * each part by distance once setUserLocation has supplied a position. It also records the chosen
 * row's index for getScrollPosition. start subscribes to the event bus, and unsubscribe closes the
 * Realm instance opened in the constructor.
 */
package net.galviza.client.ido.ui.reservation.selection.location;

import android.location.Location;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Port;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.data.Section;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.LocationUtil;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

class LocationPresenter extends BasePresenter implements LocationContract.Presenter {
    private final Constants.RouteType mType;
    private final net.galviza.client.ido.data.model.Location mDeparture;
    private final net.galviza.client.ido.data.model.Location mArrival;
    private final Constants.Selection mSelection;
    private final LocationContract.View mView;
    private final Realm mRealm;
    /**
     * Decides which of mDeparture and mArrival counts as selected, and whether the departure port
     * code is sent with the request.
     */
    private final boolean mIsDeparture;
    /**
     * Index of the selected location in the last list shown; it is 0 when that location is not in
     * the list.
     */
    private int mScrollPosition;
    /**
     * Ports of the last fetched locations, ordered by sort order number; replaced on every fetch
     * and given favorite flags in getFavorites.
     */
    private ArrayList<Port> mPorts;
    private Location mUserLocation;
    /**
     * Static, so it is shared by every presenter; it counts the stored favorite ports that appear
     * in the current port list.
     */
    public static int mFavoriteCount = 0;

    LocationPresenter(LocationContract.View view, net.galviza.client.ido.data.model.Location departure, net.galviza.client.ido.data.model.Location arrival, Constants.RouteType type, Constants.Selection selection, boolean isDeparture) {
        mView = view;
        mDeparture = departure;
        mArrival = arrival;
        mType = type;
        mSelection = selection;
        mIsDeparture = isDeparture;
        // Realm instances are reference-counted and bound to the thread that opened them, so this
        // one must be released by unsubscribe.
        mRealm = Realm.getDefaultInstance();
    }
    @Override
    public void start() {
        onEvent();
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        mRealm.close();
    }

    @Override
    public void setUserLocation(Location userLocation) {
        mUserLocation = userLocation;
    }

    @Override
    public void getLocations() {
        // When offline, the error is shown before any progress indicator and no request is made.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();

        // Arrival lists send the chosen departure's port code, so for an arrival picker with
        // departure port code X the call is getLocations("X", type). Departure pickers, or an
        // empty departure, send null.
        String code = mIsDeparture || mDeparture.isEmpty() ? null : mDeparture.getPort().getCode();
        subscribe(IdoDataManager.getInstance().getLocations(code, mType != null ? mType.name() : null)
                .map(response -> {
                    final ArrayList<Section> list = new ArrayList<>();
                    // Reset before the empty check, so an empty response leaves mPorts empty
                    // instead of holding the previous fetch.
                    mPorts = new ArrayList<>();
                    if (Validate.isEmpty(response.getResults())) {
                        return list;
                    }

                    final int size = response.getResults().size();

                    for (int i = 0; i < size; i++) {
                        final net.galviza.client.ido.data.model.Location data = response.getResults().get(i);
                        mPorts.add(data.getPort());
                        // A row is selected when it equals the location already chosen for this
                        // side; every other row is cleared explicitly, so stale flags from an
                        // earlier load do not remain.
                        if (mIsDeparture && Validate.equals(mDeparture, data)) {
                            data.setSelected(true);
                        } else if (!mIsDeparture && Validate.equals(mArrival, data)) {
                            data.setSelected(true);
                        } else {
                            data.setSelected(false);
                        }
                        list.add(new Section(data, 2));
                    }

                    // Sort
                    Collections.sort(mPorts, (left, right) -> Integer.compare(left.getSortOrderNo(), right.getSortOrderNo()));

                    return list;
                })
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<ArrayList<Section>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(ArrayList<Section> sections) {
                        // Hands the field mPorts to getFavorites, which fills in favorite flags
                        // before anything is shown.
                        getFavorites(sections, mSelection, mIsDeparture, mPorts);
                    }
                }));
    }

    @Override
    public int getScrollPosition() {
        return mScrollPosition;
    }


    @Override
    public ArrayList<Section> sortNearestLocation(ArrayList<Section> list) {
        // Without a user position, or with nothing to sort, the same list instance comes back
        // unchanged.
        if (mUserLocation == null || Validate.isEmpty(list)) {
            return list;
        }

        ArrayList<Section> items = new ArrayList<>();
        final ArrayList<net.galviza.client.ido.data.model.Location> locations = new ArrayList<>();

        for (final Section section : list) {

            net.galviza.client.ido.data.model.Location data = (net.galviza.client.ido.data.model.Location) section.getData();
            // Stores each location's distance on the location itself, which the comparator below
            // reads.
            data.setDistances(LocationUtil.distanceTo(data.getPort().getName(), data.getPort().getLatitude(), data.getPort().getLongitude(), mUserLocation));
            locations.add(data);
        }

        // Distances of 5.2, 1.0 and 3.4 give the order 1.0, 3.4, 5.2, nearest first.
        Collections.sort(locations, (a, b) -> a.getDistances().compareTo(b.getDistances()));

        for (int i = 0; i < locations.size(); i++) {
            // The sorted locations are wrapped again with the same 2 used when the list was first
            // built.
            items.add(new Section(locations.get(i), 2));
        }

        return items;
    }

    private net.galviza.client.ido.data.model.Location findNearestLocation(ArrayList<net.galviza.client.ido.data.model.Location> list) {
        if (mUserLocation == null || Validate.isEmpty(list)) {
            return null;
        }
        final HashMap<Float, net.galviza.client.ido.data.model.Location> map = new HashMap<>(list.size());
        for (final net.galviza.client.ido.data.model.Location data : list) {
            map.put(LocationUtil.distanceTo(data.getPort().getName(), data.getPort().getLatitude(), data.getPort().getLongitude(), mUserLocation), data);
        }

        return map.get(Collections.min(map.keySet()));
    }

    private void onEvent() {
        // Listens for the whole life of the presenter: a location chosen elsewhere closes the
        // view, and a favorite toggle is written to Realm.
        subscribe(Bus.getInstance().toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object val) {
                        if (val instanceof Event.OnLocationSelected) {
                            mView.dismiss();
                        }
                        if (val instanceof Event.OnFavoriteChanged) {
                            updatePort(((Event.OnFavoriteChanged) val).getPort());
                        }
                    }
                }));
    }

    @Override
    public void getFavorites(ArrayList<Section> list, Constants.Selection id, boolean isDeparture, ArrayList<Port> mPorts) {
        mView.showProgress();
        // Each source emits one item, so the zip produces a single port list and then completes.
        subscribe(Observable.zip(getFavoritePorts(), getPortsFromRemote(), (ports, rems) -> {
            // With no stored ports, the favorite flags parsed from the response are kept as they
            // are.
            if (Validate.isEmpty(ports)) {
                return mPorts;
            }

            mFavoriteCount = 0;
            for (final Port port : ports) {
                // indexOf matches through Port.equals; stored ports that are not in the current
                // list are skipped.
                int index = mPorts.indexOf(port);
                if (index < 0)
                    continue;

                if (port.isFavorite()) {
                    mFavoriteCount++;
                    mPorts.get(index).setFavorite(true);
                } else {
                    mPorts.get(index).setFavorite(false);
                }
            }
            return mPorts;
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<ArrayList<Port>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(ArrayList<Port> favorites) {

                        //Favorite locations
                        ArrayList<Section> favoriteLocations = new ArrayList<>();
                        for (final Section section : list) {
                            final net.galviza.client.ido.data.model.Location data = (net.galviza.client.ido.data.model.Location) section.getData();
                            // A section is a favorite when the adjusted port list has a port with
                            // the same code flagged as favorite.
                            if (isFavorite(favorites, data.getPort())) {
                                ((net.galviza.client.ido.data.model.Location) section.getData()).getPort().setFavorite(true);
                                favoriteLocations.add(section);
                            }
                        }
                        if (!Validate.isEmpty(favoriteLocations)) {
                            favoriteLocations = sortNearestLocation(favoriteLocations);
                        }

                        //Remaining locations
                        ArrayList<Section> allLocations = new ArrayList<>();
                        for (final Section section : list) {
                            final net.galviza.client.ido.data.model.Location data = (net.galviza.client.ido.data.model.Location) section.getData();
                            if (!isFavorite(favorites, data.getPort())) {
                                ((net.galviza.client.ido.data.model.Location) section.getData()).getPort().setFavorite(false);
                                allLocations.add(section);
                                Collections.sort(allLocations, (a, b) -> Integer.compare(((net.galviza.client.ido.data.model.Location) a.getData()).getPort().getSortOrderNo(), ((net.galviza.client.ido.data.model.Location) b.getData()).getPort().getSortOrderNo()));
                                Collections.sort(allLocations, (a, b) -> Boolean.compare(((net.galviza.client.ido.data.model.Location) b.getData()).getPort().isFavorite(), ((net.galviza.client.ido.data.model.Location) a.getData()).getPort().isFavorite()));
                            }
                        }

                        // Non-favorites follow the favorites. Without a user position,
                        // sortNearestLocation returns them unchanged, so they keep their sort
                        // order number order.
                        favoriteLocations.addAll(sortNearestLocation(allLocations));
                        final net.galviza.client.ido.data.model.Location selected = mIsDeparture ? mDeparture : mArrival;
                        // With favorites [A, B] and remaining [C, D], choosing D gives the final
                        // list A, B, C, D and a scroll position of 3. If the choice is not found,
                        // the position stays 0.
                        mScrollPosition = 0;
                        for (int i = 0; i < favoriteLocations.size(); i++) {
                            if (Validate.equals(selected, (net.galviza.client.ido.data.model.Location) favoriteLocations.get(i).getData())) {
                                mScrollPosition = i;
                                break;
                            }
                        }
                        mView.showLocations(favoriteLocations, id, isDeparture);
                    }
                }));
    }

    /**
     * Needs both a matching code and the favorite flag; a port with the right code but the flag
     * off does not count.
     */
    private boolean isFavorite(ArrayList<Port> favorites, Port port) {
        try {
            for (final Port favorite : favorites) {
                if (favorite.getCode().equals(port.getCode()) && favorite.isFavorite()) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Reads all stored Port rows asynchronously, which must happen on the Realm's own thread.
     */
    private Observable<ArrayList<Port>> getFavoritePorts() {
        return mRealm.where(Port.class)
                .findAllAsync()
                .asObservable()
                .filter(RealmResults::isLoaded)
                .first()
                .map(ports -> (ArrayList<Port>)mRealm.copyFromRealm(ports));
    }

    private Observable<ArrayList<Port>> getPortsFromRemote() {
        return Observable.just(new ArrayList<>());
    }

    private void updatePort(final Port port) {
        // Writes on a background thread; copyToRealmOrUpdate inserts the port or replaces the row
        // with the same primary key.
        mRealm.executeTransactionAsync(realm -> {
            realm.copyToRealmOrUpdate(port);
        });
    }
}
