/*
 * Runs the SMS one-time-code step of a sign-up: it reads the sign-up fields from the intent extras
 * and asks the presenter to send a code as soon as it is created. It then opens a two-minute
 * window during which the user can submit the code. The presenter reports back through
 * showSendOtpSms, showCheckSmsOtp and showError. A successful check stores the profile in IdoPrefs
 * and opens the home screen, while an error or a rejected code shows a modal dialog that ends the
 * screen with RESULT_CANCELED. When the window expires, confirm is disabled and the retry button
 * appears, which resends the code with the same fields and restarts the cycle.
 */
package net.galviza.client.ido.ui.loyalty.smsotp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.util.AnimUtil;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.FTextView;

public class SmsOtpActivity extends NavigationActivity implements SmsOtpContract.View {

    @BindView(R.id.tvRemainTime)
    FTextView tvRemainTime;

    @BindView(R.id.btn_retry_code)
    FButton btnRetryCode;

    @BindView(R.id.btnConfirm)
    FButton btnConfirm;

    @BindView(R.id.code)
    FEditText code;

    /**
     * Filled once from the extras in handleIntent and reused unchanged for every send, retry and
     * check call, then written to IdoPrefs when the check succeeds.
     */
    private String mFirstName, mLastName, mEmail, mPhone, mPassword, mGender, mBirthday, mNationalId;

    private boolean isSmsAgreement, isEmailAgreement;

    private SmsOtpPresenter mPresenter;

    /**
     * At most one timer runs: startCounter cancels the old one before creating a new one, and
     * onDestroy cancels it so ticks stop updating views after the screen is gone.
     */
    private CountDownTimer countDownTimer;


    /**
     * The extra keys here must match the ones handleIntent reads; note that gsm is stored under
     * "phone". Request code 1003 lets the caller receive RESULT_OK or RESULT_CANCELED when this
     * screen finishes.
     */
    public static void start(final Activity activity, String firstName, String lastName, String email, String gsm, String password, String gender, String birthday, String nationalId, boolean smsAgreement, boolean emailAgreement) {

        final Intent intent = new Intent(activity, SmsOtpActivity.class);

        intent.putExtra("firstName", firstName);
        intent.putExtra("lastName", lastName);
        intent.putExtra("email", email);
        intent.putExtra("phone", gsm);
        intent.putExtra("password", password);
        intent.putExtra("gender", gender);
        intent.putExtra("birthday", birthday);
        intent.putExtra("nationalId", nationalId);
        intent.putExtra("sms_agreement", smsAgreement);
        intent.putExtra("email_agreement", emailAgreement);

        Navi.newScene(activity).intent(intent).requestCode(1003).build();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sms_otp);

        // The presenter must exist before handleIntent runs, because handleIntent calls sendOtpSms
        // on it straight away.
        mPresenter = new SmsOtpPresenter(this);

        handleIntent();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no code is requested and no timer starts, so the screen stays idle.
        if (bundle != null) {
            mFirstName = bundle.getString("firstName");
            mLastName = bundle.getString("lastName");
            mPhone = bundle.getString("phone");
            mEmail = bundle.getString("email");
            mPassword = bundle.getString("password");
            mNationalId = bundle.getString("nationalId");
            mGender = bundle.getString("gender");
            mBirthday = bundle.getString("birthday");
            isSmsAgreement = bundle.getBoolean("sms_agreement");
            isEmailAgreement = bundle.getBoolean("email_agreement");

            // The argument order differs from start: phone comes before email, and nationalId
            // before birthday and gender, following the presenter's signature. The final argument
            // is null.
            mPresenter.sendOtpSms(mFirstName, mLastName, mPhone, mEmail, mPassword, mNationalId, mBirthday, mGender, isSmsAgreement, isEmailAgreement, null);

        }
    }

    private void startCounter() {
        // Re-enables confirm, which onFinish disables when an earlier window expires.
        btnConfirm.setEnabled(true);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 120000 ms in total with one tick per 1000 ms gives a two-minute window.
        countDownTimer = new CountDownTimer(120000L, 1000L) {
            @Override
            public void onTick(long millis) {
                String remainTime = "";
                // Shows mm:ss, where minutes are the whole minutes in millis and seconds are what
                // remains after subtracting them. For example, 95000 ms gives 1 minute and 95 − 60
                // = 35 seconds, shown as "01:35".
                remainTime += String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                tvRemainTime.setText(remainTime);
            }

            // The text is set to "00:00" explicitly because the last tick need not land on zero.
            // The entered code is cleared and confirm is disabled, so an expired code cannot be
            // sent; only retry remains.
            @Override
            public void onFinish() {
                btnConfirm.setEnabled(false);
                tvRemainTime.setText("00:00");
                code.setText("");
                btnRetryCode.setVisibility(android.view.View.VISIBLE);
                ContextUtil.hideKeyboard(SmsOtpActivity.this);
                countDownTimer.cancel();
            }
        }.start();
    }

    @OnClick(R.id.btn_retry_code)
    void onRetryCode() {
        // Retry is hidden at once so it cannot be pressed again while a send is pending. It
        // reappears only when the next countdown expires.
        ContextUtil.hideKeyboard(this);
        btnRetryCode.setVisibility(android.view.View.GONE);
        mPresenter.sendOtpSms(mFirstName, mLastName, mPhone, mEmail, mPassword, mNationalId, mBirthday, mGender, isSmsAgreement, isEmailAgreement, null);
    }

    @Override
    public Map<String, String> getMap() {
        return null;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void showError(Throwable e) {
        // No dialog is shown for a screen that is already closing.
        if (!isFinishing()) {
            // The dialog cannot be cancelled, so OK is the only way out, and it ends the screen
            // with RESULT_CANCELED. Any failure in sending, checking, logging in or loading user
            // info therefore ends the flow.
            SimpleDialog.create(this)
                    .mode(0)
                    .message(e.getMessage())
                    .positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
                        @Override
                        public void onClick(SimpleDialog dialog) {
                            setResult(RESULT_CANCELED);
                            supportFinishAfterTransition();
                        }
                    })
                    .cancelable(false)
                    .build().show();
        }
    }

    @Override
    public void showSendOtpSms(SendOtpSmsResponse model) {
        // Leaves the progress state that the presenter set with showProgress, then starts or
        // restarts the two-minute window.
        showContent();
        startCounter();
    }

    @Override
    public void showCheckSmsOtp(SendOtpSmsResponse model) {

        // The presenter sends a successful model here only after login and the user-info load have
        // both completed. An unsuccessful model arrives straight after the check.
        if (model.isSuccess()) {

            // Both the username and the phone are set to the phone number, and the full name joins
            // the first and last names with a single space.
            IdoPrefs.getInstance().setActive(true);
            IdoPrefs.getInstance().setUsername(mPhone);
            IdoPrefs.getInstance().setPhone(mPhone);
            IdoPrefs.getInstance().setPassword(mPassword);
            IdoPrefs.getInstance().setFirstName(mFirstName);
            IdoPrefs.getInstance().setLastName(mLastName);
            IdoPrefs.getInstance().setFullName(mFirstName + " " + mLastName);
            IdoPrefs.getInstance().setEmail(mEmail);
            IdoPrefs.getInstance().setNationalId(mNationalId);
            IdoPrefs.getInstance().setBirthDate(mBirthday);

            // Gives the launching screen RESULT_OK before the home screen opens with the
            // "RegisterSuccess" argument and this screen closes.
            setResult(RESULT_OK);
            HomeActivity.startClearTop(this, "RegisterSuccess");
            supportFinishAfterTransition();

        } else {

            if (!isFinishing()) {
                SimpleDialog.create(this)
                        .mode(0)
                        .message(TextUtils.isEmpty(model.getMessage()) ? getString(R.string.error_unknown) : model.getMessage())
                        .positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
                            @Override
                            public void onClick(SimpleDialog dialog) {
                                setResult(RESULT_CANCELED);
                                supportFinishAfterTransition();
                            }
                        })
                        .cancelable(false)
                        .build().show();
            }

        }
    }

    @OnClick(R.id.btnConfirm)
    void onConfirm() {
        // Empty input shakes the field and sends nothing; the input is not checked for length or
        // digits.
        if (TextUtils.isEmpty(code.getText().toString())) {
            AnimUtil.shake(code);
        } else {
            ContextUtil.hideKeyboard(this);
            mPresenter.checkSmsOtp(mFirstName, mLastName, mPhone, mEmail, mPassword, mNationalId, mBirthday, mGender, isSmsAgreement, isEmailAgreement, code.getText().toString());
        }
    }

    @OnClick(R.id.hepido_back2)
    void back() {
        // Finishes without calling setResult, so the caller gets Android's default
        // RESULT_CANCELED.
        finish();
    }

    @OnClick(R.id.hepido_help2)
    void help() {
        // Opens a static content page using the title string and the fixed content key
        // "mobil-seamiles".
        StaticContentActivity.start(this, getResources().getString(R.string.whats_hepido), "mobil-seamiles");
    }


}
