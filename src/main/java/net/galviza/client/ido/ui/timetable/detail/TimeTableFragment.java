/*
 * Shows the same voyage timetable as TimeTableActivity, but as a fragment placed inside another
 * screen. newInstance stores the route, a Date and the route type as arguments. Once the host
 * activity exists, handleIntent turns the Date into a yyyy-MM-dd string and starts a
 * TimeTablePresenter. Results and a selected voyage come back through showVoyages and onComplete,
 * and a retry from the list's error state reloads through the presenter. Subscriptions are
 * released when the view is destroyed.
 */
package net.galviza.client.ido.ui.timetable.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.TimeTable;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.ui.base.BaseListFragment;
import net.galviza.client.ido.ui.reservation.ReservationActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.util.Validate;

import org.parceler.Parcels;

public class TimeTableFragment extends BaseListFragment implements TimeTableContract.View {

    private TimeTablePresenter mPresenter;
    private TimeTableAdapter mAdapter;

    public static TimeTableFragment newInstance(Location departure,
                                                Location arrival,
                                                Date date,
                                                Constants.RouteType type) {

        Bundle args = new Bundle();
        args.putParcelable("departure", Parcels.wrap(departure));
        args.putParcelable("arrival", Parcels.wrap(arrival));
        // Unlike in the activity, the date is kept as a Date here and only converted to a string
        // when the presenter is built.
        args.putSerializable("date", date);
        args.putSerializable("routeType", type);
        TimeTableFragment fragment = new TimeTableFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_time_table, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter's first calls, such as showProgress, find the
        // inflated layout.
        handleIntent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onActivityCreated: the presenter started there is torn down with the view,
        // not with the fragment.
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Only the voyage search is repeated; the Bus subscription made in start stays active.
        mPresenter.getVoyages();
    }

    @Override
    public void showVoyages(TimeTable timeTable, Constants.RouteType type) {
        if (timeTable == null || Validate.isEmpty(timeTable.getVoyages())) {
            showEmpty();
        } else {
            showContent();
            if (getAdapter() == null) {
                // The host activity is the context the rows use for inflating and for loading the
                // LPG icons.
                mAdapter = new TimeTableAdapter(getActivity(), timeTable.getVoyages(), type);
                setHasFixedSize(true);
                setAdapter(mAdapter);
            } else {
                mAdapter.reload(timeTable.getVoyages());
            }
        }
    }

    @Override
    public void onComplete(Location departure, Location arrival, Date date) {
        VoyageRequest request = new VoyageRequest.Builder()
                .departure(departure)
                .arrival(arrival)
                .date(date)
                .build();

        ReservationActivity.start(getActivity(), request);
    }

    private void handleIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Location departure = Parcels.unwrap(bundle.getParcelable("departure"));
            Location arrival = Parcels.unwrap(bundle.getParcelable("arrival"));
            Date date = (Date) bundle.getSerializable("date");
            Constants.RouteType type = (Constants.RouteType) bundle.getSerializable("routeType");
            // The presenter works on a yyyy-MM-dd string, so any time of day in the date is
            // dropped here. On selection the presenter parses the string back into a Date.
            mPresenter = new TimeTablePresenter(this, departure, arrival, DateUtil.format(date, "yyyy-MM-dd"), type);
            mPresenter.start();
        }
    }

}
