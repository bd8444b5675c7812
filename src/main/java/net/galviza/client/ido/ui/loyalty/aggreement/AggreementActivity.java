/*
 * Runs the consent step of loyalty sign-up. It receives the registration values as intent extras
 * and shows the usage, SMS and e-mail consent switches with tappable links to legal texts. When
 * the register button is pressed, it sends everything on to SMS verification. The static
 * start(Context, ...) writes the extras that handleIntent reads back in onCreate, so their keys
 * must stay in step. AggreementPresenter reports back through the AggreementContract.View methods:
 * its account lookup ends in showError or onComplete, and onComplete saves the phone and password
 * as login credentials and opens the home screen through startClearTop.
 */
package net.galviza.client.ido.ui.loyalty.aggreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.loyalty.register.RegisterActivityNew;
import net.galviza.client.ido.ui.loyalty.smsotp.SmsOtpActivity;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.util.StringUtil;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FTextView;

public class AggreementActivity extends NavigationActivity implements AggreementContract.View {

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.usage_agreement)
    SwitchCompat chkUsageAgreement;
    @BindView(R.id.sms_agreement)
    SwitchCompat chkSmsAgreement;
    @BindView(R.id.email_agreement)
    SwitchCompat chkEmailAgreement;
    @BindView(R.id.rules_agreement)
    FTextView twRules;

    /**
     * Created in onCreate with this activity as its view and told to unsubscribe in onDestroy.
     */
    private AggreementPresenter mPresenter;
    /**
     * Registration values copied from the intent extras by handleIntent; each stays null when the
     * extras or its key are absent, and all are passed unchanged to SmsOtpActivity except the
     * birthday, which is reformatted first.
     */
    protected String mFirstName;
    protected String mLastName;
    protected String mEmail;
    protected String mPhone;
    protected String mPassword;
    protected String mNationalId;
    protected String mGender;
    protected String mBirthday;

    /**
     * Unlike the other overload, this one launches RegisterActivityNew rather than this screen,
     * for a result with request code 2.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RegisterActivityNew.class), 2);
    }

    /**
     * Packs the eight registration values under the string keys that handleIntent reads; renaming
     * a key on one side only leaves the matching field null.
     */
    public static void start(Context ctx,
                                String firstName, String lastName, String email, String phone, String password,
                                String gender, String birthday, String nationalId) {
        Intent intent = new Intent(ctx, AggreementActivity.class);
        intent.putExtra("firstName", firstName);
        intent.putExtra("lastName", lastName);
        intent.putExtra("email", email);
        intent.putExtra("phone", phone);
        intent.putExtra("password", password);
        intent.putExtra("gender", gender);
        intent.putExtra("birthday", birthday);
        intent.putExtra("nationalId", nationalId);
        Navi.newScene(ctx).intent(intent).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setAgreements dereferences the bound views twRules and chkUsageAgreement, so it runs
        // only after the layout is set and the presenter exists.
        setContentView(R.layout.activity_agreement_new);
        mPresenter = new AggreementPresenter(this);
        handleIntent();
        setAgreements();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "UserPermission");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe, the counterpart of the subscribe call in
        // getMyAccount, once the activity is being destroyed.
        mPresenter.unsubscribe();
    }

    @Override
    public void showError(Throwable throwable) {
        // Content is shown again before the dialog, and the dialog is skipped while finishing
        // because an alert cannot be attached to a window that is going away.
        showContent();
        if (!isFinishing()) {
            DialogUtil.showAlertDialog(this, throwable);
        }
    }

    @Override
    public boolean isValid() {
        // Only the usage switch is required; the SMS and e-mail switches are optional and their
        // states are simply forwarded in register.
        return IdoValidatorNew.isChecked(mScrollView, chkUsageAgreement);
    }

    @Override
    public void onComplete() {
        // The result is set before the screen finishes so the caller receives RESULT_OK, and the
        // phone number is stored as the username next to the password.
        setResult(RESULT_OK);
        IdoPrefs.getInstance().setActive(true);
        IdoPrefs.getInstance().setUsername(mPhone);
        IdoPrefs.getInstance().setPassword(mPassword);
        HomeActivity.startClearTop(this);
        supportFinishAfterTransition();
    }

    private void handleIntent() {
        Bundle extras = getIntent().getExtras();
        // With no extras at all every registration field stays null and is forwarded that way.
        if (extras != null) {
            mFirstName = extras.getString("firstName");
            mLastName = extras.getString("lastName");
            mPhone = extras.getString("phone");
            mEmail = extras.getString("email");
            mPassword = extras.getString("password");
            mNationalId = extras.getString("nationalId");
            mGender = extras.getString("gender");
            mBirthday = extras.getString("birthday");
        }
    }

    private void setAgreements() {
        // Both legal links live in one string: StringUtil.setClickableSpan attaches each
        // ClickableSpan to its title within rulesHint, and a tap opens StaticContentActivity with
        // that title and its content key.
        SpannableString rulesHint = new SpannableString(getString(R.string.rules_agreement_hint));

        final String rulesAgreement = getString(R.string.rules_agreement);
        String rulesPrivacyPolicy = getString(R.string.rules_privacy_policy);

        StringUtil.setClickableSpan(rulesHint, rulesAgreement, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StaticContentActivity.start(AggreementActivity.this, rulesAgreement, "RuleCmsParagraphComponent");
            }
        });

        StringUtil.setClickableSpan(rulesHint, rulesPrivacyPolicy, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StaticContentActivity.start(AggreementActivity.this, rulesPrivacyPolicy, "PrivacyPolicyClass");
            }
        });

        twRules.setText(rulesHint);
        // Without LinkMovementMethod the text view would not deliver taps to the ClickableSpans,
        // so the links would be inert.
        twRules.setMovementMethod(LinkMovementMethod.getInstance());

        // The span is placed on the terms_of_use_hint text inside the terms_of_use string, and the
        // switch gets its own movement method so that link is tappable too.
        SpannableString termsOfUseHint = new SpannableString(getString(R.string.terms_of_use));

        final String termsOfUse = getString(R.string.terms_of_use_hint);

        StringUtil.setClickableSpan(termsOfUseHint, termsOfUse, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StaticContentActivity.start(AggreementActivity.this, termsOfUse, "TermOfUseCmsParagraphComponent");
            }
        });

        chkUsageAgreement.setText(termsOfUseHint);
        chkUsageAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.register)
    void register() {
        if (isValid()) {
            // The birthday is reformatted by DateUtil with the patterns dd.MM.yyyy and yyyy-MM-dd.
            // For example, 05.03.1990 would read as 1990-03-05 if the first pattern is the input
            // and the second the output.
            SmsOtpActivity.start(this, mFirstName, mLastName, mEmail, mPhone, mPassword, mGender, DateUtil.format(mBirthday, "dd.MM.yyyy", "yyyy-MM-dd"), mNationalId, chkSmsAgreement.isChecked(), chkEmailAgreement.isChecked());
        }
    }

    @OnClick(R.id.hepido_logo2)
    void goToLogin() {
    }

    @OnClick(R.id.hepido_back2)
    void back() {
        finish();

    }
    @OnClick(R.id.hepido_help2)
    void help() {
        // Opens static content titled with whats_hepido under the content key mobil-seamiles.
        StaticContentActivity.start(this, getResources().getString(R.string.whats_hepido), "mobil-seamiles");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the screen started with request code 1003 is cancelled, this screen closes as well
        // instead of staying on top.
        if (requestCode == 1003 && resultCode == RESULT_CANCELED) {
            supportFinishAfterTransition();
        }
    }

}
