/*
 * Screen where the user picks a route type, a departure port, an arrival port and a date, then
 * opens the timetable for that choice. Location rows post their taps on the bus, and the presenter
 * turns them into selectedDeparture and selectedArrival calls. The activity keeps the chosen
 * indices into the two adapters' lists. Choosing a departure clears the arrival list and asks the
 * presenter for arrivals from that port, which come back through showArrivals. Changing the route
 * type or retrying empties both lists and reloads departures.
 */
package net.galviza.client.ido.ui.timetable;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.timetable.detail.TimeTableActivity;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Validate;

public class SearchVoyageActivity extends NavigationActivity implements SearchVoyageContract.View {

    @BindView(R.id.type)
    IdoSegmentButton    btnType;
    @BindView(R.id.rv_departures)
    RecyclerView        rvDepartures;
    @BindView(R.id.rv_arrivals)
    RecyclerView        rvArrivals;
    @BindView(R.id.calenderView)
    MaterialCalendarView calenderView;

    private SearchVoyagePresenter mPresenter;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView  tvTitle;

    @BindString(R.string.rationale_location)
    String mRationale;

    @BindString(R.string.empty_departure_port)
    String strEmptyDeparture;
    @BindString(R.string.empty_arrival_port)
    String strEmptyArrival;
    @BindString(R.string.select_departure)
    String strSelectDeparture;
    @BindString(R.string.select_arrival)
    String strSelectArrival;

    private SearchVoyageLocationAdapter mDeparturesAdapter;
    private SearchVoyageLocationAdapter mArrivalsAdapter;

    /**
     * Starts as InnerCity to match segment position 0 in the listener below.
     */
    private Constants.RouteType routeType = Constants.RouteType.InnerCity;

    /**
     * Index into the matching adapter's list; -1 means nothing is picked.
     */
    private int selectedPositionDeparture = -1;
    private int selectedPositionArrival = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_voyage);

        setSelectedBottomMenu(R.id.time_table);

        tvTitle.setText(R.string.voyages);

        rvDepartures.setNestedScrollingEnabled(false);
        rvArrivals.setNestedScrollingEnabled(false);

        // Days before today cannot be picked. Today is preselected, so done has a date even if the
        // user never touches the calendar.
        calenderView.state().edit()
                .setMinimumDate(CalendarDay.today())
                .commit();

        calenderView.setDateSelected(CalendarDay.today(), true);
        calenderView.setDynamicHeightEnabled(true);

        // start subscribes the presenter to the bus, so row taps reach selectedDeparture and
        // selectedArrival from here on.
        mPresenter = new SearchVoyagePresenter(this);
        mPresenter.start();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Segment 0 maps to InnerCity and every other position to InterCity. Each change drops the
        // current picks, loads departures of the new type, and passes a two-entry map holding the
        // route name to setWis.
        btnType.setSelectionChangedListener(position -> {
            resetSelection();

            routeType = position == 0 ? Constants.RouteType.InnerCity : Constants.RouteType.InterCity ;
            mPresenter.getAllLocations(routeType.name());

            Map<String, String> map = new HashMap<>();
            map.put("ur", "ido://voyagetimes");
            map.put("p", routeType.name());
            setWis(map, null);

        });
    }

    @Override
    public void onRetry() {
        super.onRetry();
        resetSelection();
        // Reloads from scratch for the current route type, so any earlier picks are discarded
        // first.
        mPresenter.getAllLocations(routeType.name());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public Map<String, String> getMap() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscriptions the presenter opened through start and getAllLocations.
        mPresenter.unsubscribe();
    }

    @Override
    public boolean isValid() {
        // The size checks reject an index left over from a list that has since been replaced by a
        // shorter one.
        return selectedPositionDeparture != -1 && selectedPositionArrival != -1
                && mDeparturesAdapter.getItems().size() > selectedPositionDeparture
                && mArrivalsAdapter.getItems().size() > selectedPositionArrival;
    }

    @OnClick(R.id.done)
    void done() {
        // The selected day is sent as text in the "yyyy-MM-dd" pattern, together with both chosen
        // locations and the route type. An incomplete choice shows an alert instead, and the alert
        // is skipped while the activity is finishing.
        if (isValid() && calenderView.getSelectedDate() != null)
            TimeTableActivity.start(this,
                    mDeparturesAdapter.getItems().get(selectedPositionDeparture),
                    mArrivalsAdapter.getItems().get(selectedPositionArrival),
                    net.galviza.client.ido.util.DateUtil.format(calenderView.getSelectedDate().getDate(), "yyyy-MM-dd"), routeType);
        else if (!isFinishing())
            DialogUtil.showSingleChoiceAlertDialog(this
                    , getString(R.string.error_voyage_not_filled));
    }

    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }

    @Override
    public void showError(int error) {
        showContent();

        if (!isFinishing())
            DialogUtil.showSingleChoiceAlertDialog(this, error);
    }

    @Override
    public void showDepartures(ArrayList<Location> departures) {
        showContent();

        // An empty result leaves the adapter and its current rows untouched.
        if (Validate.isEmpty(departures))
            return;

        // The adapter and layout manager are created with the first non-empty list; later lists
        // only reload the same adapter.
        if (mDeparturesAdapter == null) {
            mDeparturesAdapter = new SearchVoyageLocationAdapter(this, departures, true);
            rvDepartures.setAdapter(mDeparturesAdapter);
            rvDepartures.setLayoutManager(new LinearLayoutManager(this));
        } else
            mDeparturesAdapter.reload(departures);
    }

    @Override
    public void showArrivals(ArrayList<Location> arrivals) {
        showContent();

        if (Validate.isEmpty(arrivals))
            return;

        if (mArrivalsAdapter == null) {
            mArrivalsAdapter = new SearchVoyageLocationAdapter(this, arrivals, false);
            rvArrivals.setAdapter(mArrivalsAdapter);
            rvArrivals.setHasFixedSize(true);
            rvArrivals.setLayoutManager(new LinearLayoutManager(this));
        } else
            mArrivalsAdapter.reload(arrivals);
    }

    @Override
    public void selectedDeparture(int position) {

        // Arrivals depend on the departure, so the old arrival list and pick are dropped before
        // the new departure is marked.
        if(mArrivalsAdapter != null) {
            selectedPositionArrival = -1;
            mArrivalsAdapter.reload(new ArrayList<>());
            mArrivalsAdapter.notifyDataSetChanged();
        }

        // Unmarks the previous row so that only one departure stays highlighted.
        if (selectedPositionDeparture != -1) {
            mDeparturesAdapter.getItems().get(selectedPositionDeparture).setSelected(false);
            mDeparturesAdapter.notifyItemChanged(selectedPositionDeparture);
        }

        if (mDeparturesAdapter != null && !Validate.isEmpty(mDeparturesAdapter.getItems())) {
            selectedPositionDeparture = position;
            mDeparturesAdapter.getItems().get(selectedPositionDeparture).setSelected(true);
            mDeparturesAdapter.notifyItemChanged(selectedPositionDeparture);

            // Requests arrivals for the picked port's code; the answer arrives in showArrivals.
            mPresenter.getAllLocations(
                    mDeparturesAdapter.getItems().get(selectedPositionDeparture).getPort().getCode()
                    , routeType.name());
        }
    }

    @Override
    public void selectedArrival(int position) {
        // Moves the highlight: the old row is cleared, then the tapped one is marked and redrawn.
        if (selectedPositionArrival != -1) {
            mArrivalsAdapter.getItems().get(selectedPositionArrival).setSelected(false);
            mArrivalsAdapter.notifyItemChanged(selectedPositionArrival);
        }

        if (mArrivalsAdapter != null && !Validate.isEmpty(mArrivalsAdapter.getItems())) {
            selectedPositionArrival = position;
            mArrivalsAdapter.getItems().get(selectedPositionArrival).setSelected(true);
            mArrivalsAdapter.notifyItemChanged(selectedPositionArrival);
        }
    }

    /**
     * The lists are emptied but the adapters are kept, so later results go through reload.
     */
    private void resetSelection() {

        if (mDeparturesAdapter != null)
            mDeparturesAdapter.reload(new ArrayList<>());
        if (mArrivalsAdapter != null)
            mArrivalsAdapter.reload(new ArrayList<>());

        selectedPositionDeparture = -1;
        selectedPositionArrival = -1;
    }

}
