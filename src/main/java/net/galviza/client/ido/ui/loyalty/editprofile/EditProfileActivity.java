/*
 * Edit screen for the member's profile. The fields are filled from IdoPrefs on create, validated
 * on save, and packed into an UpdateProfileRequest. Saving then branches: when the request's uid
 * and mobile number differ, ProfileSmsOtpActivity runs first; when the email changed,
 * EmailOtpActivity runs; otherwise the request goes to EditProfilePresenter. Results from the OTP
 * screens come back in onActivityResult. updateProfile is the common end point and refreshes the
 * fields from the last request.
 */
package net.galviza.client.ido.ui.loyalty.editprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.loyalty.editprofile.emailotp.EmailOtpActivity;
import net.galviza.client.ido.ui.loyalty.editprofile.smsotp.ProfileSmsOtpActivity;
import net.galviza.client.ido.ui.reservation.selection.date.DateDialog;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.util.StringUtil;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.client.ido.view.IdoSegmentButton2;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FTextView;

public class EditProfileActivity extends NavigationActivity implements EditProfileContract.View {

    public static void start(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        Navi.newScene(context).intent(intent).build();
    }

    private EditProfilePresenter mPresenter;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.gender)
    IdoSegmentButton2 gender;

    @BindView(R.id.first_name)
    IdoEditLabelMaterial firstName;

    @BindView(R.id.last_name)
    IdoEditLabelMaterial lastName;

    @BindView(R.id.nationalId)
    IdoEditLabelMaterial nationalId;

    @BindView(R.id.birth_date)
    IdoLabelMaterial birthDate;

    @BindView(R.id.phone)
    IdoEditLabelMaterial phone;

    @BindView(R.id.email)
    IdoEditLabelMaterial email;

    @BindView(R.id.tv_rules)
    FTextView twRules;

    @BindView(R.id.sms_agreement)
    SwitchCompat smsAgreement;

    @BindView(R.id.email_agreement)
    SwitchCompat emailAgreement;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Holds the last request built in onSave. onActivityResult and updateProfile read it, so they
     * rely on onSave having run first.
     */
    private UpdateProfileRequest updateProfileRequest;
    /**
     * Holds the birth date string placed in the request. The value loaded from IdoPrefs is read as
     * yyyy-MM-dd, while the label shows dd.MM.yyyy.
     */
    private String birthDateStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        tvTitle.setText(R.string.my_personal_info);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_name));
        mPresenter = new EditProfilePresenter(this);
        setAgreements();

        if (Constants.isLollipop()) {
            setEnterTransition(new Slide(Gravity.BOTTOM));
        }

        smsAgreement.setChecked(IdoPrefs.getInstance().isSmsAuth());
        emailAgreement.setChecked(IdoPrefs.getInstance().isEmailAuth());
        birthDateStr = IdoPrefs.getInstance().getBirthDate();

        firstName.setText(IdoPrefs.getInstance().getFirstName());
        lastName.setText(IdoPrefs.getInstance().getLastName());
        nationalId.setText(IdoPrefs.getInstance().getNationalId());
        // Example: a stored value of 1990-05-21 is shown as 21.05.1990.
        birthDate.setValue(DateUtil.format(birthDateStr, "yyyy-MM-dd", "dd.MM.yyyy"));
        phone.setText(IdoPrefs.getInstance().getPhone());
        email.setText(IdoPrefs.getInstance().getEmail());
        // Segment 0 means male, and any other stored gender selects segment 1.
        gender.setSelection(IdoPrefs.getInstance().getGender().equals(Constants.Gender.MALE.toString()) ? 0 : 1);

    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "EditProfile");
        return map;
    }

    private void setAgreements(){
        // Places two clickable spans over the rules phrase and the privacy-policy phrase inside
        // the hint text. Each span opens StaticContentActivity with its phrase and its own content
        // key.
        SpannableString spannableString = new SpannableString(getString(R.string.rules_agreement_hint));
        final String rulesAgreementTag = getString(R.string.rules_agreement);
        final String privacyPolicyAgreementTag = getString(R.string.rules_privacy_policy);
        StringUtil.setClickableSpan(spannableString, rulesAgreementTag, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticContentActivity.start(EditProfileActivity.this, rulesAgreementTag, "RuleCmsParagraphComponent");
            }
        });

        StringUtil.setClickableSpan(spannableString, privacyPolicyAgreementTag, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticContentActivity.start(EditProfileActivity.this, privacyPolicyAgreementTag, "PrivacyPolicyClass");
            }
        });

        twRules.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        twRules.setMovementMethod(LinkMovementMethod.getInstance());
    }



    private boolean isValid(){
        // The checks run left to right and stop at the first failing field. The birth date check
        // comes last and is called with false.
        return firstName.isValidView() && lastName.isValidView() && IdoValidatorNew.checkPhoneValid(mScrollView, phone)
                && gender.isValid(mScrollView) && IdoValidatorNew.checkEmailValid(mScrollView, email)
                && IdoValidatorNew.checkTrIdValid(mScrollView, nationalId) && birthDate.isValid(false);
    }

    @OnClick(R.id.birth_date)
    void setBirthDate() {
        // Any exception while building or showing the date dialog is printed and swallowed, which
        // leaves the current date unchanged.
        try {
            DateDialog.newInstance(null, null, Calendar.getInstance().getTime(), null, "", false).show(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDate(Date date, String birthDate) {
        birthDateStr = birthDate;
        this.birthDate.setValue(DateUtil.format(date, "dd.MM.yyyy"));
    }

    @Override
    public void updateProfile(SendOtpSmsResponse sendOtpSmsResponse) {
        // On success, the form is refilled from updateProfileRequest and the agreement switches
        // from IdoPrefs; the email field is not touched here. On failure, the response message is
        // shown in an alert.
        if (sendOtpSmsResponse.isSuccess()) {
            showContent();
            smsAgreement.setChecked(IdoPrefs.getInstance().isSmsAuth());
            emailAgreement.setChecked(IdoPrefs.getInstance().isEmailAuth());
            birthDateStr = updateProfileRequest.getBirthDate();
            firstName.setText(updateProfileRequest.getFirstName());
            lastName.setText(updateProfileRequest.getSurName());
            nationalId.setText(updateProfileRequest.getTckn());
            birthDate.setValue(DateUtil.format(birthDateStr, "yyyy-MM-dd", "dd.MM.yyyy"));
            phone.setText(updateProfileRequest.getMobileNumber());
            gender.setSelection(updateProfileRequest.getGenderCode().equals(Constants.Gender.MALE.toString()) ? 0 : 1);
            smsAgreement.setChecked(IdoPrefs.getInstance().isSmsAuth());
            emailAgreement.setChecked(IdoPrefs.getInstance().isEmailAuth());
        } else {
            DialogUtil.showAlertDialog(this, new Throwable(sendOtpSmsResponse.getMessage()));
        }
    }

    @OnClick(R.id.save)
    void onSave(){
        // The phone text is trimmed, stripped of spaces and has its first character dropped; for
        // example, " 0555 111 22 33" becomes "5551112233". This runs only after isValid() has
        // passed. The email placed in the request is the stored one, and the switches and the
        // gender segment (0 is male, anything else female) are read at this moment.
        if (isValid()) {
            updateProfileRequest = new UpdateProfileRequest(IdoPrefs.getInstance().getEmail(),
                    firstName.getText().trim(), lastName.getText().trim(), nationalId.getText(), IdoPrefs.getInstance().getPhone(),
                    phone.getText().trim().replace(" ", "").substring(1), smsAgreement.isChecked(), emailAgreement.isChecked(), birthDateStr,
                    (gender.getSelection() == 0 ? Constants.Gender.MALE : Constants.Gender.FEMALE).toString());
            // The branches are tried in order. A uid that differs from the new mobile number goes
            // to SMS verification first. Only when the two match is the email compared; a changed
            // email is set on the request before EmailOtpActivity opens. With neither change, the
            // presenter sends the request directly.
            if (!updateProfileRequest.getUid().equals(updateProfileRequest.getMobileNumber()))
                ProfileSmsOtpActivity.start(EditProfileActivity.this, updateProfileRequest);
            else if (!IdoPrefs.getInstance().getEmail().equals(email.getText())) {
                updateProfileRequest.setEmail(email.getText());
                EmailOtpActivity.start(EditProfileActivity.this, updateProfileRequest);
            } else
                mPresenter.updateProfile(updateProfileRequest);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1006 with RESULT_OK continues the save. If the email field still differs from the
        // stored one, the request gets the new email and its uid is set to the mobile number
        // before EmailOtpActivity opens. Otherwise updateProfile is called with a successful
        // response to refresh the form.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            if (!IdoPrefs.getInstance().getEmail().equals(email.getText())) {
                updateProfileRequest.setEmail(email.getText());
                updateProfileRequest.setUid(updateProfileRequest.getMobileNumber());
                EmailOtpActivity.start(EditProfileActivity.this, updateProfileRequest);
            } else
                updateProfile(new SendOtpSmsResponse(true));
        }
        // Code 1007 with RESULT_OK writes the request's email back into the field and then
        // refreshes the form the same way.
        if (requestCode == 1007 && resultCode == RESULT_OK) {
            email.setText(updateProfileRequest.getEmail());
            updateProfile(new SendOtpSmsResponse(true));
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // The progress state ends before any dialog appears, and no alert is shown once the
        // activity is finishing.
        showContent();
        if (!isFinishing())
            DialogUtil.showAlertDialog(this, throwable);
    }

    @OnClick(R.id.imgBack)
    public void onBack() {
        // supportFinishAfterTransition plays the exit transition before the activity finishes.
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        // Ends the presenter's subscriptions together with the screen.
        super.onDestroy();
        mPresenter.unsubscribe();
    }
}
