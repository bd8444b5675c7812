/*
 * Login screen that checks a phone number and password and hands them to LoginPresenter. On
 * success it saves credentials and profile into IdoPrefs and returns RESULT_OK with LOGIN_RESULT.
 * onCreate may open registration, restore the remembered username, and log in automatically when
 * IdoPrefs holds a stored username and password. onActivityResult does the same for request code
 * 2. mUserName and mPassword are set by login and saved by onComplete, so onComplete stores the
 * values from the latest login call.
 */
package net.galviza.client.ido.ui.loyalty.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.home.campaign.detail.CampaignDetailActivity;
import net.galviza.client.ido.ui.loyalty.forgotPassword.ForgotPasswordActivity;
import net.galviza.client.ido.ui.loyalty.register.RegisterActivityNew;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.view.FEditText;

public class LoginActivityNew extends NavigationActivity implements LoginContract.View, CompoundButton.OnCheckedChangeListener {

    private LoginPresenter mPresenter;

    /**
     * Extra key set to true in the result intent after a successful login.
     */
    public static String LOGIN_RESULT = "LOGIN_RESULT";

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.username)
    FEditText etUsername;
    @BindView(R.id.password)
    FEditText etPassword;
    @BindView(R.id.error_text)
    TextView tvError;
    @BindView(R.id.remindMeBtn)
    RelativeLayout btnRemindMe;
    @BindView(R.id.remind_me)
    SwitchButton switchRememberMe;

    /**
     * Set by login from the entered phone, with spaces removed and the first character cut off.
     * Sent to the presenter and saved to IdoPrefs in onComplete.
     */
    protected String mUserName;
    protected String mPassword;

    /**
     * Uses request code 1 and records the caller's class name as backScreen, which onComplete
     * compares against CampaignDetailActivity.
     */
    public static void start(Activity activity) {

        Intent intent = new Intent(activity, LoginActivityNew.class);
        intent.putExtra("backScreen", activity.getClass().getName());
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Sets no backScreen, so onComplete always goes on to HomeActivity. Passing true opens
     * registration on top as soon as this screen is created.
     */
    public static void start(Activity activity, boolean isOpenRegister) {

        Intent intent = new Intent(activity, LoginActivityNew.class);
        intent.putExtra("register", isOpenRegister);
        activity.startActivityForResult(intent, 1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_new);

        mPresenter = new LoginPresenter(this, this);

        switchRememberMe.setOnCheckedChangeListener(this);

        if (getIntent().getBooleanExtra("register", false)) {

            RegisterActivityNew.start(this);
        }

        // The remember switch and username are restored whether or not auto-login follows.
        // setChecked also fires onCheckedChanged, which colours the switch.
        if (IdoPrefs.getInstance().isRemember()) {

            switchRememberMe.setChecked(true);
            etUsername.setText(IdoPrefs.getInstance().getRememberUsername());
        }

        if (IdoPrefs.getInstance().getUsername() != null) {

            // Both conditions test that the stored username is non-empty. Only then are the
            // upper-cased username and the password loaded.
            if (!IdoPrefs.getInstance().getUsername().equals("") || !IdoPrefs.getInstance().getUsername().isEmpty()) {
                mUserName = IdoPrefs.getInstance().getUsername().toUpperCase();
                mPassword = IdoPrefs.getInstance().getPassword();
            }
        }

        // Stored credentials log the user in automatically
        if (mUserName != null && mPassword != null) {
            // The fields are filled because login reads and validates the fields, not mUserName or
            // mPassword, and recomputes both from them.
            etUsername.setText(mUserName);
            etPassword.setText(mPassword);

            if (IdoPrefs.getInstance().isRemember()) {
                switchRememberMe.setChecked(true);

            }

            login();
        }

    }


    @Override
    public Map<String, String> getMap() {

        Map<String, String> map = new HashMap<>();

        map.put("ur", "ido://login");
        map.put("p", "Login");

        return map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 with RESULT_OK: credentials are read back from IdoPrefs into the fields,
        // and login runs.
        if (requestCode == 2 && resultCode == RESULT_OK) {

            etUsername.setText(IdoPrefs.getInstance().getUsername());
            etPassword.setText(IdoPrefs.getInstance().getPassword());

            login();

        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void showError(Throwable e) {

        showContent();
        if (!isFinishing()) {

            DialogUtil.showAlertDialog(this, e);

        }

    }
    @Override
    public boolean isValid() {

        // The username must pass the phone check and the password must be non-empty. The password
        // check runs only if the phone passes.
        if (IdoValidatorNew.checkPhoneValid(mScrollView, etUsername) && IdoValidatorNew.checkNotEmpty(mScrollView, etPassword))
            return true;
        else
            return false;
    }

    /**
     * Saves the remember flag, the username (also stored as remembered username and phone), the
     * password and the active flag, then the profile from User. The full name joins first and last
     * name with one space.
     */
    @Override
    public void onComplete(User user) {

        IdoPrefs.getInstance().setisRemember(switchRememberMe.isChecked());
        IdoPrefs.getInstance().setUsername(mUserName);
        IdoPrefs.getInstance().setRememberUsername(mUserName);
        IdoPrefs.getInstance().setPhone(mUserName);
        IdoPrefs.getInstance().setPassword(mPassword);
        IdoPrefs.getInstance().setActive(true);


        IdoPrefs.getInstance().setFirstName(user.getFirstName());
        IdoPrefs.getInstance().setLastName(user.getLastName());
        IdoPrefs.getInstance().setFullName(user.getFirstName() + " " + user.getLastName());
        IdoPrefs.getInstance().setEmail(user.getEmail());
        IdoPrefs.getInstance().setNationalId(user.getTckn());
        IdoPrefs.getInstance().setBirthDate(user.getBirthDate());
        IdoPrefs.getInstance().setisOtp(user.isOtp());
        IdoPrefs.getInstance().setisSmsAuth(user.isSmsAuth());
        IdoPrefs.getInstance().setisEmailAuth(user.isEmailAuth());
        IdoPrefs.getInstance().setGender(user.getGender());

        Intent intent = new Intent();

        intent.putExtra(LOGIN_RESULT, true);

        // The result is set before finishing, so the caller's onActivityResult gets RESULT_OK with
        // LOGIN_RESULT true.
        setResult(RESULT_OK, intent);

        // Compared by class name, ignoring case. A missing backScreen extra gives null, which
        // never matches, so HomeActivity is started with clear-top.
        if (!CampaignDetailActivity.class.getName().equalsIgnoreCase(getIntent().getStringExtra("backScreen"))) {
            HomeActivity.startClearTop(this, "LoginSuccess");
        }

        // Keeps the keyboard hidden while the screen finishes with its exit transition.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // back() routes here, so the header back button and system back both close the screen the
        // same way.
        super.onBackPressed();
        supportFinishAfterTransition();
    }

    @OnClick(R.id.forgot_password)
    void forgotPassword() {

        ForgotPasswordActivity.start(this);
    }

    @OnClick(R.id.register)
    void register() {

        RegisterActivityNew.start(this);
    }

    @OnClick(R.id.login)
    void login() {

        // The keyboard is hidden before validation, so it closes even when the input is rejected.
        ContextUtil.hideKeyboard(this);

        if (isValid()) {
            tvError.setVisibility(android.view.View.GONE);

            // The leading digit of the phone number is dropped
            mUserName = etUsername.getText().toString().trim().replace(" ", "").substring(1);
            mPassword = etPassword.getText().toString().trim();

            mPresenter.login(mUserName, mPassword);

        }
    }

    /**
     * Colours the switch green when checked and white_three otherwise. The remembered state is
     * written to IdoPrefs only in onComplete.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            switchRememberMe.setBackColorRes(R.color.greenSwitch);
            switchRememberMe.setChecked(true);
        } else {
            switchRememberMe.setBackColorRes(R.color.white_three);
            switchRememberMe.setChecked(false);
        }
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

        // Opens the same static content page as the forgot-password screen's help button.
        StaticContentActivity.start(this, this.getResources().getString(R.string.whats_hepido),"mobil-seamiles");
    }
}
