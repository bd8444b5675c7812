package net.galviza.client.ido.ui.settings;

import static net.galviza.client.ido.Harness.follow;
import static net.galviza.client.ido.Harness.screenText;
import static net.galviza.client.ido.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import io.realm.Realm;

import net.galviza.client.ido.Harness;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.loyalty.login.LoginActivityNew;
import net.galviza.client.ido.ui.settings.card.SavedCardActivity;
import net.galviza.client.ido.ui.settings.passenger.SavedPassengerActivity;
import net.galviza.client.ido.ui.settings.passenger.detail.AddPassengerActivity;
import net.galviza.client.ido.ui.settings.vehicle.SavedVehicleActivity;
import net.galviza.client.ido.ui.settings.vehicle.detail.AddVehicleActivity;
import net.galviza.client.ido.view.IdoEditLabelMaterial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/** Settings jobs: saved cards (stand-in server), saved passengers and saved vehicles (Realm). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final AtomicLong NUMBERS = new AtomicLong(System.nanoTime() % 100000000L);

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        IdoPrefs.getInstance().logout();
    }

    @After
    public void signOut() {
        IdoPrefs.getInstance().logout();
    }

    @Test
    public void savedCardsListAndDeleteAfterConfirming() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("5309990022");   // a seed member with two cards, kept for this test
        ((EditText) login.findViewById(R.id.password)).setText("Kart2025");
        click(login, R.id.login);
        assertTrue(waitFor(login::isFinishing));

        SavedCardActivity cards = Robolectric.buildActivity(SavedCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SavedCardActivity.class)).setup().get();
        assertTrue(waitFor(() -> listed(cards).contains("Maaş kartım") && listed(cards).contains("Alışveriş kartım")));
        clickRow(cards.findViewById(R.id.recycler_view), rowOf(cards, "Maaş kartım"), R.id.delete);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Maaş kartım adlı kartı silmek"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !listed(cards).contains("Maaş kartım") && listed(cards).contains("Alışveriş kartım")));
        List<Card> left = IdoDataManager.getInstance().getSavedCards().toBlocking().first().getCards();
        assertEquals(1, left.size());
        assertEquals("Alışveriş kartım", left.get(0).getCardName());
    }

    @Test
    public void savedPassengersAddEditDelete() {
        String phone = "54" + String.format("%08d", NUMBERS.incrementAndGet() % 100000000L);
        String name = "YOLCU" + phone.substring(6);
        SavedPassengerActivity list = fromDrawer(R.id.saved_passengers, SavedPassengerActivity.class);
        click(list, R.id.btn_add);
        assertTrue(waitFor(() -> dialog(list) != null));
        clickRow(dialog(list).getView().findViewById(R.id.recycler_view), 0, 0);   // adult
        AddPassengerActivity add = follow(AddPassengerActivity.class);
        click(add, R.id.label_left);
        label(add, R.id.first_name).setText(name);
        label(add, R.id.last_name).setText("DENIZ");
        label(add, R.id.phone).setText("0412345678");
        label(add, R.id.email).setText("yolcu@example.com");
        label(add, R.id.national_id).setText("10000000146");
        label(add, R.id.hes_code).setText("A1B2C3D4E5");
        pickDate(add, 1980, 0, 10);
        click(add, R.id.save);
        assertEquals("Telefon 05 ile başlamalıdır.", screenText(add.findViewById(R.id.phone)).trim().split("\n")[0]);
        label(add, R.id.phone).setText("0" + phone);
        click(add, R.id.save);
        assertTrue(waitFor(add::isFinishing));
        assertTrue(waitFor(() -> listed(list).contains(name + " DENIZ")));

        Passenger stored = passenger(phone);
        assertEquals("1980-01-10", stored.getBirthdate());
        assertEquals("MALE", stored.getGender());
        assertEquals("A1B2C3D4E5", stored.getHesCode());

        // a family member saved with the same phone is not touched by the edit
        Passenger family = new Passenger();
        family.setName("AILE");
        family.setSurname("DENIZ");
        family.setPhone(phone);
        Realm.getDefaultInstance().executeTransaction(realm -> realm.insert(family));
        clickRow(list.findViewById(R.id.recycler_view), rowOf(list, name), R.id.edit);
        AddPassengerActivity edit = follow(AddPassengerActivity.class);
        assertEquals("0" + phone.substring(0, 3) + " " + phone.substring(3, 6) + " " + phone.substring(6, 8) + " " + phone.substring(8),
                label(edit, R.id.phone).getText());
        click(edit, R.id.label_left);   // the edit screen starts with no gender chosen
        label(edit, R.id.last_name).setText("DALGA");
        click(edit, R.id.save);
        assertTrue(waitFor(() -> listed(list).contains(name + " DALGA")));
        assertFalse(listed(list).contains(name + " DENIZ"));
        assertTrue(listed(list).contains("AILE DENIZ"));
        // without the family member again: deleting goes by phone and would take both
        Realm.getDefaultInstance().executeTransaction(realm -> realm.where(Passenger.class).equalTo("name", "AILE").findAll().deleteAllFromRealm());
        list.onRetry();
        assertTrue(waitFor(() -> !listed(list).contains("AILE")));

        clickRow(list.findViewById(R.id.recycler_view), rowOf(list, name), R.id.remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !listed(list).contains(name)));
        assertEquals(null, passenger(phone));
    }

    @Test
    public void savedVehiclesAddEditDelete() {
        IdoDataManager.getInstance().getVehicleTypes().toBlocking().first();   // as the start screen loads them
        String plate = "34" + (char) ('A' + NUMBERS.incrementAndGet() % 26) + "B" + (1000 + NUMBERS.get() % 9000);
        String other = "06" + (char) ('A' + NUMBERS.incrementAndGet() % 26) + "C" + (1000 + NUMBERS.get() % 9000);
        SavedVehicleActivity list = fromDrawer(R.id.saved_vehicles, SavedVehicleActivity.class);
        addVehicle(list, plate);
        addVehicle(list, other);
        assertTrue(waitFor(() -> listed(list).contains(plate) && listed(list).contains(other)));

        clickRow(list.findViewById(R.id.recycler_view), rowOf(list, plate), R.id.edit);
        AddVehicleActivity edit = follow(AddVehicleActivity.class);
        assertEquals(plate, label(edit, R.id.plate).getText());
        label(edit, R.id.plate).setText("34X");
        click(edit, R.id.save);
        assertEquals("Plaka en az 7 karakter olmalıdır.", screenText(edit.findViewById(R.id.plate)).trim().split("\n")[0]);
        label(edit, R.id.plate).setText("99ABC123");
        click(edit, R.id.save);
        assertEquals("Plaka geçersiz.", screenText(edit.findViewById(R.id.plate)).trim().split("\n")[0]);
        String renamed = "35" + plate.substring(2);
        label(edit, R.id.plate).setText(renamed);
        click(edit, R.id.lpg);
        click(edit, R.id.save);
        assertTrue(waitFor(() -> listed(list).contains(renamed) && !listed(list).contains(plate)));
        assertTrue(vehicle(renamed).isLpg());

        clickRow(list.findViewById(R.id.recycler_view), rowOf(list, renamed), R.id.remove);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> !listed(list).contains(renamed)));
        assertEquals(null, vehicle(renamed));
        assertTrue(listed(list).contains(other));
    }

    // ------------------------------------------------------------------------------------------

    private void addVehicle(SavedVehicleActivity list, String plate) {
        click(list, R.id.btn_add);
        assertTrue(waitFor(() -> dialog(list) != null));
        clickRow(dialog(list).getView().findViewById(R.id.recycler_view), 0, 0);   // car
        AddVehicleActivity add = follow(AddVehicleActivity.class);
        label(add, R.id.plate).setText(plate);
        click(add, R.id.brand);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(add, R.id.save);
        assertTrue(waitFor(add::isFinishing));
    }

    private static <T extends Activity> T fromDrawer(int item, Class<T> type) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.left_navigation_view)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));   // the drawer starts it after 150 ms
        T activity = follow(type);
        waitFor(() -> false, 100);
        return activity;
    }

    private static DialogFragment dialog(FragmentActivity activity) {
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getView() != null) return (DialogFragment) f;
        }
        return null;
    }

    /** The rows the list shows, laid out now (no frame is drawn while the test holds the looper). */
    private static String listed(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layOut(list);
        return list.getVisibility() == View.VISIBLE ? screenText(list) : "";
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static void clickRow(RecyclerView list, int position, int viewId) {
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        waitFor(() -> false, 50);
    }

    private static int rowOf(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (screenText(list.getChildAt(i)).contains(text)) return list.getChildAdapterPosition(list.getChildAt(i));
        }
        throw new AssertionError(text + " not listed");
    }

    private static void pickDate(FragmentActivity activity, int year, int month, int day) {
        click(activity, R.id.birth_date);
        waitFor(() -> dialog(activity) != null);
        DialogFragment date = dialog(activity);
        ((DatePicker) date.getView().findViewById(R.id.date_picker)).updateDate(year, month, day);
        date.getView().findViewById(R.id.done).performClick();
        waitFor(() -> false, 50);
    }

    /** Clicks a view and lets the main looper run (butterknife ignores a second click until then). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IdoEditLabelMaterial label(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static Passenger passenger(String phone) {
        List<Passenger> found = Realm.getDefaultInstance().where(Passenger.class).equalTo(Passenger.FIELD_PHONE, phone).findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private static Vehicle vehicle(String plate) {
        List<Vehicle> found = Realm.getDefaultInstance().where(Vehicle.class).equalTo(Vehicle.FIELD_PLATE, plate).findAll();
        return found.isEmpty() ? null : found.get(0);
    }
}
