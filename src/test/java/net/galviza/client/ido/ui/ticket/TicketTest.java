package net.galviza.client.ido.ui.ticket;

import static net.galviza.client.ido.Harness.follow;
import static net.galviza.client.ido.Harness.nextStarted;
import static net.galviza.client.ido.Harness.screenText;
import static net.galviza.client.ido.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.galviza.client.ido.Harness;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.ContactPerson;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.Quota;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.data.model.request.AvailabilityRequest;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.ui.browser.BrowserActivity;
import net.galviza.client.ido.ui.reservation.availability.AvailabilityActivity;
import net.galviza.client.ido.ui.reservation.payment.PaymentActivity;
import net.galviza.client.ido.ui.ticket.change.TicketChangeActivity;
import net.galviza.client.ido.ui.ticket.change.error.TicketChangeErrorActivity;
import net.galviza.client.ido.ui.ticket.change.reservation.TicketChangeReservationActivity;
import net.galviza.client.ido.ui.ticket.change.success.TicketChangeSuccessActivity;
import net.galviza.client.ido.ui.ticket.change.summary.TicketChangeSummaryActivity;
import net.galviza.client.ido.ui.ticket.detail.TicketDetailActivity;
import net.galviza.client.ido.ui.ticket.find.TicketFindActivity;
import net.galviza.client.ido.ui.ticket.list.TicketListActivity;
import net.galviza.client.ido.ui.ticket.refund.TicketRefundActivity;
import net.galviza.client.ido.view.IdoEditLabelMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** My tickets, finding a ticket, its QR passes, refunding and changing a leg, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TicketTest {

    private static int sSeq = (int) (System.nanoTime() % 100000);

    private Context app;

    @Before
    public void setUp() throws Exception {
        Harness.servers();
        IdoPrefs.getInstance().logout();
        app = RuntimeEnvironment.getApplication();
    }

    // ---- jobs -----------------------------------------------------------------------------------

    @Test
    public void myTicketsLoggedInListsTheOrderAsActiveAndOffersItsActions() throws Exception {
        IdoDataManager.getInstance().login("5321234567", "Deniz123").toBlocking().first();
        String pnr = buy(3, "ECO", "Kaya", "05321234567", 1);
        TicketActivity a = Robolectric.buildActivity(TicketActivity.class).setup().get();
        assertTrue(waitFor(() -> screenText(a).contains(pnr), 15000));
        String s = screenText(a);
        int at = s.indexOf(pnr);
        assertTrue(s, s.lastIndexOf(a.getString(R.string.active_tickets), at) > s.lastIndexOf(a.getString(R.string.past_tickets), at));

        click(a, pnr);
        choose(a.getString(R.string.show_ticket), a.getString(R.string.show_ticket), a.getString(R.string.ticket_cancellation),
                a.getString(R.string.ticket_update));
        Intent detail = nextStarted();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(pnr, detail.getStringExtra("pnr"));
        assertEquals("Yenikapı-Yalova", detail.getStringExtra("voyagename"));
    }

    @Test
    public void myTicketsAnonymousListsTheDevicesOrders() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + (sSeq++));
        String pnr = buy(3, "ECO", "Yilmaz", phone(), 1);
        TicketActivity a = Robolectric.buildActivity(TicketActivity.class).setup().get();
        assertTrue(waitFor(() -> screenText(a).contains(pnr), 15000));

        click(a, pnr);
        choose(a.getString(R.string.ticket_cancellation), a.getString(R.string.show_ticket),
                a.getString(R.string.ticket_cancellation), a.getString(R.string.ticket_update));
        TicketRefundActivity refund = follow(TicketRefundActivity.class);
        assertTrue(screenText(refund).contains(pnr));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + (sSeq++));
        TicketActivity other = Robolectric.buildActivity(TicketActivity.class).setup().get();
        assertTrue(waitFor(() -> screenText(other).contains(other.getString(R.string.no_tickets)), 15000));
    }

    @Test
    public void findByPhoneListsTheLegsAndOpensTheChange() throws Exception {
        String phone = phone();
        String pnr = buy(3, "ECO", "Şahin", phone, 1);
        find(R.string.ticket_update, pnr, "", phone.substring(1));
        TicketListActivity list = follow(TicketListActivity.class);
        String s = screenText(list);
        assertTrue(s, s.contains("Yenikapı - Yalova") && s.contains("06:45 - 08:00"));

        legAction(list);
        TicketChangeActivity change = follow(TicketChangeActivity.class);
        s = screenText(change);
        assertTrue(s, s.contains(pnr) && s.contains(phone.substring(1)) && s.contains("Mevcut tutar: 110₺"));
    }

    @Test
    public void findWithAWrongSurnameShowsNotFound() throws Exception {
        String pnr = buy(3, "ECO", "Arslan", phone(), 1);
        TicketFindActivity f = find(R.string.ticket_cancellation, pnr, "Kurt", "");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null, 15000));
        assertTrue(screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(f.getString(R.string.ticket_not_found)));
        assertNull(shadowOf(f).getNextStartedActivity());
    }

    @Test
    public void findChecksTheFieldsBeforeAsking() {
        TicketFindActivity f = find(R.string.ticket_cancellation, " ", "Kaya", "");
        assertEquals(f.getString(R.string.pnr_field_cannot_empty), ShadowToast.getTextOfLatestToast());
        find(R.string.ticket_cancellation, "ABC234", " ", "");
        assertEquals(f.getString(R.string.enter_surname_or_tel_no_for_continue), ShadowToast.getTextOfLatestToast());
        f = find(R.string.ticket_cancellation, "ABC234", "", "4321234567");
        assertEquals("Telefon 05 ile başlamalıdır.", String.valueOf(((TextView) f.findViewById(R.id.et_mobile)).getError()));
        TicketFindActivity last = f;
        assertFalse(waitFor(() -> shadowOf(last).getNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null, 1500));
    }

    @Test
    public void qrPassesShowEachPassengersTicket() throws Exception {
        String pnr = buy(3, "ECO", "Aydin", phone(), 2);
        TicketDetailActivity d = Robolectric.buildActivity(TicketDetailActivity.class, new Intent(app, TicketDetailActivity.class)
                .putExtra("pnr", pnr).putExtra("name", "Aydin").putExtra("voyagename", "Yenikapı-Yalova")).setup().get();
        ViewPager pager = d.findViewById(R.id.view_pager);
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getChildCount() == 2
                && ((ImageView) pager.getChildAt(0).findViewById(R.id.qr_code)).getDrawable() != null
                && ((ImageView) pager.getChildAt(1).findViewById(R.id.qr_code)).getDrawable() != null, 15000));
        for (int i = 0; i < 2; i++) {
            View page = pager.getChildAt(i);
            String s = screenText(page);
            assertTrue(s, s.contains(pnr) && s.contains("Yenikapı") && s.contains("Yalova"));
            String name = ((TextView) page.findViewById(R.id.tvPassenger)).getText().toString();
            assertTrue(name, name.equals("Ece0 Aydin") || name.equals("Ece1 Aydin"));
            assertTrue(decode(page.findViewById(R.id.qr_code)).startsWith(pnr));
        }
        // a voyage that none of the order's tickets makes shows the empty state
        TicketDetailActivity other = Robolectric.buildActivity(TicketDetailActivity.class, new Intent(app, TicketDetailActivity.class)
                .putExtra("pnr", pnr).putExtra("name", "Aydin").putExtra("voyagename", "Yalova-Yenikapı")).setup().get();
        String empty = other.getString(net.galviza.support.R.string.support_empty_message);
        assertTrue(waitFor(() -> screenText(other.findViewById(R.id.empty_view)).equals(empty + "\n"), 15000));
    }

    @Test
    public void refundShowsTheAmountsAndCompletes() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + (sSeq++));   // its orders list below
        String pnr = buy(3, "ECO", "Koc", phone(), 1);
        find(R.string.ticket_cancellation, pnr, "Koc", "");
        TicketListActivity list = follow(TicketListActivity.class);
        legAction(list);
        TicketRefundActivity r = follow(TicketRefundActivity.class);
        assertTrue(waitFor(() -> screenText(r).contains("İade tutarı: 99₺"), 15000));
        assertTrue(screenText(r), screenText(r).contains("İade edilmeyen hizmet bedeli: 5₺") && screenText(r).contains("Ece0 Koc"));

        r.findViewById(R.id.btn_confirm).performClick();
        assertTrue(waitFor(() -> screenText(r).contains("99₺ tutarındaki iadeniz kartınıza aktarıldı."), 15000));
        assertTrue(ticket(pnr, "Koc").getDepartureVoyage().getPassengers().isEmpty());
        // my tickets keeps the order, marked as refunded
        TicketActivity mine = Robolectric.buildActivity(TicketActivity.class).setup().get();
        assertTrue(waitFor(() -> screenText(mine).contains(pnr + "\n" + app.getString(R.string.ticket_status_refunded)), 15000));
    }

    @Test
    public void freeChangeNeedsTheAgreementAndMovesTheTicket() throws Exception {
        String pnr = buy(3, "ECO", "Celik", phone(), 1);
        TicketChangeSummaryActivity sum = changeTo(pnr, "Celik", 4, R.id.lay_eco);
        String s = screenText(sum);
        assertTrue(s, s.contains(app.getString(R.string.lbl_ceza_tutari_uygulanmaz)) && s.contains("0 ₺"));

        sum.findViewById(R.id.done).performClick();
        assertTrue(screenText(sum).contains(app.getString(R.string.lbl_tasima_sozlesmesini_onaylamalisiniz)));
        waitFor(() -> true);
        ((CompoundButton) sum.findViewById(R.id.transportation_agreement)).setChecked(true);
        sum.findViewById(R.id.done).performClick();
        TicketChangeSuccessActivity ok = follow(TicketChangeSuccessActivity.class);
        assertTrue(screenText(ok).contains(pnr));
        assertEquals("YKP-YLV-" + LocalDate.now().plusDays(4).toString().replace("-", "") + "-0645-ECO",
                ticket(pnr, "Celik").getDepartureVoyage().getQuotaCode());

        ok.findViewById(R.id.tvTickets).performClick();
        assertEquals(TicketActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void paidChangeGoesThroughThePaymentsChangePath() throws Exception {
        String pnr = buy(3, "ECO", "Ozturk", phone(), 1);
        TicketChangeSummaryActivity sum = changeTo(pnr, "Ozturk", 4, R.id.lay_business);
        assertTrue(screenText(sum), screenText(sum).contains("50 ₺"));
        ((CompoundButton) sum.findViewById(R.id.transportation_agreement)).setChecked(true);
        sum.findViewById(R.id.done).performClick();

        PaymentActivity pay = follow(PaymentActivity.class);
        assertTrue(screenText(pay), screenText(pay).contains(app.getString(R.string.ticket_difference_amount_payable) + "\n50 TL"));
        ((IdoEditLabelMaterial) pay.findViewById(R.id.etCardOwner)).setText("ECE OZTURK");
        ((IdoEditLabelMaterial) pay.findViewById(R.id.etCardNo)).setText("4111111111111111");
        ((IdoEditLabelMaterial) pay.findViewById(R.id.etSecCode)).setText("123");
        waitFor(() -> true);
        pay.findViewById(R.id.expiry_month).performClick();
        pick(12);
        pay.findViewById(R.id.expiry_year).performClick();
        pick(Calendar.getInstance().get(Calendar.YEAR) + 2);
        pay.findViewById(R.id.done).performClick();
        BrowserActivity bank = follow(BrowserActivity.class);
        read(shadowOf((WebView) bank.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(ticket(pnr, "Ozturk").getDepartureVoyage().getQuotaCode().endsWith("-BIZ"));
    }

    @Test
    public void refusedChangeShowsTheErrorScreen() throws Exception {
        String pnr = buy(3, "ECO", "Polat", phone(), 1);
        TicketChangeSummaryActivity sum = changeTo(pnr, "Polat", 4, R.id.lay_eco);
        TicketDetailResponse.TicketDetailVoyage leg = ticket(pnr, "Polat").getDepartureVoyage();
        IdoDataManager.getInstance().postTicketRefund(pnr, "99.0", leg.entryNumbers()).toBlocking().first();
        ((CompoundButton) sum.findViewById(R.id.transportation_agreement)).setChecked(true);
        sum.findViewById(R.id.done).performClick();

        TicketChangeErrorActivity error = follow(TicketChangeErrorActivity.class);
        assertTrue(screenText(error), screenText(error).contains("Değiştirilecek bilet bulunamadı."));
        error.onBackPressed();
        Intent next = nextStarted();
        assertEquals(TicketActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** Buys a one-way Yenikapı-Yalova ticket days ahead through the program's data calls; answers the PNR. */
    private static String buy(int days, String cls, String surname, String phone, int adults) throws Exception {
        IdoDataManager dm = IdoDataManager.getInstance();
        Cart cart = dm.createEmptyCart().toBlocking().first();
        ArrayList<PassengerType> pax = new ArrayList<>();
        pax.add(new PassengerType("DISC08", adults));
        AvailabilityRequest search = new AvailabilityRequest("YKP", "YLV", LocalDate.now().plusDays(days).toString(), pax, new ArrayList<>());
        Voyage voyage = dm.getAvailableVoyageQuotas(cart.getId(), search, null).toBlocking().first().getDepartureVoyage().getVoyages().get(0);
        String quota = null;
        for (Quota q : voyage.getQuotas()) if (q.getId().endsWith("-" + cls)) quota = q.getId();
        Reservation reservation = dm.makeReservation(cart.getId(), quota, null).toBlocking().first().getReservation();
        for (int i = 0; i < adults; i++) {
            Passenger p = reservation.getPassengers().get(i);
            p.setName("Ece" + i);
            p.setSurname(surname);
            p.setGender("FEMALE");
        }
        ContactPerson contact = new ContactPerson();
        contact.setName("Ece");
        contact.setLastName(surname);
        contact.setEmail("ece@example.com");
        contact.setPhone(phone);
        reservation.setContactPerson(contact);
        dm.updateReservation(cart.getId(), reservation).toBlocking().first();
        String bank = dm.makePayment(cart.getId(), "ECE " + surname, "4111111111111111", "12", "2035", "123", "", "")
                .toBlocking().first().getRedirectUrl();
        Matcher m = Pattern.compile("\"orderCode\":\"(\\w+)\"").matcher(read(bank));
        assertTrue(m.find());
        return m.group(1);
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String phone() {
        return String.format("05%09d", 300000000 + (sSeq++ * 7919) % 100000000);
    }

    private static TicketDetailResponse ticket(String pnr, String surname) {
        return IdoDataManager.getInstance().getTicketDetail(pnr, surname, null, null).toBlocking().first();
    }

    /** The find screen opened with a title, the fields filled and search clicked. */
    private TicketFindActivity find(int title, String pnr, String surname, String mobile) {
        TicketFindActivity f = Robolectric.buildActivity(TicketFindActivity.class,
                new Intent(app, TicketFindActivity.class).putExtra("findType", app.getString(title))).setup().get();
        ((TextView) f.findViewById(R.id.et_pnr)).setText(pnr);
        ((TextView) f.findViewById(R.id.et_surname)).setText(surname);
        ((TextView) f.findViewById(R.id.et_mobile)).setText(mobile);
        f.findViewById(R.id.btn_search).performClick();
        return f;
    }

    /** From the found ticket to the change summary: new ports and date, the 06:45 voyage in a class. */
    private TicketChangeSummaryActivity changeTo(String pnr, String surname, int days, int classRow) {
        find(R.string.ticket_update, pnr, surname, "");
        TicketListActivity list = follow(TicketListActivity.class);
        legAction(list);
        follow(TicketChangeActivity.class).findViewById(R.id.btn_go_on).performClick();
        TicketChangeReservationActivity r = follow(TicketChangeReservationActivity.class);
        r.findViewById(R.id.departure).performClick();
        waitFor(() -> click(r, "Yenikapı"));
        waitFor(() -> click(r, "Yalova"));
        r.findViewById(R.id.date).performClick();
        waitFor(() -> fragmentView(r, R.id.date_picker) != null);
        LocalDate day = LocalDate.now().plusDays(days);
        ((DatePicker) fragmentView(r, R.id.date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        fragmentView(r, R.id.done).performClick();
        waitFor(() -> r.findViewById(R.id.btn_go_on).isEnabled());
        r.findViewById(R.id.btn_go_on).performClick();
        AvailabilityActivity av = follow(AvailabilityActivity.class);
        waitFor(() -> click(av, "06:45"));
        waitFor(() -> fragmentView(av, classRow) != null);
        fragmentView(av, classRow).performClick();
        TicketChangeSummaryActivity sum = follow(TicketChangeSummaryActivity.class);
        waitFor(() -> screenText(sum).contains("₺") && screenText(sum).contains("Ece0 " + surname), 15000);
        return sum;
    }

    /** Clicks the action button of the found ticket's first leg. */
    private static void legAction(TicketListActivity list) {
        RecyclerView legs = list.findViewById(R.id.recycler_view);
        legs.getChildAt(0).findViewById(R.id.btnAction).performClick();
    }

    private static View fragmentView(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View v = f.getView() == null ? null : f.getView().findViewById(id);
            if (v != null) return v;
        }
        return null;
    }

    /** Clicks the shown view with this text (or its nearest clickable parent), dialogs first; false when none shows it. */
    private static boolean click(Activity a, String text) {
        ArrayList<View> roots = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) roots.add(0, f.getView());
        }
        roots.add(a.getWindow().getDecorView());
        for (View root : roots) {
            View v = findText(root, text);
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            if (v != null) return v.performClick();
        }
        return false;
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Waits for the list dialog, checks its items and picks one. */
    private static void choose(String item, String... items) {
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null, 15000));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) shown.add(list.getAdapter().getItem(i).toString());
        assertEquals(java.util.Arrays.asList(items), shown);
        list.performItemClick(null, shown.indexOf(item), shown.indexOf(item));
    }

    /** Turns the shown number picker dialog to a value and confirms it. */
    private static void pick(int value) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        numberPicker(d.getWindow().getDecorView()).setValue(value);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true); // clicks are debounced until the main looper runs
    }

    private static NumberPicker numberPicker(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = numberPicker(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The text a shown QR code holds. */
    private static String decode(ImageView image) throws Exception {
        Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }
}
