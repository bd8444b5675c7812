/*
 * Loads ports for the voyage search screen and relays row taps to it. start subscribes to the
 * shared bus and turns OnSearchLocationSelected events into selectedDeparture or selectedArrival
 * calls according to their departure flag; other bus objects are ignored. The route-only
 * getAllLocations fills the departure list, and the variant with a departure code fills the
 * arrival list. Each subscription goes through subscribe from BasePresenter and is delivered on
 * the main scheduler.
 */
package net.galviza.client.ido.ui.timetable;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.response.LocationResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

class SearchVoyagePresenter extends BasePresenter implements SearchVoyageContract.Presenter {

    private final SearchVoyageContract.View mView;

    SearchVoyagePresenter(SearchVoyageContract.View view) {
        mView = view;
    }

    /**
     * Must be called before taps can reach the view; the activity does this in onCreate.
     */
    @Override
    public void start() {
        onEvent();
    }

    private void onEvent() {
        subscribe(Bus.getInstance().toObservable().compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        if (object instanceof Event.OnSearchLocationSelected) {
                            Event.OnSearchLocationSelected event = (Event.OnSearchLocationSelected) object;
                            if (event.isDeparture())
                                mView.selectedDeparture(event.getPosition());
                            else
                                mView.selectedArrival(event.getPosition());
                        }
                    }
                }));
    }

    @Override
    public void getAllLocations(String routeType) {

        // Without a connection nothing is requested, and the view shows its connection error.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();
        subscribe(IdoDataManager.getInstance().getAllLocations(routeType)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<LocationResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(LocationResponse response) {
                        // The results of the route-only lookup always go to the departure list.
                        mView.showDepartures(response.getResults());
                    }
                }));
    }

    @Override
    public void getAllLocations(String departureCode, String routeType) {

        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        // Unlike the route-only lookup, this one shows no progress first.
        subscribe(IdoDataManager.getInstance().getAllLocations(departureCode, routeType)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<LocationResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(LocationResponse response) {
                        // The results go to the arrival list and replace the rows showArrivals
                        // last drew, unless they are empty.
                        mView.showArrivals(response.getResults());
                    }
                }));
    }

}
