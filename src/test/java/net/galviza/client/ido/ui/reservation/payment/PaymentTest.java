package net.galviza.client.ido.ui.reservation.payment;

import static net.galviza.client.ido.Harness.follow;
import static net.galviza.client.ido.Harness.nextStarted;
import static net.galviza.client.ido.Harness.screenText;
import static net.galviza.client.ido.Harness.waitFor;
import static org.junit.Assert.assertEquals;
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
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Paying for a held reservation (card with 3-D Secure, saved card, points, GarantiPay) and saving the card. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static final String GOOD_CARD = "4111111111111111";
    /** The seed's member for these tests: 300 points (more than one ticket, less than two) and two saved cards. */
    private static final String PAYER = "5309990033";
    private static final String PAYER_PASSWORD = "Puan2024";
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
    public void cardsOfOtherLengthsKeepTheirLastFourDigits() throws IOException {
        PaymentActivity pay = open(book("YKP", "YLV", false));
        fillCard(pay, "378282246310005"); // 15 digits
        pay.findViewById(R.id.done).performClick();
        confirm3ds();
        assertTrue(server.orderCodes().contains(text(follow(PaymentSuccessActivity.class), R.id.tvPNRCode)));

        PaymentActivity shortNumber = open(book("YKP", "YLV", false));
        fillCard(shortNumber, "411111111111"); // 12 digits, refused by the bank
        shortNumber.findViewById(R.id.done).performClick();
        confirm3ds();
        assertEquals("4111 **** **** 1111", text(follow(PaymentErrorActivity.class), R.id.tvCardNo));
    }

    @Test
    public void savedCardPaysWithTheChosenCard() throws IOException {
        login(PAYER, PAYER_PASSWORD);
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

    @Test
    public void pointsAreRefusedWithInsuranceOrWhenShortOtherwisePaid() {
        login(PAYER, PAYER_PASSWORD);
        double points = Double.parseDouble(IdoPrefs.getInstance().getPoints());
        int orders = server.orderCodes().size();
        PaymentActivity insured = open(book("YKP", "YLV", true));
        choosePaymentType(insured, R.string.paymenttype_ido_money);
        insured.findViewById(R.id.done).performClick();
        assertTrue(waitFor(() -> dialogText().contains("Sigortalı biletler puanla ödenemez.")));

        Reservation r = book("YKP", "BRS", false); // 150 + 5 fee
        PaymentActivity pay = open(r);
        choosePaymentType(pay, R.string.paymenttype_ido_money);
        pay.findViewById(R.id.done).performClick();
        PaymentSuccessActivity done = follow(PaymentSuccessActivity.class);
        assertEquals(r.getCart().getId(), text(done, R.id.tvPNRCode));
        assertTrue(server.orderCodes().contains(text(done, R.id.tvPNRCode)));
        assertEquals("155 " + done.getString(R.string.idomoney), text(done, R.id.tvTotal));
        assertEquals(orders + 1, server.orderCodes().size());
        assertEquals(points - 155, Double.parseDouble(IdoPrefs.getInstance().getPoints()), 0.001);

        PaymentActivity shortOf = open(book("YKP", "BRS", false));
        choosePaymentType(shortOf, R.string.paymenttype_ido_money);
        shortOf.findViewById(R.id.done).performClick();
        assertTrue(waitFor(() -> dialogText().contains("Puanınız bu ödeme için yeterli değil.")));
        assertEquals(orders + 1, server.orderCodes().size());
    }

    @Test
    public void garantiPayReturnLinkEndsInSuccessOnlyWhenTheBankCompleted() throws Exception {
        ((IdoApp) RuntimeEnvironment.getApplication()).isAppRunning = true;
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), PaymentActivity.class), 0);
        assertEquals("the return link must reach the waiting payment screen", ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        Intent bankApp = garantiPay(false);
        returnFromBank(bankApp);
        follow(PaymentErrorGarantiPayActivity.class);

        bankApp = garantiPay(true);
        http(bankApp.getStringExtra("returnUrl"), null); // the bank's app approves the order
        returnFromBank(bankApp);
        PaymentSuccessActivity done = follow(PaymentSuccessActivity.class);
        assertEquals(bankApp.getStringExtra("orderId"), text(done, R.id.tvPNRCode));
        assertTrue(server.orderCodes().contains(text(done, R.id.tvPNRCode)));
    }

    /** Pays a new reservation with GarantiPay; answers the intent that opens the bank's app. */
    private Intent garantiPay(boolean install) {
        PaymentActivity pay = open(book("YKP", "YLV", false));
        choosePaymentType(pay, R.string.paymenttype_garantipay);
        AlertDialog notInstalled = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenText(notInstalled.getWindow().getDecorView()).contains("BonusFlaş uygulaması yüklü değil."));
        if (install) {
            notInstalled.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent market = nextStarted();
            assertEquals("market://details?id=com.garanti.bonusapp", market.getDataString());
        }
        pay.findViewById(R.id.done).performClick();
        Intent bankApp = nextStarted();
        assertEquals("com.garanti.bonusapp", bankApp.getComponent().getPackageName());
        assertNotNull(bankApp.getStringExtra("garantiPayId"));
        return bankApp;
    }

    /** The bank's app opens the return link; DeepLinkActivity passes it to the waiting payment screen. */
    private void returnFromBank(Intent bankApp) {
        Uri link = Uri.parse("ido://payment?orderId=" + bankApp.getStringExtra("orderId"));
        DeepLinkActivity passing = Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        assertTrue("back from the payment screen must not route the link again", passing.isFinishing());
        Intent toPayment = nextStarted();
        assertEquals(PaymentActivity.class.getName(), toPayment.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<PaymentActivity> waiting = (ActivityController<PaymentActivity>) opened.get(opened.size() - 1);
        waiting.pause().newIntent(toPayment).resume();
    }

    @Test
    public void successScreenSavesTheNewCardAfterTheSmsCode() throws IOException {
        String member = freshPhone();
        http(server.baseUrl() + "services/v2/users", "{\"mobile\":\"" + member + "\",\"password\":\"Kayit123\","
                + "\"firstName\":\"Deniz\",\"lastName\":\"Kaya\",\"email\":\"" + member + "@example.com\"}");
        login(member, "Kayit123");
        PaymentActivity pay = open(book("YKP", "YLV", false));
        fillCard(pay, GOOD_CARD);
        pay.findViewById(R.id.done).performClick();
        confirm3ds();
        PaymentSuccessActivity done = follow(PaymentSuccessActivity.class);
        View saveCard = done.findViewById(R.id.laySaveCard);
        assertEquals(View.VISIBLE, saveCard.getVisibility());
        saveCard.performClick();

        CardSaveActivity save = follow(CardSaveActivity.class);
        String gsm = freshPhone();
        waitFor(() -> save.findViewById(R.id.btnSendSMS) != null);
        ((EditText) save.findViewById(R.id.phone)).setText("0" + gsm);
        ((EditText) save.findViewById(R.id.name)).setText("Seyahat kartım");
        save.findViewById(R.id.btnSendSMS).performClick();
        assertTrue(waitFor(() -> server.lastCode(gsm) != null && save.findViewById(R.id.code) != null));
        String sent = server.lastCode(gsm);

        confirmCode(save, sent.equals("000000") ? "111111" : "000000");
        assertTrue(waitFor(() -> screenText(save).contains("Kartınız kaydedilemedi")));
        save.findViewById(R.id.btn_try_again).performClick(); // back to the code step with a new code
        assertTrue(waitFor(() -> !sent.equals(server.lastCode(gsm)) && save.findViewById(R.id.code) != null));

        confirmCode(save, server.lastCode(gsm));
        assertTrue(waitFor(() -> screenText(save).contains("Kartınız kaydedildi")));
        boolean listed = false;
        for (Card c : IdoDataManager.getInstance().getSavedCards().toBlocking().first().getCards()) {
            listed |= "Seyahat kartım".equals(c.getCardName()) && c.getMaskedCardNo().endsWith("1111");
        }
        assertTrue(listed);
    }

    private static void confirmCode(Activity save, String code) {
        ((EditText) save.findViewById(R.id.code)).setText(code);
        save.findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    public void expiredReservationShowsItsDialogAndGoesHome() {
        PaymentActivity pay = open(book("YKP", "YLV", false));
        fillCard(pay, GOOD_CARD);
        server.expireReservations();
        pay.findViewById(R.id.done).performClick();
        assertTrue(waitFor(() -> dialogText().contains(pay.getString(R.string.alert_check_time))));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(HomeActivity.class);
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : screenText(d.getWindow().getDecorView());
    }

    private String freshPhone() {
        String phone;
        do {
            phone = "53" + (10000000 + RANDOM.nextInt(90000000));
        } while (server.hasUser(phone));
        return phone;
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
        voyage.setQuota(quota);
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

    private static String http(String url, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (body != null) {
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
