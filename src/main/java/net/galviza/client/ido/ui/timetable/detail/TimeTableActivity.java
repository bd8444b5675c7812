/*
 * Shows the voyage timetable for one route and day as a full screen with a bottom menu. The static
 * start method packs these values into intent extras: the departure and arrival locations, a date
 * string in yyyy-MM-dd form and the route type. In onCreate, handleIntent reads them back, builds
 * a TimeTablePresenter and starts it. The presenter then calls showVoyages with each search
 * result, and calls onComplete when a voyage is picked, which opens the reservation screen for the
 * same route and date. The presenter's subscriptions are released in onDestroy.
 */
package net.galviza.client.ido.ui.timetable.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.TimeTable;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.ui.base.NavigationListActivity;
import net.galviza.client.ido.ui.reservation.ReservationActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;

import org.parceler.Parcels;

public class TimeTableActivity extends NavigationListActivity implements TimeTableContract.View {

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvFrom)
    TextView tvFrom;

    @BindView(R.id.tvTo)
    TextView tvTo;

    /**
     * Assigned only in handleIntent, so it stays null when the activity is opened without extras.
     */
    private TimeTablePresenter mPresenter;
    /**
     * Created on the first non-empty result and reused afterwards, so later results only swap its
     * data.
     */
    private TimeTableAdapter mAdapter;

    /**
     * The date must be in yyyy-MM-dd form, because handleIntent parses it with that input pattern.
     * The locations go through Parcels.wrap, so handleIntent has to read them with Parcels.unwrap
     * under the same keys.
     */
    public static void start(Context context,
                             Location departure,
                             Location arrival,
                             String date,
                             Constants.RouteType type) {
        Intent intent = new Intent(context, TimeTableActivity.class);
        intent.putExtra("departure", Parcels.wrap(departure));
        intent.putExtra("arrival", Parcels.wrap(arrival));
        intent.putExtra("date", date);
        intent.putExtra("routeType", type);
        Navi.newScene(context).intent(intent).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table_new);
        setSelectedBottomMenu(R.id.time_table);
        tvTitle.setText(R.string.time_table);
        // Keeps the list out of nested scrolling with its parent layout.
        getRecyclerView().setNestedScrollingEnabled(false);
        enableBackButton();
        handleIntent();
        // Slide transitions and setEnterTransition exist only from API 21, hence the version
        // check.
        if (Constants.isLollipop()) {
            setEnterTransition(new Slide(Gravity.BOTTOM));
        }
    }

    @Override
    public Map<String, String> getMap() {
        // A new map is built on every call, so a caller can change it without affecting later
        // calls.
        Map<String, String> map = new HashMap<>();
        map.put("p", "VoyageTimeDetail");
        return map;
    }

    @Override
    public void showVoyages(TimeTable timeTable, Constants.RouteType type) {
        // A null timetable and an empty voyage list both show the empty state, and an existing
        // adapter is left as it is.
        if (timeTable == null || Validate.isEmpty(timeTable.getVoyages())) {
            showEmpty();
        } else {
            showContent();
            // The route type is fixed when the adapter is created; reload only replaces the voyage
            // list.
            if (getAdapter() == null) {
                mAdapter = new TimeTableAdapter(this, timeTable.getVoyages(), type);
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

        ReservationActivity.start(this, request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @OnClick(R.id.imgBack)
    void back() {
        finish();
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Location departure = Parcels.unwrap(bundle.getParcelable("departure"));
            Location arrival = Parcels.unwrap(bundle.getParcelable("arrival"));
            String date = bundle.getString("date");
            // putExtra stores the enum as a Serializable, so it is read back with getSerializable
            // and cast.
            Constants.RouteType type = (Constants.RouteType) bundle.getSerializable("routeType");
            mPresenter = new TimeTablePresenter(this, departure, arrival, date, type);
            // The presenter starts loading before the labels are filled, so a missing date skips
            // only the labels, not the search.
            mPresenter.start();

            if (date == null) return;
            // Converts the yyyy-MM-dd string into day, full month name, year and weekday name for
            // display.
            String strDate = DateUtil.format(date, "yyyy-MM-dd", "dd MMMM yyyy EEEE");
            tvDate.setText(strDate);
            tvFrom.setText(departure.getPort().getName());
            tvTo.setText(arrival.getPort().getName());
        }
    }
}
