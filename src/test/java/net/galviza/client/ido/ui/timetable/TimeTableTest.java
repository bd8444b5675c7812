package net.galviza.client.ido.ui.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static net.galviza.client.ido.Harness.nextStarted;
import static net.galviza.client.ido.Harness.screenText;
import static net.galviza.client.ido.Harness.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.Harness;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.ui.reservation.ReservationActivity;
import net.galviza.client.ido.ui.timetable.detail.TimeTableActivity;
import net.galviza.client.ido.ui.timetable.detail.TimeTableFragment;
import net.galviza.client.ido.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Voyage times: route type, ports and day on the search screen, the day's voyages, buying one. */
@RunWith(RobolectricTestRunner.class)
public class TimeTableTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        Harness.servers();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The row of a list showing this text, once the server's answer is on screen. */
    private static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (screenText(list.getChildAt(i)).contains(text)) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        assertNotNull("no row " + text + " in\n" + screenText(list), found[0]);
        return found[0];
    }

    @Test
    public void theDaysVoyagesOfARouteLeadToItsReservation() {
        SearchVoyageActivity search = open(SearchVoyageActivity.class, new Intent(app, SearchVoyageActivity.class));
        search.findViewById(R.id.label_right).performClick();                 // intercity
        row(search.findViewById(R.id.rv_departures), "Yenikapı").performClick();
        row(search.findViewById(R.id.rv_arrivals), "Yalova").performClick();
        shadowOf(Looper.getMainLooper()).idle();                              // the selection arrives by the bus
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        ((MaterialCalendarView) search.findViewById(R.id.calenderView)).setSelectedDate(CalendarDay.from(day));
        search.findViewById(R.id.done).performClick();

        Intent shown = nextStarted();
        assertEquals(TimeTableActivity.class.getName(), shown.getComponent().getClassName());
        // the timetable fragment loads the same day's voyages
        ActivityController<FragmentActivity> hosting = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hosting.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TimeTableFragment.newInstance(
                Parcels.unwrap(shown.getParcelableExtra("departure")), Parcels.unwrap(shown.getParcelableExtra("arrival")),
                day.getTime(), (Constants.RouteType) shown.getSerializableExtra("routeType"))).commitNow();
        row(host.findViewById(R.id.recycler_view), "06:45");
        hosting.pause().stop().destroy();
        TimeTableActivity table = open(TimeTableActivity.class, shown);
        RecyclerView voyages = table.findViewById(R.id.recycler_view);
        View first = row(voyages, "06:45");
        String header = screenText(table);
        assertTrue(header, header.contains("Yenikapı") && header.contains("Yalova")
                && header.contains(DateUtil.format(day.getTime(), "dd MMMM yyyy EEEE")));
        assertEquals(4, voyages.getAdapter().getItemCount());
        assertEquals("08:00", ((TextView) first.findViewById(R.id.timeArrival)).getText().toString());
        assertEquals("Hızlı Feribot", ((TextView) first.findViewById(R.id.type)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.vehicleAllowed).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.disabled).getVisibility());
        assertEquals(R.drawable.lpg_ok, shadowOf(((ImageView) first.findViewById(R.id.lpgStatus)).getDrawable()).getCreatedFromResId());

        assertTrue(waitFor(() -> net.galviza.support.component.rx.Bus.getInstance().hasObservers()));
        row(voyages, "10:15").performClick();
        Intent buy = nextStarted();
        assertEquals(ReservationActivity.class.getName(), buy.getComponent().getClassName());
        VoyageRequest request = Parcels.unwrap(buy.getParcelableExtra("departure"));
        assertEquals("YKP", request.getDeparture().getPort().getCode());
        assertEquals("YLV", request.getArrival().getPort().getCode());
        assertEquals(DateUtil.format(day.getTime(), "yyyy-MM-dd"), DateUtil.format(request.getDate(), "yyyy-MM-dd"));
        String reservation = screenText(open(ReservationActivity.class, buy));
        assertTrue(reservation, reservation.contains("Yenikapı") && reservation.contains("Yalova"));
    }

    @Test
    public void doneWithoutBothPortsAsksForTheVoyage() {
        SearchVoyageActivity search = open(SearchVoyageActivity.class, new Intent(app, SearchVoyageActivity.class));
        row(search.findViewById(R.id.rv_departures), "Kadıköy").performClick();   // no arrival yet
        row(search.findViewById(R.id.rv_arrivals), "Kabataş");
        search.findViewById(R.id.done).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.error_voyage_not_filled)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
