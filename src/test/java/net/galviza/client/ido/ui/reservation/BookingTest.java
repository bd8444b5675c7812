package net.galviza.client.ido.ui.reservation;

import static net.galviza.client.ido.Harness.screenText;
import static net.galviza.client.ido.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import net.galviza.client.ido.Harness;
import net.galviza.client.ido.R;
import net.galviza.client.ido.TicketTimerService;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.reservation.availability.AvailabilityActivity;
import net.galviza.client.ido.ui.reservation.passengerInfo.PassengerInfoActivity;
import net.galviza.client.ido.ui.reservation.payment.PaymentActivity;
import net.galviza.client.ido.ui.reservation.summary.SummaryActivity;
import net.galviza.client.ido.ui.reservation.summary.seatselection.SeatSelectionActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.client.ido.view.IdoSegmentButton2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Booking a trip against the stand-in ferry server, from the search form to the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        // what the splash screen loads before the search form can offer passenger and vehicle types
        IdoDataManager.getInstance().getPassengerTypes().toBlocking().first();
        IdoDataManager.getInstance().getVehicleTypes().toBlocking().first();
    }

    @After
    public void tearDown() {
        // runs what is still queued, e.g. ButterKnife's re-enabling of clicks, before the next test
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    @Test
    public void oneWayWithTwoAdultsReachesPayment() throws Exception {
        ReservationActivity search = search("Yenikapı", "Bursa (Güzelyalı)", 1);
        // closing the passenger list with its done button leaves the form listening
        search.findViewById(R.id.layPassenger).performClick();
        DialogFragment list = shown(search, "PassengerDialogNew");
        list.getView().findViewById(R.id.done).performClick();
        waitFor(() -> !list.isAdded(), 2000);
        dialogItem(search, R.id.layPassenger, string(R.string.adult));
        assertTrue(screenText(search).contains(string(R.string.adult) + "\n2"));
        search.findViewById(R.id.done).performClick();

        PassengerInfoActivity first = reserveFirstVoyage(follow(AvailabilityActivity.class));
        fillAdult(first, "Ali", "Yilmaz", "05321112233");
        ((CompoundButton) first.findViewById(R.id.add_saved_passenger)).setChecked(true);
        first.findViewById(R.id.done).performClick();
        PassengerInfoActivity second = follow(PassengerInfoActivity.class);
        // a saved passenger fills the page, but the same person cannot travel twice
        second.findViewById(R.id.rlSavedPassenger).performClick();
        pickListItem("Ali Yilmaz");
        assertEquals("0532 111 22 33", ((IdoEditLabelMaterial) second.findViewById(R.id.phone)).getText());
        second.findViewById(R.id.done).performClick();
        assertTrue(dialogText().contains(string(R.string.error_equals_passenger)));
        ShadowDialog.getLatestDialog().dismiss();
        fillAdult(second, "Ayse", "Demir", "05334445566");
        second.findViewById(R.id.done).performClick();

        SummaryActivity summary = follow(SummaryActivity.class);
        assertTrue(waitFor(() -> screenText(summary).contains("Ayse Demir")));
        assertTrue(screenText(summary).contains("Yenikapı\n-\nBursa (Güzelyalı)"));
        chooseSeats(summary, R.id.seat_selection_departure);
        assertTrue(screenText(summary).matches("(?s).*Ali Yilmaz\n150 TL\nE\\d+\nAyse Demir\n150 TL\nE\\d+\n.*"));
        assertTrue(screenText(summary).contains("Toplam\n305 TL"));
        Reservation stored = pay(summary, "ali@example.com");
        assertEquals("Ali", stored.getPassengers().get(0).getName());
        assertEquals("m", stored.getPassengers().get(0).getGender());
        assertEquals("Demir", stored.getPassengers().get(1).getSurname());
        assertEquals("ali@example.com", stored.getContactPerson().getEmail());
    }

    @Test
    public void roundTripReservesBothLegs() throws Exception {
        ReservationActivity search = start(ReservationActivity.class, new Intent());
        assertTrue(waitFor(() -> screenText(search).contains(string(R.string.adult) + "\n1")));
        search.findViewById(R.id.type).findViewById(R.id.label_right).performClick();
        pickRoute(search, "Yenikapı", "Yalova", 1);
        // the return tab starts from the departure's ports the other way round
        search.findViewById(R.id.subType).findViewById(R.id.label_right).performClick();
        assertTrue(waitFor(() -> screenText(search).contains("Yalova\n" + string(R.string.to) + "\nYenikapı\n")
                && screenText(search).contains(string(R.string.adult) + "\n1")));
        pickDate(search, 2);
        search.findViewById(R.id.done).performClick();

        AvailabilityActivity departure = follow(AvailabilityActivity.class);
        RecyclerView voyages = departure.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> voyages.getAdapter() != null && voyages.getAdapter().getItemCount() > 0));
        // the price bar: the cheapest fare of each of three days, and the next three days on demand
        assertEquals("70 TL", ((TextView) departure.findViewById(R.id.tv_price2)).getText().toString());
        String middle = ((TextView) departure.findViewById(R.id.tv_date2)).getText().toString();
        departure.findViewById(R.id.lay_next_date).performClick();
        assertTrue(waitFor(() -> !middle.equals(((TextView) departure.findViewById(R.id.tv_date1)).getText().toString())));
        departure.findViewById(R.id.lay_prev_date).performClick();
        assertTrue(waitFor(() -> middle.equals(((TextView) departure.findViewById(R.id.tv_date2)).getText().toString())));
        waitFor(() -> false, 300);
        chooseVoyage(departure, R.id.lay_eco);
        PassengerInfoActivity first = reserveFirstVoyage(follow(AvailabilityActivity.class));

        fillAdult(first, "Can", "Kaya", "05351231234");
        ((CompoundButton) first.findViewById(R.id.return_join_adult)).setChecked(true);
        first.findViewById(R.id.done).performClick();
        // the return passenger page takes over the departing passenger's details
        PassengerInfoActivity back = follow(PassengerInfoActivity.class);
        assertEquals("Can", ((IdoEditLabelMaterial) back.findViewById(R.id.first_name)).getText());
        back.findViewById(R.id.done).performClick();

        SummaryActivity summary = follow(SummaryActivity.class);
        assertTrue(waitFor(() -> screenText(summary).contains("Yalova\n-\nYenikapı")));
        chooseSeats(summary, R.id.seat_selection_departure);
        // automatic seats for the return leg
        summary.findViewById(R.id.seat_selection_return).findViewById(R.id.label_left).performClick();
        assertTrue(waitFor(() -> screenText(summary).matches("(?s).*Yalova\n-\nYenikapı\n.*Can Kaya\n110 TL\nE\\d+\n.*")));
        Reservation stored = pay(summary, "can@example.com");
        assertEquals(2, stored.getPassengers().size());
        assertEquals("return", stored.getPassengers().get(1).getVoyage());
        assertEquals("Kaya", stored.getPassengers().get(1).getSurname());
        assertFalse(stored.getPassengers().get(1).getSeatNo().isEmpty());
    }

    @Test
    public void vehicleTripTakesTheDriverAndPlate() throws Exception {
        ReservationActivity search = search("Yenikapı", "Yalova", 1);
        dialogItem(search, R.id.layVehicle, "Otomobil");
        assertTrue(screenText(search).contains("Otomobil\n1"));
        assertFalse("no 'no records' message in the form", screenText(search).contains(string(R.string.support_empty_message)));
        // with a vehicle, adults are listed as in-vehicle passengers
        dialogItem(search, R.id.layPassenger, string(R.string.in_vehicle_passenger));
        search.findViewById(R.id.done).performClick();

        PassengerInfoActivity driver = reserveFirstVoyage(follow(AvailabilityActivity.class));
        fillAdult(driver, "Deniz", "Ak", "05361112233");
        driver.findViewById(R.id.done).performClick();
        PassengerInfoActivity car = follow(PassengerInfoActivity.class);
        assertEquals(View.VISIBLE, car.findViewById(R.id.layVehicle).getVisibility());
        car.findViewById(R.id.driver).performClick();
        pickListItem("Deniz Ak");
        ((IdoEditLabelMaterial) car.findViewById(R.id.plate)).setText("34ABC123");
        ((CompoundButton) car.findViewById(R.id.saved_vehicles)).setChecked(true);
        car.findViewById(R.id.done).performClick();

        SummaryActivity summary = follow(SummaryActivity.class);
        assertTrue(waitFor(() -> screenText(summary).contains("Otomobil")));
        assertTrue(screenText(summary).contains("Deniz Ak"));
        chooseSeats(summary, R.id.seat_selection_departure);
        assertTrue(screenText(summary).contains("Toplam\n365 TL"));
        // a voucher takes its share off the fares, and taking it off again restores the total
        SearchView voucher = summary.findViewById(R.id.search_view);
        voucher.setQuery("HOSGELDIN10", false);
        summary.findViewById(R.id.add_voucher).performClick();
        assertTrue(waitFor(() -> screenText(summary).contains("Toplam\n329 TL")));
        voucher.findViewById(R.id.search_close_btn).performClick();
        assertTrue(waitFor(() -> screenText(summary).contains("Toplam\n365 TL")));
        Reservation stored = pay(summary, "deniz@example.com");
        assertEquals("34ABC123", stored.getVehicles().get(0).getPlate());
        assertEquals(stored.getPassengers().get(0).getCartItemId(), stored.getVehicles().get(0).getDependentPassenger());
        // "add to saved" keeps the vehicle for later bookings
        Realm realm = Realm.getDefaultInstance();
        assertFalse(realm.where(Vehicle.class).equalTo("plate", "34ABC123").findAll().isEmpty());
        realm.close();
    }

    @Test
    public void favouritePortsComeFirstInThePortList() {
        ReservationActivity search = start(ReservationActivity.class, new Intent());
        search.findViewById(R.id.departure).performClick();
        DialogFragment ports = shown(search, "LocationDialogNew");
        View star = row(ports, "Bandırma").findViewById(R.id.favorite);
        if (!star.isSelected()) star.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ports.getView().findViewById(R.id.imgBack).performClick();
        assertTrue(waitFor(() -> !ports.isAdded()));
        search.findViewById(R.id.departure).performClick();
        RecyclerView list = shown(search, "LocationDialogNew").getView().findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getChildCount() > 1));
        layout(list);
        assertEquals("Bandırma", screenText(list.getChildAt(0)).trim());
        assertTrue(list.getChildAt(0).findViewById(R.id.favorite).isSelected());
    }

    @Test
    public void searchChecksShowTheirMessages() {
        ReservationActivity search = search("Yenikapı", "Bursa (Güzelyalı)", 1);
        // an adult may take three pets, no more
        dialogItem(search, R.id.layPassenger, string(R.string.pet));
        rowButton(search, string(R.string.pet), R.id.increment);
        rowButton(search, string(R.string.pet), R.id.increment);
        assertTrue(screenText(search).contains(string(R.string.pet) + "\n3"));
        rowButton(search, string(R.string.pet), R.id.increment);
        assertTrue(dialogText().contains(string(R.string.error_pet_limit_exceeded)));
        assertTrue(screenText(search).contains(string(R.string.pet) + "\n3"));
        ShadowDialog.getLatestDialog().dismiss();

        // children need an adult
        rowButton(search, string(R.string.adult), R.id.decrement);
        dialogItem(search, R.id.layPassenger, "Bebek");
        search.findViewById(R.id.done).performClick();
        assertTrue(dialogText().contains(string(R.string.error_child_without_parent)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStudentTakesPetsLikeAnAdult() {
        ReservationActivity search = search("Yenikapı", "Bursa (Güzelyalı)", 1);
        // an adult and a student may take six pets between them
        dialogItem(search, R.id.layPassenger, string(R.string.student));
        dialogItem(search, R.id.layPassenger, string(R.string.pet));
        for (int i = 0; i < 3; i++) rowButton(search, string(R.string.pet), R.id.increment);
        assertTrue(screenText(search).contains(string(R.string.pet) + "\n4"));
        search.findViewById(R.id.done).performClick();
        follow(AvailabilityActivity.class);
    }

    @Test
    public void infantAndPetPagesCheckTheirOwnFields() throws Exception {
        ReservationActivity search = search("Yenikapı", "Bursa (Güzelyalı)", 1);
        dialogItem(search, R.id.layPassenger, "Bebek");
        dialogItem(search, R.id.layPassenger, string(R.string.pet));
        search.findViewById(R.id.done).performClick();

        PassengerInfoActivity adult = reserveFirstVoyage(follow(AvailabilityActivity.class));
        fillAdult(adult, "Ece", "Tan", "05371112233");
        adult.findViewById(R.id.done).performClick();

        PassengerInfoActivity infant = follow(PassengerInfoActivity.class);
        assertEquals(View.VISIBLE, infant.findViewById(R.id.layInfant).getVisibility());
        ((IdoEditLabelMaterial) infant.findViewById(R.id.first_nameI)).setText("Ela");
        ((IdoEditLabelMaterial) infant.findViewById(R.id.last_nameI)).setText("Tan");
        ((IdoSegmentButton2) infant.findViewById(R.id.genderI)).setSelection(1);
        String born = DateUtil.format(new Date(System.currentTimeMillis() - 2L * 365 * 86400000), "dd.MM.yyyy");   // within the infant type's band
        ((IdoLabelMaterial) infant.findViewById(R.id.birth_dateI)).setValue(born);
        infant.findViewById(R.id.infant_companion).performClick();
        pickListItem("Ece Tan");
        // insuring the child asks for the child's own valid national id
        ((CompoundButton) infant.findViewById(R.id.insurance_travelI)).setChecked(true);
        ((IdoEditLabelMaterial) infant.findViewById(R.id.national_idI)).setText("12345678901");
        infant.findViewById(R.id.done).performClick();
        waitFor(() -> false, 200);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((IdoEditLabelMaterial) infant.findViewById(R.id.national_idI)).setText("10000000146");
        infant.findViewById(R.id.done).performClick();

        PassengerInfoActivity pet = follow(PassengerInfoActivity.class);
        assertEquals(View.VISIBLE, pet.findViewById(R.id.layPet).getVisibility());
        pet.findViewById(R.id.done).performClick();
        waitFor(() -> false, 200);
        assertNull("a pet needs its companion", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        pet.findViewById(R.id.pet_companion).performClick();
        pickListItem("Ece Tan");
        pet.findViewById(R.id.done).performClick();

        SummaryActivity summary = follow(SummaryActivity.class);
        assertTrue(waitFor(() -> screenText(summary).contains("Ela Tan")));
        chooseSeats(summary, R.id.seat_selection_departure);
        Reservation stored = pay(summary, "ece@example.com");
        assertEquals("10000000146", stored.getInfants().get(0).getNationalId());
        assertTrue(stored.getInfants().get(0).isInsurance());
        assertEquals(stored.getPassengers().get(0).getCartItemId(), stored.getPets().get(0).getDependentPassenger());
    }

    @Test
    public void holdTimerShowsOnPassengerPagesAndSendsHomeWhenItRunsOut() {
        ReservationActivity search = search("Yenikapı", "Bursa (Güzelyalı)", 1);
        search.findViewById(R.id.done).performClick();
        PassengerInfoActivity page = reserveFirstVoyage(follow(AvailabilityActivity.class));
        Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TicketTimerService.class.getName(), timer.getComponent().getClassName());

        // a started service does not run by itself here: run it as the system would
        Robolectric.buildService(TicketTimerService.class, timer).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("14:59", ((TextView) page.findViewById(R.id.tvRemainTime)).getText().toString());

        PrintStream err = System.err;
        System.setErr(new PrintStream(OutputStream.nullOutputStream())); // Robolectric logs every broadcast
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        } finally {
            System.setErr(err);
        }
        ActivityController<?> controller = started.get(started.size() - 1);
        controller.pause().resume();
        assertTrue(dialogText().contains(string(R.string.alert_time_over)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent home = Harness.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // ---- steps ----------------------------------------------------------------------------------

    /** The search form with a one-way route and a date days ahead. */
    private ReservationActivity search(String from, String to, int daysAhead) {
        ReservationActivity search = start(ReservationActivity.class, new Intent());
        assertTrue(waitFor(() -> screenText(search).contains(string(R.string.adult) + "\n1")));
        pickRoute(search, from, to, daysAhead);
        return search;
    }

    private static void pickRoute(ReservationActivity search, String from, String to, int daysAhead) {
        dialogItem(search, R.id.departure, from);
        // picking the departure opens the arrival list by itself
        clickItem(shown(search, "LocationDialogNew"), to);
        pickDate(search, daysAhead);
    }

    private static void pickDate(ReservationActivity search, int daysAhead) {
        search.findViewById(R.id.date).performClick();
        DialogFragment date = shown(search, "DateDialog");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        ((DatePicker) date.getView().findViewById(R.id.date_picker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getView().findViewById(R.id.done).performClick();
        waitFor(() -> !date.isAdded(), 2000);
    }

    /** Picks the class of the first voyage on an availability screen. */
    private static void chooseVoyage(AvailabilityActivity availability, int classRow) {
        RecyclerView voyages = availability.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> voyages.getAdapter() != null && voyages.getAdapter().getItemCount() > 0));
        layout(voyages);
        voyages.getChildAt(0).performClick();
        shown(availability, "TicketClassSelectionDialog").getView().findViewById(classRow).performClick();
    }

    /** Takes the first voyage's economy class; the held reservation opens the first passenger page. */
    private PassengerInfoActivity reserveFirstVoyage(AvailabilityActivity availability) {
        chooseVoyage(availability, R.id.lay_eco);
        return follow(PassengerInfoActivity.class);
    }

    private static void fillAdult(PassengerInfoActivity page, String name, String surname, String phone) {
        ((IdoEditLabelMaterial) page.findViewById(R.id.first_name)).setText(name);
        ((IdoEditLabelMaterial) page.findViewById(R.id.last_name)).setText(surname);
        ((IdoEditLabelMaterial) page.findViewById(R.id.phone)).setText(phone);
        // the gender as the user reads it: "Erkek" must send MALE
        View gender = page.findViewById(R.id.gender);
        View male = gender.findViewById(R.id.label_left);
        if (!string(R.string.lbl_erkek).equals(((TextView) male).getText().toString())) male = gender.findViewById(R.id.label_right);
        male.performClick();
        ((IdoLabelMaterial) page.findViewById(R.id.birth_date)).setValue("01.02.1985");
    }

    /**
     * Opens the seat page of a leg from the summary and does what the page does: takes free seats
     * of the quota from the seat map, posts them and hands the answer to the htmlViewer bridge.
     */
    private void chooseSeats(SummaryActivity summary, int segment) throws Exception {
        summary.findViewById(segment).findViewById(R.id.label_right).performClick();
        Intent open = Harness.nextStarted();
        SeatSelectionActivity page = start(SeatSelectionActivity.class, open);
        WebView web = page.findViewById(R.id.web_view);
        Matcher json = Pattern.compile("var request = (\\{.*\\});")
                .matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue("page without the request JSON", json.find());
        JsonObject request = JsonParser.parseString(json.group(1)).getAsJsonObject();
        String api = request.get("apiUrl").getAsString();
        String quota = request.get("quotaId").getAsString();
        Iterator<JsonElement> seats = JsonParser.parseString(http(api + "seatselection?quotaId=" + quota, null))
                .getAsJsonObject().getAsJsonArray("seats").iterator();
        JsonArray passengers = request.getAsJsonArray("passenger");
        for (JsonElement p : passengers) {
            JsonObject seat = seats.next().getAsJsonObject();
            while (!"EMPTY".equals(seat.get("status").getAsString())) seat = seats.next().getAsJsonObject();
            p.getAsJsonObject().add("seatNo", seat.get("seatNo"));
        }
        JsonObject form = new JsonObject();
        form.addProperty("quotaId", quota);
        form.add("passengers", passengers);
        String body = http(api + "seatselection?posted=true", "data=" + URLEncoder.encode(form.toString(), "UTF-8"));
        ((SeatSelectionActivity.HtmlViewer) shadowOf(web).getJavascriptInterface("htmlViewer")).viewSeat(body);
        assertTrue(waitFor(page::isFinishing));
        shadowOf(summary).receiveResult(open, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** Fills the contact mail, accepts the agreement and sends the summary; gives what the server stored. */
    private static Reservation pay(SummaryActivity summary, String email) {
        ((IdoEditLabelMaterial) summary.findViewById(R.id.email)).setText(email);
        summary.findViewById(R.id.transportation_agreement).performClick();
        summary.findViewById(R.id.done).performClick();
        Intent payment = Harness.nextStarted();
        assertNotNull("payment not started: " + dialogText(), payment);
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        return payment.getParcelableExtra("reservation");
    }

    // ---- helpers --------------------------------------------------------------------------------

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type,
                intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        started.add(c);
        return c.get();
    }

    private <T extends Activity> T follow(Class<T> type) {
        Intent intent = Harness.nextStarted();
        assertNotNull("expected " + type.getSimpleName() + " to start: " + dialogText(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for a shown dialog fragment of that class (any class for null). */
    private static DialogFragment shown(FragmentActivity activity, String type) {
        DialogFragment[] found = new DialogFragment[1];
        assertTrue(type + " not shown", waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && (type == null || f.getClass().getSimpleName().equals(type))
                        && f.isAdded() && f.getView() != null) found[0] = (DialogFragment) f;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** Clicks the view that opens a list dialog, then the list row showing the text. */
    private static void dialogItem(FragmentActivity activity, int opener, String text) {
        activity.findViewById(opener).performClick();
        clickItem(shown(activity, null), text);
    }

    private static void clickItem(DialogFragment dialog, String text) {
        row(dialog, text).performClick();
        waitFor(() -> !dialog.isAdded(), 2000);
    }

    /** The row of a dialog's list showing the text. */
    private static View row(DialogFragment dialog, String text) {
        RecyclerView list = dialog.getView().findViewById(R.id.recycler_view);
        View[] row = new View[1];
        assertTrue("no row " + text, waitFor(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (screenText(list.getChildAt(i)).contains(text)) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        }));
        return row[0];
    }

    /** Clicks a button of the search form's passenger row showing the text. */
    private static void rowButton(ReservationActivity search, String text, int button) {
        RecyclerView rows = search.findViewById(R.id.rvPassenger);
        layout(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (screenText(rows.getChildAt(i)).startsWith(text + "\n")) {
                rows.getChildAt(i).findViewById(button).performClick();
                waitFor(() -> false, 100);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Picks the row of the shown list dialog. */
    private static void pickListItem(String text) {
        assertTrue("no list", waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                waitFor(() -> !dialog.isShowing(), 2000);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : screenText(d.getWindow().getDecorView());
    }

    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }
}
