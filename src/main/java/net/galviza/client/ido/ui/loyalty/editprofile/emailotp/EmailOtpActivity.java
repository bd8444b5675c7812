/*
 * Screen that confirms an email address with a one-time code before a profile update is saved.
 * start parcels the UpdateProfileRequest under "data" and opens the screen for a result. onCreate
 * asks the presenter to mail a code to the request's address. When IdoPrefs reports isOtp as
 * false, onCreate also shows the consent switches, and onSend then requires the main agreement.
 * onSend passes the typed code to the presenter, whose replies come back through the View
 * callbacks. A verified update writes the profile into IdoPrefs and finishes with RESULT_OK; error
 * paths end with RESULT_CANCELED.
 */
package net.galviza.client.ido.ui.loyalty.editprofile.emailotp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.util.StringUtil;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.util.AnimUtil;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.FTextView;

public class EmailOtpActivity extends NavigationActivity implements EmailOtpContract.View {

    @BindView(R.id.tv_rules)
    FTextView twRules;

    @BindView(R.id.tv_title)
    FTextView tvTitle;

    @BindView(R.id.code)
    FEditText code;

    @BindView(R.id.cl_contact)
    ConstraintLayout clContact;

    @BindView(R.id.sms_agreement)
    SwitchCompat smsAgreement;

    @BindView(R.id.email_agreement)
    SwitchCompat emailAgreement;

    @BindView(R.id.agreement)
    SwitchCompat agreement;

    private EmailOtpPresenter mPresenter;
    /**
     * Filled from the "data" extra in handleIntent. onSend writes the opt-in choices into it
     * before it goes to the presenter, and showCheckMailOtp copies it into IdoPrefs.
     */
    private UpdateProfileRequest updateProfileRequest;

    public static void start(Activity activity, UpdateProfileRequest updateProfileRequest) {
        Intent intent = new Intent(activity, EmailOtpActivity.class);
        // The key must match the one read back with getParcelable in handleIntent.
        intent.putExtra("data", updateProfileRequest);

        // Opened under request code 1007 so the result this screen sets can be delivered back to
        // the launching activity.
        Navi.newScene(activity)
                .intent(intent)
                .requestCode(1007)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_email_otp);

        // The presenter must exist before handleIntent runs, because handleIntent immediately
        // calls sendOtpMail.
        mPresenter = new EmailOtpPresenter(this);

        handleIntent();
        setAgreements();
    }

    @Override
    public Map<String, String> getMap() {
        // Returns a new map on every call, holding one entry that maps "p" to "EmailOtp".
        Map<String, String> data = new HashMap<>();
        data.put("p", "EmailOtp");
        return data;
    }

    private void handleIntent() {
        Bundle intent = getIntent().getExtras();

        if (intent != null) {
            updateProfileRequest = intent.getParcelable("data");
            // The code is mailed as soon as the screen opens, to the email already in the request.
            mPresenter.sendOtpMail(updateProfileRequest.getEmail());
            // The same isOtp flag gates the agreement check in onSend. The switches are therefore
            // only shown, and only enforced, for users not yet marked in IdoPrefs.
            if (!IdoPrefs.getInstance().isOtp()) {
                clContact.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.kvkk) + " " + getString(R.string.info_form));
            }
        }
    }

    private void setAgreements() {
        // Builds one hint text with two tappable parts. Each part opens StaticContentActivity,
        // using its tag string as the first argument and its own content key.
        SpannableString agreementHint = new SpannableString(getString(R.string.rules_agreement_hint));
        final String rulesAgreementTag = getString(R.string.rules_agreement);
        final String privacyPolicyAgreementTag = getString(R.string.rules_privacy_policy);

        StringUtil.setClickableSpan(agreementHint, rulesAgreementTag, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticContentActivity.start(EmailOtpActivity.this, rulesAgreementTag, "RuleCmsParagraphComponent");
            }
        });

        StringUtil.setClickableSpan(agreementHint, privacyPolicyAgreementTag, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticContentActivity.start(EmailOtpActivity.this, privacyPolicyAgreementTag, "PrivacyPolicyClass");
            }
        });

        twRules.setText(agreementHint);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        twRules.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void showError(Throwable e) {
        // The dialog is skipped while the activity is finishing. Because it is not cancelable, OK
        // is the only way out, and OK ends the screen with RESULT_CANCELED.
        if (!isFinishing()) {
            SimpleDialog.create(this)
                    .mode(0)
                    .message(e.getMessage())
                    .positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
                        @Override
                        public void onClick(SimpleDialog dialog) {
                            EmailOtpActivity.this.setResult(Activity.RESULT_CANCELED);
                            supportFinishAfterTransition();
                        }
                    })
                    .cancelable(false)
                    .build()
                    .show();
        }
    }

    @Override
    public void showSendOtpMail(SendOtpSmsResponse response) {
        // Success simply reveals the content so the user can type the code. On failure an empty
        // server message falls back to error_unknown, and OK cancels the screen.
        if (response.isSuccess()) {
            showContent();
        } else {
            SimpleDialog.create(this)
                    .mode(0)
                    .message(TextUtils.isEmpty(response.getMessage())?getString(R.string.error_unknown):response.getMessage())
                    .positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
                        @Override
                        public void onClick(SimpleDialog dialog) {
                            EmailOtpActivity.this.setResult(Activity.RESULT_CANCELED);
                            supportFinishAfterTransition();
                        }
                    })
                    .cancelable(false)
                    .build()
                    .show();
        }
    }

    @Override
    public void showCheckMailOtp(SendOtpSmsResponse response) {
        // On success the presenter has already accepted the code, updated the profile and
        // refreshed the user flags. These writes mirror EditProfilePresenter.updateProfile, so
        // IdoPrefs holds the submitted values, including the opt-ins chosen in onSend.
        if (response.isSuccess()) {
            IdoPrefs.getInstance().setActive(true);
            IdoPrefs.getInstance().setUsername(updateProfileRequest.getMobileNumber());
            IdoPrefs.getInstance().setPhone(updateProfileRequest.getMobileNumber());
            IdoPrefs.getInstance().setFirstName(updateProfileRequest.getFirstName());
            IdoPrefs.getInstance().setLastName(updateProfileRequest.getSurName());
            IdoPrefs.getInstance().setFullName(updateProfileRequest.getFirstName() + " " + updateProfileRequest.getSurName());
            IdoPrefs.getInstance().setEmail(updateProfileRequest.getEmail());
            IdoPrefs.getInstance().setNationalId(updateProfileRequest.getTckn());
            IdoPrefs.getInstance().setBirthDate(updateProfileRequest.getBirthDate());
            IdoPrefs.getInstance().setGender(updateProfileRequest.getGenderCode());
            IdoPrefs.getInstance().setisSmsAuth(updateProfileRequest.isSmsOptIn());
            IdoPrefs.getInstance().setisEmailAuth(updateProfileRequest.isEmailOptIn());

            setResult(Activity.RESULT_OK);
            supportFinishAfterTransition();
        } else {
            // A rejected code restores the content, then the dialog offers a retry, which leaves
            // the screen open, or "no", which cancels.
            showContent();

            if (!isFinishing()) {
                SimpleDialog.create(this)
                        .mode(0)
                        .message(TextUtils.isEmpty(response.getMessage())?getString(R.string.error_unknown):response.getMessage())
                        .positive(getString(R.string.try_again), new SimpleDialog.OnClickListener() {
                            @Override
                            public void onClick(SimpleDialog dialog) {

                            }
                        })
                        .negative(getString(R.string.no), new SimpleDialog.OnClickListener() {
                            @Override
                            public void onClick(SimpleDialog dialog) {
                                EmailOtpActivity.this.setResult(Activity.RESULT_CANCELED);
                                supportFinishAfterTransition();
                            }
                        })
                        .cancelable(false)
                        .build()
                        .show();
            }else {
                // When the activity is already finishing no dialog is shown and the result is set
                // to RESULT_CANCELED directly.
                setResult(Activity.RESULT_CANCELED);
                supportFinishAfterTransition();
            }
        }
    }

    @OnClick(R.id.send)
    public void onSend() {
        // An empty code only shakes the field; no request is sent.
        if (TextUtils.isEmpty(code.getText().toString())) {
            AnimUtil.shake(code);
        } else {
            // Example: with agreement on, SMS on and email off, the request gets smsOptIn true and
            // emailOptIn false. When isOtp is true the switches are not read and the request keeps
            // the values it arrived with.
            if (!IdoPrefs.getInstance().isOtp()) {
                if (!agreement.isChecked()) {
                    AnimUtil.shake(agreement);
                    return;
                } else {
                    updateProfileRequest.setSmsOptIn(smsAgreement.isChecked());
                    updateProfileRequest.setEmailOptIn(emailAgreement.isChecked());
                }
            }

            // The keyboard is hidden before the check so the progress and result dialogs are not
            // covered.
            ContextUtil.hideKeyboard(this);
            mPresenter.checkMailOtp(updateProfileRequest, code.getText().toString());

        }
    }

    @OnClick(R.id.hepido_back2)
    public void onBack() {
        // No result is set here, so leaving by this button reports whatever result was set
        // earlier, or Android's default RESULT_CANCELED.
        supportFinishAfterTransition();
    }

}
