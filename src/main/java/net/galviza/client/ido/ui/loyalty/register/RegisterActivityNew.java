/*
 * Registration screen that collects name, contact details, password, national ID, gender and birth
 * date. A register tap validates every field in order, trims the values and passes them to the
 * agreement screen; the presenter is never asked to register. The birth date is picked in a
 * `DateDialog`. The presenter hears the selection on the event bus and calls back `setDate` to
 * fill the field. The presenter is created in `onCreate` and unsubscribed in `onDestroy`, which
 * bounds its bus subscription to the activity's life.
 */
package net.galviza.client.ido.ui.loyalty.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.loyalty.aggreement.AggreementActivity;
import net.galviza.client.ido.ui.reservation.selection.date.DateDialog;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.client.ido.view.IdoEditText;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.MaskedEditText;

public class RegisterActivityNew extends NavigationActivity implements RegisterContract.View {

    /**
     * Key of the boolean extra that `onComplete` sets to `true` in the result intent.
     */
    public static String REGISTER_RESULT = "REGISTER_RESULT";

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.hepido_back)
    ImageView imgBack;

    @BindView(R.id.hepido_logo)
    ImageView imgLogo;

    @BindView(R.id.hepido_help)
    ImageView imgHelp;

    @BindView(R.id.gender)
    IdoSegmentButton btnGender;

    @BindView(R.id.first_name)
    IdoEditText etFirstName;

    @BindView(R.id.last_name)
    IdoEditText etLastName;

    @BindView(R.id.phone)
    FEditText etPhone;

    @BindView(R.id.email)
    FEditText etEmail;

    @BindView(R.id.password)
    FEditText etPassword;

    @BindView(R.id.passwordAgain)
    FEditText etPasswordAgain;

    @BindView(R.id.national_id)
    MaskedEditText etNationalId;

    @BindView(R.id.birth_date)
    FEditText tvBirthDate;

    private RegisterPresenter mPresenter;

    protected String mFirstName;
    protected String mLastName;
    protected String mPhone;
    protected String mEmail;
    protected String mPassword;
    protected String mGender;
    protected String mNationalId;
    protected String mBirthday;

    /**
     * Started with `startActivity`, so the result set in `onComplete` does not reach this caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivityNew.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        // Creating the presenter also subscribes it to the event bus, so date selections are heard
        // from here on.
        mPresenter = new RegisterPresenter(this);
        InsiderHelper.registrationStarted();
    }

    /**
     * Builds a new map on each call with the two keys "ur" and "p".
     */
    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("ur", "ido://signup");
        map.put("p", "SignUp");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void showError(Throwable error) {
        // Restores the content before any dialog appears. The dialog is skipped once the activity
        // is finishing.
        showContent();
        if (!isFinishing()) {
            DialogUtil.showAlertDialog(this, error);
        }
    }

    //region Events
    @OnClick(R.id.birth_date)
    void setBirthDate() {
        try {
            // The dialog is seeded with the presenter's stored birth date and capped at the
            // current moment. Any exception is only printed, leaving the field unchanged.
            DateDialog dateDialog = DateDialog.newInstance(null,
                    mPresenter.getBirthDate(),
                    mPresenter.getMaxDate(),
                    null,
                    "",
                    false
            );
            dateDialog.show(getSupportFragmentManager());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    //region Contract.View
    @Override
    public boolean isValid() {
        // `&&` stops at the first failing check, so checks run top to bottom. Both password fields
        // must be non-empty before they are compared, and the password rule runs only after they
        // match.
        return IdoValidatorNew.checkNotEmpty(mScrollView, etFirstName)
                && IdoValidatorNew.checkNotEmpty(mScrollView, etLastName)
                && IdoValidatorNew.checkPhoneValid(mScrollView, etPhone)
                && IdoValidatorNew.checkEmailValid(mScrollView, etEmail)
                && IdoValidatorNew.checkNotEmpty(mScrollView, etPassword)
                && IdoValidatorNew.checkNotEmpty(mScrollView, etPasswordAgain)
                && IdoValidatorNew.checkNotEquals(mScrollView, etPassword, etPasswordAgain)
                && IdoValidatorNew.checkPasswordValid(mScrollView, etPassword)
                && IdoValidatorNew.checkTrIdValid(mScrollView, etNationalId)
                && IdoValidatorNew.checkNotEmpty(mScrollView, tvBirthDate);
    }

    @Override
    public void onComplete() {
        // Returns `RESULT_OK` with `REGISTER_RESULT` set to `true`, then closes the screen through
        // its exit transition.
        Intent data = new Intent();
        data.putExtra(REGISTER_RESULT, true);
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public void setDate(Date birthday, String birthDay) {
        // Only the `Date` is used, shown as "05.03.1990" for 5 March 1990. `register` later reads
        // this same text, so the agreement screen receives the dotted form.
        tvBirthDate.setText(DateUtil.format(birthday, "dd.MM.yyyy"));
    }
    //endregion

    @OnClick(R.id.register)
    void register() {
        ContextUtil.hideKeyboard(this);

        // Validation comes first. The phone check also keeps `substring(1)` below from running on
        // an empty string.
        if (!isValid()) return;

        mFirstName = etFirstName.getText().toString().trim();
        mLastName = etLastName.getText().toString().trim();
        // Drop spaces and the leading digit of the phone number
        mPhone = etPhone.getText().toString().trim().replace(" ", "").substring(1);
        mEmail = etEmail.getText().toString().trim();
        mPassword = etPassword.getText().toString().trim();
        mNationalId = etNationalId.getText().toString().trim();
        mBirthday = tvBirthDate.getText().toString();

        // Segment 0 means male; any other selection means female. The enum name is sent as text.
        Constants.Gender gender = btnGender.getSelection() == 0 ? Constants.Gender.MALE : Constants.Gender.FEMALE;
        mGender = gender.name();

        // The argument order puts email before phone.
        AggreementActivity.start(this, mFirstName, mLastName, mEmail, mPhone, mPassword, mGender, mBirthday, mNationalId);
    }

    @OnClick(R.id.hepido_back2)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.hepido_logo2)
    void goToLogin() {

    }

    @OnClick(R.id.hepido_help2)
    void help() {
        // Opens the static page keyed "mobil-seamiles" under the localized title.
        StaticContentActivity.start(this, getResources().getString(R.string.whats_hepido), "mobil-seamiles");
    }
}
