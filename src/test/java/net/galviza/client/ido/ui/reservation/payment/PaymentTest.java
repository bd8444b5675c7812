package net.galviza.client.ido.ui.reservation.payment;

import static net.galviza.client.ido.Harness.follow;
import static net.galviza.client.ido.Harness.nextStarted;
import static net.galviza.client.ido.Harness.screenText;
import static net.galviza.client.ido.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import net.galviza.client.ido.Harness;
import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.BillingInfo;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.ContactPerson;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.Quota;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.data.model.request.AvailabilityRequest;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.ui.browser.BrowserActivity;
import net.galviza.client.ido.ui.deeplink.DeepLinkActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.reservation.payment.card.CardSaveActivity;
import net.galviza.client.ido.ui.ticket.TicketActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.stubs.ferry.FerryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Paying for a held reservation (card with 3-D Secure, saved card, points, GarantiPay) and saving the card. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String GOOD_CARD = "4111111111111111";
    private static final Random RANDOM = new Random();

    private FerryServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = Harness.servers();
        IdoPrefs.getInstance().logout();
    }

    @After
    public void tearDown() {
        // the payment screens listen on the app-wide bus until destroyed
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void anonymousCardPaymentApprovedShowsPnr() throws IOException {
        Reservation r = book("YKP", "YLV", false);
        PaymentActivity pay = open(r);
        fillCard(pay, GOOD_CARD);
        pay.findViewById(R.id.done).performClick();
        String bank = confirm3ds();
        assertTrue(bank, bank.contains("**** 1111"));

        PaymentSuccessActivity done = follow(PaymentSuccessActivity.class);
        String pnr = text(done, R.id.tvPNRCode);
        assertTrue(pnr + " " + server.orderCodes(), server.orderCodes().contains(pnr));
        assertTrue(text(done, R.id.tvTotal), text(done, R.id.tvTotal).startsWith("115"));
        assertEquals(View.GONE, done.findViewById(R.id.laySaveCard).getVisibility());
        done.findViewById(R.id.tvTickets).performClick();
        assertStarted(TicketActivity.class);
        done.findViewById(R.id.tvHome).performClick();
        assertStarted(HomeActivity.class);
    }

    @Test
    public void refusedCardShowsTheBanksReason() throws IOException {
        login("5321234567", "Deniz123");
        int orders = server.orderCodes().size();
        PaymentActivity pay = open(book("YKP", "YLV", false));
        fillCard(pay, "4111111111111112"); // fails the Luhn check
        pay.findViewById(R.id.done).performClick();
        confirm3ds();

        PaymentErrorActivity error = follow(PaymentErrorActivity.class);
        assertEquals("Kart numarası geçersiz.", text(error, R.id.tvFailedMessage));
        assertEquals("4111 **** **** 1112", text(error, R.id.tvCardNo));
        assertEquals(orders, server.orderCodes().size());
    }

    @Test
    public void savedCardPaysWithTheChosenCard() throws IOException {
        login("5309990011", "Kart2024");
        PaymentActivity pay = open(book("YKP", "YLV", false));
        choosePaymentType(pay, R.string.paymenttype_saved_card);
        ViewPager cards = pay.findViewById(R.id.view_pager);
        assertEquals(2, cards.getAdapter().getCount());
        cards.setCurrentItem(1);
        pay.findViewById(R.id.done).performClick();
        String bank = confirm3ds();
        assertTrue(bank, bank.contains("**** 0008") && bank.contains("onaylandı"));

        PaymentSuccessActivity done = follow(PaymentSuccessActivity.class);
        assertTrue(server.orderCodes().contains(text(done, R.id.tvPNRCode)));
        assertEquals(View.GONE, done.findViewById(R.id.laySaveCard).getVisibility());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Class<? extends Activity> type) {
        Intent next = nextStarted();
        assertNotNull(type.getSimpleName() + " not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    // ---- the program's own calls ------------------------------------------------------------------

    private static void login(String phone, String password) {
        IdoDataManager.getInstance().login(phone, password).toBlocking().first();
        IdoDataManager.getInstance().getMyAccount().toBlocking().first();
    }

    /**
     * Holds one adult on tomorrow's first voyage (economy) with the calls the booking screens make:
     * cart, availability, total price, reservation, passenger and contact details.
     */
    private static Reservation book(String from, String to, boolean insurance) {
        IdoDataManager dm = IdoDataManager.getInstance();
        Cart cart = dm.createEmptyCart().toBlocking().first();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        ArrayList<PassengerType> adult = new ArrayList<>();
        adult.add(new PassengerType("DISC08", 1));
        Voyage voyage = dm.getAvailableVoyageQuotas(cart.getId(), new AvailabilityRequest(from, to,
                DateUtil.format(day.getTime(), "yyyy-MM-dd"), adult, new ArrayList<>()), null)
                .toBlocking().first().getDepartureVoyage().getVoyages().get(0);
        Quota quota = null;
        for (Quota q : voyage.getQuotas()) if (q.getId().endsWith("-ECO")) quota = q;
        dm.calculateTotalPrice(cart.getId(), quota.getId(), true).toBlocking().first();
        Reservation held = dm.makeReservation(cart.getId(), quota.getId(), null).toBlocking().first().getReservation();
        Passenger p = held.getPassengers().get(0);
        p.setName("DENIZ");
        p.setSurname("KAYA");
        p.setGender("MALE");
        p.setInsurance(insurance);
        ContactPerson contact = new ContactPerson();
        contact.setName("DENIZ KAYA");
        contact.setEmail("deniz.kaya@example.com");
        contact.setPhone("05321112233");
        held.setContactPerson(contact);
        held.setBillingInfo(new BillingInfo());
        Reservation r = dm.updateReservation(cart.getId(), held).toBlocking().first();
        r.setCart(cart);
        r.setDepartureDate(DateUtil.setHourAndMinuteOfDate(day.getTime(), voyage.getDepartureTime()));
        r.setDepartureVoyage(voyage);
        r.setDepartureQuota(quota);
        return r;
    }

    /** Opens the payment screen with the extras SummaryActivity sends (ticket price and fee from the leg total). */
    private PaymentActivity open(Reservation r) {
        CalculateTotalPriceResponse leg = IdoDataManager.getInstance()
                .calculateTotalPrice(r.getCart().getId(), r.getDepartureQuota().getId(), true)
                .toBlocking().first();
        Activity summary = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentActivity.start(summary, leg.getTotalPrice() - leg.getServicefee(),
                leg.getServicefee(), r, null);
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class, nextStarted()).setup();
        opened.add(c);
        return c.get();
    }

    // ---- what the user does on the payment screen -------------------------------------------------

    private static void fillCard(PaymentActivity pay, String number) {
        ((IdoEditLabelMaterial) pay.findViewById(R.id.etCardOwner)).setText("DENIZ KAYA");
        ((IdoEditLabelMaterial) pay.findViewById(R.id.etCardNo)).setText(number);
        ((IdoEditLabelMaterial) pay.findViewById(R.id.etSecCode)).setText("123");
        pay.findViewById(R.id.expiry_month).performClick();
        pick(12);
        pay.findViewById(R.id.expiry_year).performClick();
        pick(Calendar.getInstance().get(Calendar.YEAR) + 2);
    }

    /** Turns the number picker dialog to a value and confirms it. */
    private static void pick(int value) {
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(value);
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static void choosePaymentType(PaymentActivity pay, int type) {
        String wanted = pay.getString(type);
        // the list offers what the screen knows so far (saved cards arrive after it opens)
        assertTrue(wanted + " not offered", waitFor(() -> {
            pay.findViewById(R.id.paymentType).performClick();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            ListView list = d.getListView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (wanted.equals(list.getAdapter().getItem(i).toString())) return list.performItemClick(null, i, i);
            }
            d.dismiss();
            return false;
        }));
        waitFor(() -> true);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * Plays the bank's pages in the BrowserActivity that the payment opened (the WebView runs no script here):
     * its client sees the 3-D Secure page and then the merchant's callback page load, whose script hands
     * paymentData to the htmlViewer bridge. Answers the bank page.
     */
    private static String confirm3ds() throws IOException {
        BrowserActivity browser = follow(BrowserActivity.class);
        WebView web = browser.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        WebViewClient client = shadow.getWebViewClient();
        String bankUrl = shadow.getLastLoadedUrl();
        client.onPageStarted(web, bankUrl, null);
        String bank = http(bankUrl, null);
        client.onPageFinished(web, bankUrl);
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*?name=\"ref\" value=\"([^\"]+)\"").matcher(bank);
        assertTrue(bank, form.find());
        client.onPageStarted(web, form.group(1), null);
        String callback = http(form.group(1), "ref=" + form.group(2));
        client.onPageFinished(web, form.group(1));
        Matcher data = Pattern.compile("var paymentData = (\\{.*?\\});").matcher(callback);
        assertTrue(callback, data.find());
        ((BrowserActivity.HtmlViewer) shadow.getJavascriptInterface("htmlViewer")).view(data.group(1));
        return bank;
    }

    private static String http(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
