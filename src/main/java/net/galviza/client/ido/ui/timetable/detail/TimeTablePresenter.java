/*
 * Loads the voyages for one route, day and route type and passes them to a TimeTableContract.View.
 * It also turns a voyage selection into the view's onComplete call. start subscribes to the shared
 * Bus first and then runs the search, so a selection made after the list appears is already heard.
 * Both subscriptions are registered through the base class's subscribe, and the views pair that
 * with unsubscribe at teardown.
 */
package net.galviza.client.ido.ui.timetable.detail;

import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.response.SearchVoyageResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

class TimeTablePresenter extends BasePresenter implements TimeTableContract.Presenter {

    private final TimeTableContract.View mView;
    private final Location mDeparture;
    private final Location mArrival;
    /**
     * Kept as the yyyy-MM-dd string the search expects; it is parsed back into a Date only on
     * selection.
     */
    private final String mDate;
    private final Constants.RouteType mType;

    TimeTablePresenter(TimeTableContract.View view,
                              Location departure,
                              Location arrival,
                              String date,
                              Constants.RouteType type) {
        mView = view;
        mDeparture = departure;
        mArrival = arrival;
        mDate = date;
        mType = type;
    }

    @Override
    public void start() {
        onEvent();
        getVoyages();
    }

    @Override
    public void getVoyages() {
        // With no connection, nothing is subscribed and no progress is shown; the view has to call
        // getVoyages again to retry.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();
        // The route type is sent by its enum constant name, and the two ports by their codes.
        subscribe(IdoDataManager.getInstance()
                .getVoyages(mType.name(), mDate, mDeparture.getPort().getCode(), mArrival.getPort().getCode())
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<SearchVoyageResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(SearchVoyageResponse response) {
                        // Only the departure timetable from the response is shown.
                        mView.showVoyages(response.getDepartureVoyage(), mType);
                    }
                }));
    }

    private void onEvent() {
        subscribe(Bus.getInstance().toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object event) {
                        // Other events on the Bus are ignored. The voyage inside the event is not
                        // read; onComplete gets the route and date this presenter was built with.
                        if (event instanceof Event.OnVoyageSelected) {
                            Date date = DateUtil.parse(mDate, "yyyy-MM-dd");
                            mView.onComplete(mDeparture, mArrival, date);
                        }
                    }
                }));
    }
}
