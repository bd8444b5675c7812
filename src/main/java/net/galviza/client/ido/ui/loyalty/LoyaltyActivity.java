/*
 * Profile screen showing the user's name, phone, email and point balance, with links to related
 * settings screens and a logout action. onCreate creates LoyaltyPresenter, fills the fields at
 * once from values cached in IdoPrefs, then asks the presenter to load customer and account data.
 * showLoyalty replaces those values when the data arrives. showError and onResume fall back to the
 * cached prefs again. Logout goes through a confirmation dialog and then the presenter.
 * onLogoutComplete clears prefs and finishes with RESULT_OK for the caller that used start's
 * request code.
 */
package net.galviza.client.ido.ui.loyalty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.MyAccount;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.loyalty.address.AddressInfoActivity;
import net.galviza.client.ido.ui.loyalty.changePassword.ChangePasswordActivity;
import net.galviza.client.ido.ui.loyalty.editprofile.EditProfileActivity;
import net.galviza.client.ido.ui.loyalty.profile.ProfileActivity;
import net.galviza.client.ido.ui.settings.card.SavedCardActivity;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FTextView;

public class LoyaltyActivity extends NavigationActivity implements LoyaltyContract.View {

    protected String mUsername;

    @BindView(R.id.tv_full_name)
    FTextView tvFullName;
    @BindView(R.id.available_points)
    FTextView tvAvailable;
    @BindView(R.id.phone)
    FTextView tvPhone;
    @BindView(R.id.email)
    FTextView tvEmail;
    @BindView(R.id.edit_profile)
    FTextView editProfile;
    /**
     * Map handed to NavigationActivity that names this screen "Profile" under key "p".
     */
    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "Profile");
        return map;
    }
    /**
     * Asks for confirmation first; only the positive button reaches the presenter.
     */
    @OnClick(R.id.logout)
    void logout() {
        AlertDialog.Builder alertDialogBuilder;
        // On Lollipop and newer the dialog uses the platform Material light dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(this);
        }
        String message = getResources().getString(R.string.alert_logout);
        alertDialogBuilder.setTitle("Uyarı")
                .setMessage(message)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mPresenter.logout();
                            }
                        })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // The negative button does nothing beyond the default dismissal of the dialog.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Opened for a result with request code 1002; onLogoutComplete returns RESULT_OK to the
     * caller.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity, LoyaltyActivity.class);
        Navi.newScene(activity).intent(starter).requestCode(1002).build();
    }

    /**
     * Assigned in onCreate; logout, onRetry and onDestroy rely on it being set by then.
     */
    private LoyaltyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_new);
        mPresenter = new LoyaltyPresenter(this);
        // Cached values are shown right away so the screen is filled before the network load
        // finishes.
        tvFullName.setText(IdoPrefs.getInstance().getFullName());
        tvPhone.setText(IdoPrefs.getInstance().getUsername());
        tvEmail.setText(IdoPrefs.getInstance().getEmail());
        // Commas become dots, so a cached value "1,250" is shown as "1.250".
        tvAvailable.setText(IdoPrefs.getInstance().getPoints().replace(",","."));
        mPresenter.getLoyalty();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions so a pending load cannot reach this destroyed
        // view.
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry simply repeats the full load, including the connection check.
        mPresenter.getLoyalty();
    }

    private void handleIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mUsername = extras.getString("username");
        }
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        // On failure the phone, email and points return to cached values; the name field is left
        // as is.
        tvPhone.setText(IdoPrefs.getInstance().getUsername());
        tvEmail.setText(IdoPrefs.getInstance().getEmail());
        tvAvailable.setText(IdoPrefs.getInstance().getPoints().replace(",","."));
    }

    @Override
    public void showLoyalty(Customer customer, MyAccount myAccount) {
        // With no customer, phone and email keep what is already shown.
        if (customer!=null){
            tvPhone.setText(customer.getGsm());
            tvEmail.setText(customer.getEmail());
        }

        // myAccount and its point balance must be non-null here; an empty total shows "0",
        // otherwise "3,40" becomes "3.40".
        tvAvailable.setText(TextUtils.isEmpty(myAccount.getCrmpointbalance().getTotalamount())?"0":myAccount.getCrmpointbalance().getTotalamount().replace(",","."));
    }

    @Override
    public void onLogoutComplete() {
        // Cached user data is cleared before the result is set and the screen closes.
        IdoPrefs.getInstance().logout();
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, this finishes the activity with its exit transition.
        supportFinishAfterTransition();
    }

    @OnClick(R.id.edit_profile)
    public void editProfile(){
        EditProfileActivity.start(this);
    }

    @OnClick(R.id.saved_cards)
    public void savedCards(){
        SavedCardActivity.start(this);
    }

    @OnClick(R.id.crm_profile)
    public void crmProfile(){
        ProfileActivity.start(this);
    }

    @OnClick(R.id.address_info)
    public void addressInfo(){
        AddressInfoActivity.start(this);
    }

    @OnClick(R.id.change_password)
    public void changePassword(){
        ChangePasswordActivity.start(this);
    }

    /**
     * Runs on every return to this screen, so edits made on the linked screens and saved to prefs
     * are shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvFullName.setText(IdoPrefs.getInstance().getFullName());
        tvPhone.setText(IdoPrefs.getInstance().getUsername());
        tvEmail.setText(IdoPrefs.getInstance().getEmail());
        tvAvailable.setText(IdoPrefs.getInstance().getPoints().replace(",","."));
    }

    @OnClick(R.id.imgBack)
    void back() {
        HomeActivity.start(this);
    }
}
