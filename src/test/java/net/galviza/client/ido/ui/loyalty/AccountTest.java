package net.galviza.client.ido.ui.loyalty;

import static net.galviza.client.ido.Harness.follow;
import static net.galviza.client.ido.Harness.nextStarted;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import net.galviza.client.ido.Harness;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.CustomerAddress;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.loyalty.address.AddressInfoActivity;
import net.galviza.client.ido.ui.loyalty.aggreement.AggreementActivity;
import net.galviza.client.ido.ui.loyalty.changePassword.ChangePasswordActivity;
import net.galviza.client.ido.ui.loyalty.editprofile.EditProfileActivity;
import net.galviza.client.ido.ui.loyalty.editprofile.emailotp.EmailOtpActivity;
import net.galviza.client.ido.ui.loyalty.editprofile.smsotp.ProfileSmsOtpActivity;
import net.galviza.client.ido.ui.loyalty.forgotPassword.ForgotPasswordActivity;
import net.galviza.client.ido.ui.loyalty.login.LoginActivityNew;
import net.galviza.client.ido.ui.loyalty.profile.ProfileActivity;
import net.galviza.client.ido.ui.loyalty.register.RegisterActivityNew;
import net.galviza.client.ido.ui.loyalty.smsotp.SmsOtpActivity;
import net.galviza.client.ido.ui.reservation.selection.date.DateDialog;
import net.galviza.client.ido.ui.settings.card.SavedCardActivity;
import net.galviza.client.ido.ui.splash.SplashActivity;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoSpinner;
import net.galviza.stubs.ferry.FerryServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicLong;

/** Account jobs against the stand-in ferry server: log in, register, passwords, loyalty, profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private static final String TCKN = "10000000146";

    private FerryServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.servers();
        signOut();
    }

    /** The preferences outlive a test: start and leave signed out, with nothing remembered. */
    @After
    public void signOut() {
        IdoPrefs.getInstance().logout();
        IdoPrefs.getInstance().setisRemember(false);
        IdoPrefs.getInstance().setRememberUsername("");
    }

    @Test
    public void logInFromHomeShowsRefusalThenNameAndPoints() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_login);
        LoginActivityNew login = follow(LoginActivityNew.class);
        text(login, R.id.username, "5321234567");
        text(login, R.id.password, "yanlis1");
        click(login, R.id.login);
        assertTrue(waitFor(() -> dialogText().contains(login.getString(R.string.error_invalid_grant))));
        assertFalse(IdoPrefs.getInstance().isActive());

        dismissDialog();
        text(login, R.id.password, "Deniz123");
        click(login, R.id.remind_me);
        click(login, R.id.login);
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        HomeActivity back = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        waitFor(() -> screenText(back).contains("Ayşe Yılmaz"));
        String points = IdoDataManager.getInstance().getMyAccount().toBlocking().first().getCrmpointbalance().getTotalamount();
        String shown = screenText(back);
        assertTrue(shown, shown.contains("Ayşe Yılmaz") && shown.contains(points + " Puan"));

        // "remind me": the next start logs in again by itself (a fresh token) and keeps the phone
        String token = IdoPrefs.getInstance().getToken();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(token.equals(IdoPrefs.getInstance().getToken()));
        IdoPrefs.getInstance().logout();
        LoginActivityNew again = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        assertEquals("0532 123 45 67", ((TextView) again.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void checksShowTheirMessages() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        text(login, R.id.username, "4321234567");
        click(login, R.id.login);
        assertEquals("Telefon 05 ile başlamalıdır.", error(login, R.id.username));

        RegisterActivityNew register = Robolectric.buildActivity(RegisterActivityNew.class).setup().get();
        text(register, R.id.first_name, "Can");
        text(register, R.id.last_name, "Demir");
        text(register, R.id.phone, "0532123");
        text(register, R.id.email, "can@example.com");
        text(register, R.id.password, "123456");
        text(register, R.id.passwordAgain, "123457");
        click(register, R.id.register);
        assertEquals("Telefon 11 karakter olmalıdır.", error(register, R.id.phone));
        text(register, R.id.phone, "05321234567");
        click(register, R.id.register);
        assertEquals(register.getString(R.string.error_passwords_do_not_match), error(register, R.id.passwordAgain));
        text(register, R.id.password, "12345");
        text(register, R.id.passwordAgain, "12345");
        click(register, R.id.register);
        assertEquals(register.getString(R.string.password_invalid), error(register, R.id.password));
        text(register, R.id.password, "123456");
        text(register, R.id.passwordAgain, "123456");
        text(register, R.id.national_id, "10000000147");
        click(register, R.id.register);
        assertEquals(register.getString(R.string.error_tckn_validate), error(register, R.id.national_id));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void registerAgreeAndConfirmSmsCodeEndsLoggedInAtHome() {
        String phone = newPhone();
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        click(login, R.id.register);
        RegisterActivityNew register = follow(RegisterActivityNew.class);
        assertEquals("Kadın", ((TextView) register.findViewById(R.id.label_right)).getText().toString());
        click(register, R.id.label_right);
        text(register, R.id.first_name, "Elif");
        text(register, R.id.last_name, "Kaya");
        text(register, R.id.phone, "0" + phone);
        text(register, R.id.email, phone + "@example.com");
        text(register, R.id.password, "246810");
        text(register, R.id.passwordAgain, "246810");
        text(register, R.id.national_id, TCKN);
        pickDate(register, R.id.birth_date, 1990, 3, 15);
        assertEquals("15.04.1990", ((TextView) register.findViewById(R.id.birth_date)).getText().toString());
        click(register, R.id.register);

        AggreementActivity agreement = follow(AggreementActivity.class);
        click(agreement, R.id.register);   // usage agreement not accepted
        waitFor(() -> false, 200);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(agreement, R.id.usage_agreement);
        click(agreement, R.id.register);

        SmsOtpActivity otp = follow(SmsOtpActivity.class);
        assertTrue(waitFor(() -> server.lastCode(phone) != null));
        assertTrue(waitFor(() -> ((TextView) otp.findViewById(R.id.tvRemainTime)).getText().toString().startsWith("0")));
        String first = server.lastCode(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));   // the code runs out: retry
        assertEquals("00:00", ((TextView) otp.findViewById(R.id.tvRemainTime)).getText().toString());
        assertFalse(otp.findViewById(R.id.btnConfirm).isEnabled());
        click(otp, R.id.btn_retry_code);
        assertTrue(waitFor(() -> otp.findViewById(R.id.btnConfirm).isEnabled() && !first.equals(server.lastCode(phone))));
        text(otp, R.id.code, server.lastCode(phone));
        click(otp, R.id.btnConfirm);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(server.hasUser(phone));
        assertTrue(IdoPrefs.getInstance().isActive());
        assertEquals(phone, IdoPrefs.getInstance().getUsername());
        assertEquals("FEMALE", IdoPrefs.getInstance().getGender());
        HomeActivity shown = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertTrue(screenText(shown).contains("Elif Kaya"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        String phone = newPhone();
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmsOtpActivity.start(from, "Ali", "Veli", phone + "@example.com", phone, "135791", "MALE", "1985-01-02", TCKN, false, false);
        SmsOtpActivity otp = follow(SmsOtpActivity.class);
        assertTrue(waitFor(() -> server.lastCode(phone) != null));
        text(otp, R.id.code, server.lastCode(phone).equals("000000") ? "111111" : "000000");
        click(otp, R.id.btnConfirm);
        assertTrue(waitFor(() -> dialogText().length() > 0));
        assertTrue(dialogText(), dialogText().toLowerCase().contains("kod"));
        assertFalse(server.hasUser(phone));
        assertFalse(IdoPrefs.getInstance().isActive());
    }

    @Test
    public void forgottenPasswordBySmsAndByEmail() {
        String phone = registered();
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        click(login, R.id.forgot_password);
        ForgotPasswordActivity forgot = follow(ForgotPasswordActivity.class);
        text(forgot, R.id.phone, "0" + phone);
        click(forgot, R.id.reset_password);
        assertTrue(waitFor(() -> dialogText().contains("başarıyla")));
        assertNotNull(server.lastCode(phone));   // the new password went out by SMS
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivityNew.class.getName(), nextStarted().getComponent().getClassName());

        ForgotPasswordActivity byMail = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        click(byMail, R.id.label_right);
        assertEquals(View.VISIBLE, byMail.findViewById(R.id.email_adress_layout).getVisibility());
        text(byMail, R.id.phone, "0" + phone);
        text(byMail, R.id.email, "baska@example.com");
        click(byMail, R.id.reset_password);
        assertTrue(waitFor(() -> dialogText().length() > 0 && !dialogText().contains("başarıyla")));
        dismissDialog();
        text(byMail, R.id.email, phone + "@example.com");
        click(byMail, R.id.reset_password);
        assertTrue(waitFor(() -> dialogText().contains("başarıyla")));
        assertNotNull(server.lastCode(phone + "@example.com"));
    }

    @Test
    public void loyaltyHomeShowsTheMemberAndLogsOut() {
        String phone = registered();
        logIn(phone, "112233");
        String points = IdoDataManager.getInstance().getMyAccount().toBlocking().first().getCrmpointbalance().getTotalamount();
        IdoPrefs.getInstance().setPoints("999");   // what login stored, since changed on the server
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.rl_profile);
        LoyaltyActivity loyalty = follow(LoyaltyActivity.class);
        assertTrue(waitFor(() -> points.equals(((TextView) loyalty.findViewById(R.id.available_points)).getText().toString())));
        String shown = screenText(loyalty);
        assertTrue(shown, shown.contains("Deniz Ak") && shown.contains(phone) && shown.contains(phone + "@example.com"));

        click(loyalty, R.id.logout);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(loyalty.isFinishing());
        assertFalse(IdoPrefs.getInstance().isActive());
        HomeActivity after = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, after.findViewById(R.id.rl_login).getVisibility());
    }

    @Test
    public void loyaltyPageOpensTheMemberScreens() {
        logIn(registered(), "112233");
        LoyaltyActivity loyalty = Robolectric.buildActivity(LoyaltyActivity.class).setup().get();
        int[] rows = {R.id.saved_cards, R.id.crm_profile, R.id.address_info, R.id.change_password};
        Class<?>[] screens = {SavedCardActivity.class, ProfileActivity.class, AddressInfoActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(loyalty, rows[i]);
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void changedPasswordLogsInAfterARestart() {
        String phone = registered();
        logIn(phone, "112233");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        text(change, R.id.password, "445566");
        text(change, R.id.password_again, "445567");
        click(change, R.id.change);
        assertTrue(waitFor(() -> dialogText().contains("Şifreler eşleşmiyor.")));
        dismissDialog();
        text(change, R.id.password_again, "445566");
        click(change, R.id.change);
        assertTrue(waitFor(() -> "445566".equals(IdoPrefs.getInstance().getPassword())));

        // the next start logs in by itself with the new password; the old one is refused
        String token = IdoPrefs.getInstance().getToken();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(IdoPrefs.getInstance().isActive());
        assertFalse(token.equals(IdoPrefs.getInstance().getToken()));
        assertTrue(IdoDataManager.getInstance().login(phone, "112233").materialize().toBlocking().first().isOnError());
    }

    @Test
    public void editProfilePlainSaveAndPhoneChangeConfirmedBySmsCode() {
        String phone = registered();
        logIn(phone, "112233");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("0" + phone.substring(0, 3) + " " + phone.substring(3, 6) + " " + phone.substring(6, 8) + " " + phone.substring(8),
                label(edit, R.id.phone).getText());
        label(edit, R.id.first_name).setText("DENİZ CAN");
        click(edit, R.id.save);
        assertTrue(waitFor(() -> "DENİZ CAN Ak".equals(IdoPrefs.getInstance().getFullName())));
        assertEquals("DENİZ CAN", IdoDataManager.getInstance().getUserInfo().toBlocking().first().getFirstName());

        String newPhone = newPhone();
        label(edit, R.id.phone).setText("0" + newPhone);
        click(edit, R.id.save);
        ProfileSmsOtpActivity otp = follow(ProfileSmsOtpActivity.class);
        assertTrue(waitFor(() -> server.lastCode(newPhone) != null));
        text(otp, R.id.code, server.lastCode(newPhone));
        click(otp, R.id.btnConfirm);
        assertTrue(waitFor(otp::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        assertEquals(newPhone, IdoPrefs.getInstance().getUsername());
        assertTrue(server.hasUser(newPhone));
        assertFalse(server.hasUser(phone));
    }

    @Test
    public void changedEmailIsConfirmedByEmailCodeWithConsent() {
        String phone = registered();
        logIn(phone, "112233");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        String mail = "yeni" + phone + "@example.com";
        label(edit, R.id.email).setText(mail);
        click(edit, R.id.save);
        Intent intent = nextStarted();
        EmailOtpActivity otp = Robolectric.buildActivity(EmailOtpActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> server.lastCode(mail) != null));
        assertEquals(View.VISIBLE, otp.findViewById(R.id.cl_contact).getVisibility());
        text(otp, R.id.code, server.lastCode(mail));
        click(otp, R.id.send);   // consent not given: nothing is sent
        waitFor(() -> false, 300);
        assertFalse(otp.isFinishing());
        click(otp, R.id.agreement);
        click(otp, R.id.sms_agreement);
        click(otp, R.id.send);
        assertTrue(waitFor(otp::isFinishing));
        assertEquals(mail, IdoPrefs.getInstance().getEmail());
        assertTrue(IdoPrefs.getInstance().isSmsAuth());
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(mail, label(edit, R.id.email).getText());
        assertEquals(mail, IdoDataManager.getInstance().getUserInfo().toBlocking().first().getEmail());
    }

    @Test
    public void personalAndAddressInfoLoadAndSave() {
        String phone = registered();
        logIn(phone, "112233");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        assertTrue(waitFor(() -> "Deniz".equals(((IdoEditLabel) profile.findViewById(R.id.first_name)).getText())));
        ((IdoSpinner) profile.findViewById(R.id.job)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the next layout pass reports the selection
        ((IdoEditLabel) profile.findViewById(R.id.plate)).setText("34ABC123");
        click(profile, R.id.save);
        assertTrue(waitFor(() -> profile.getString(R.string.success_update_profile_info).equals(ShadowToast.getTextOfLatestToast())));
        Customer customer = IdoDataManager.getInstance().getCustomer().toBlocking().first();
        assertEquals("34ABC123", customer.getPlateNo());
        assertEquals("MUH", customer.getJob());

        AddressInfoActivity address = Robolectric.buildActivity(AddressInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressInfoActivity.class)).setup().get();
        IdoSpinner city = address.findViewById(R.id.city);
        IdoSpinner town = address.findViewById(R.id.town);
        // the member's country (TR) chains its cities, and the city shown first its towns
        assertTrue(waitFor(() -> city.getVisibility() == View.VISIBLE && town.getVisibility() == View.VISIBLE));
        waitFor(() -> false, 500);   // every answer of the screen's start is in
        city.setSelection(1);   // Bursa
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the next layout pass reports the selection
        assertTrue(waitFor(() -> town.getVisibility() == View.VISIBLE && first(town).equals("Mudanya")));
        town.setSelection(1);   // Nilüfer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the next layout pass reports the selection
        ((IdoEditLabel) address.findViewById(R.id.address)).setText("Deniz Sok. 1");
        click(address, R.id.save);
        assertTrue(waitFor(() -> address.getString(R.string.success_update_address_info).equals(ShadowToast.getTextOfLatestToast())));
        CustomerAddress saved = IdoDataManager.getInstance().getCustomerAddress().toBlocking().first();
        assertEquals("Deniz Sok. 1", saved.getLine1());
        assertEquals("16", saved.getCityCode());
        assertEquals("16-02", saved.getTownCode());
    }

    // ------------------------------------------------------------------------------------------

    private static String newPhone() {
        return "55" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** A new member (Deniz Ak, password 112233) registered through the program's own calls. */
    private String registered() {
        String phone = newPhone();
        IdoDataManager data = IdoDataManager.getInstance();
        data.sendOtpSms("Deniz", "Ak", phone, phone + "@example.com", "112233", TCKN, "1991-05-20", "MALE", false, false, null)
                .toBlocking().first();
        data.checkSmsOtp("Deniz", "Ak", phone, phone + "@example.com", "112233", TCKN, "1991-05-20", "MALE", false, false,
                server.lastCode(phone)).toBlocking().first();
        assertTrue(server.hasUser(phone));
        return phone;
    }

    private static void logIn(String phone, String password) {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        text(login, R.id.username, phone);
        text(login, R.id.password, password);
        click(login, R.id.login);
        assertTrue(waitFor(login::isFinishing));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Clicks a view and lets the main looper run (butterknife ignores a second click until then). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static IdoEditLabelMaterial label(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void pickDate(FragmentActivity activity, int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        waitFor(() -> false, 50);
        DateDialog dialog = (DateDialog) activity.getSupportFragmentManager().getFragments().get(0);
        ((DatePicker) dialog.getView().findViewById(R.id.date_picker)).updateDate(year, month, day);
        dialog.getView().findViewById(R.id.done).performClick();
        waitFor(() -> false, 50);
    }

    private static String first(IdoSpinner spinner) {
        SpinnerAdapter items = ((Spinner) spinner.findViewById(R.id.label_spinner)).getAdapter();
        return items == null || items.getCount() == 0 ? "" : String.valueOf(items.getItem(0));
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : screenText(dialog.getWindow().getDecorView());
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        waitFor(() -> false, 50);
    }

    private static void dismissDialog() {
        ShadowDialog.getLatestDialog().dismiss();
    }
}
