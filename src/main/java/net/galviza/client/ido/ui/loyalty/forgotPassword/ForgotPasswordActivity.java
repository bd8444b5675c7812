/*
 * Screen for requesting a password reset by phone number, optionally with an e-mail address. A
 * segment button picks the mode. The listener set in onCreate toggles the e-mail field and swaps
 * the description text. isValid and resetPassword read the same selection to decide what is
 * checked and whether an e-mail is sent. The request goes to ForgotPasswordPresenter, which calls
 * back into showError or onComplete here. The presenter is created in onCreate and unsubscribed in
 * onDestroy.
 */
package net.galviza.client.ido.ui.loyalty.forgotPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.loyalty.login.LoginActivityNew;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FEditText;

public class ForgotPasswordActivity extends NavigationActivity implements ForgotPasswordContract.View {

    /**
     * Created in onCreate and used by resetPassword and onDestroy without a null check, so it must
     * exist before either runs.
     */
    private ForgotPasswordPresenter mPresenter;

    /**
     * Description shown for mode 0; the selection listener swaps it with strEmail.
     */
    @BindString(R.string.desc_sms)
    String strSms;
    @BindString(R.string.desc_email)
    String strEmail;

    /**
     * Passed to every validator call together with the field being checked.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.type)
    IdoSegmentButton btnType;
    @BindView(R.id.phone_number_layout)
    TextInputLayout tlPhoneNumber;
    @BindView(R.id.email_adress_layout)
    TextInputLayout tlEmailLayout;

    @BindView(R.id.phone)
    FEditText etPhone;
    @BindView(R.id.email)
    FEditText etEmail;
    @BindView(R.id.desc)
    TextView tvDesc;

    /**
     * Opens this screen through the Navi scene builder with a plain intent that carries no extras.
     */
    public static void start(Context context) {

        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        Navi.newScene(context).intent(intent).build();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password_new);

        // The presenter keeps this activity as its view, so it calls back into isConnected,
        // isValid, showProgress, showError and onComplete here.
        mPresenter = new ForgotPasswordPresenter(this);

        // Selection 0 resets by SMS only, otherwise by e-mail as well
        btnType.setSelectionChangedListener(selection -> {
            // Only the e-mail field and its layout are toggled. The phone layout is set visible in
            // both branches because a phone number is needed in either mode.
            if (selection == 0) {

                etEmail.setVisibility(android.view.View.GONE);
                tvDesc.setText(strSms);
                tlPhoneNumber.setVisibility(android.view.View.VISIBLE);
                tlEmailLayout.setVisibility(android.view.View.GONE);

            } else {

                etEmail.setVisibility(android.view.View.VISIBLE);
                tvDesc.setText(strEmail);
                tlPhoneNumber.setVisibility(android.view.View.VISIBLE);
                tlEmailLayout.setVisibility(android.view.View.VISIBLE);

            }
        });

        // Slide and setEnterTransition belong to the android.transition framework, so the slide-up
        // entry is applied only when Constants.isLollipop() holds.
        if (Constants.isLollipop()) {
            setEnterTransition(new Slide(Gravity.BOTTOM));
        }
    }


    /**
     * Builds a new map on each call holding only the page key "p".
     */
    @Override
    public Map<String, String> getMap() {

        Map<String, String> map = new HashMap<>();

        map.put("p", "ForgotPassword");

        return map;
    }

    /**
     * Releases the presenter's subscriptions together with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * Mode 0 checks only the phone. Any other selection needs both fields to pass. The &&
     * short-circuits, so the e-mail check runs only if the phone passes. The presenter calls this
     * again before sending.
     */
    @Override
    public boolean isValid() {

        if (btnType.getSelection() == 0) {

            return IdoValidatorNew.checkPhoneValid(mScrollView, etPhone);
        }
        else{

            return ( IdoValidatorNew.checkPhoneValid(mScrollView, etPhone) && IdoValidatorNew.checkEmailValid(mScrollView, etEmail) );
        }
    }

    /**
     * Restores the content hidden by showProgress. The dialog is skipped once the activity is
     * finishing.
     */
    @Override
    public void showError(Throwable e) {

        showContent();

        if (!isFinishing()) {
            DialogUtil.showAlertDialog(this, e);
        }
    }

    /**
     * On success, shows a one-button dialog with a fixed message. Its click opens the login
     * screen, which records this class as backScreen, and then finishes this screen with its exit
     * transition.
     */
    @Override
    public void onComplete() {

        showContent();

        if (!isFinishing()) {

            DialogUtil.showSingleChoiceAlertDialog(this, "İşleminiz başarıyla gerçekleştirilmiştir.", new SimpleDialog.OnClickListener() {
                @Override
                public void onClick(SimpleDialog dialog) {

                    LoginActivityNew.start(ForgotPasswordActivity.this);
                    ForgotPasswordActivity.this.supportFinishAfterTransition();
                }
            });

        }
    }



    /**
     * Trim and space removal turn " 532 123 45 67 " into "5321234567". In mode 0 the e-mail is
     * passed as null whatever the field holds. Nothing is sent when isValid fails.
     */
    @OnClick(R.id.reset_password)
    void resetPassword() {
        String textPhone = etPhone.getText().toString().trim().replace(" ", "");
        String textEmail = etEmail.getText().toString().trim();
        if (isValid()) {
            mPresenter.resetPassword(textPhone, btnType.getSelection() == 0 ? null : textEmail);
        }
    }

    /**
     * Finishes directly, without the exit transition used after success.
     */
    @OnClick(R.id.hepido_back2)
    void back() {
        finish();
    }

    @OnClick(R.id.hepido_logo2)
    void goToLogin() {
    }

    /**
     * Opens the static content screen with a title from resources and the key "mobil-seamiles".
     */
    @OnClick(R.id.hepido_help2)
    void help() {

        StaticContentActivity.start(this, this.getResources().getString(R.string.whats_hepido),"mobil-seamiles");
    }
}
