/*
 * Binds LoyaltyActivity's four text fields and the edit-profile view, and wires seven clickable
 * views to the activity's handlers: edit profile, saved cards, profile, address info, change
 * password, logout and back. Lookups run against the view passed in, or against the window's decor
 * view when only the activity is given. Each clicked view is kept in a field so unbind can remove
 * its listener, and unbind nulls the activity's view fields. It can run once; a second call
 * throws.
 */
package net.galviza.client.ido.ui.loyalty;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class LoyaltyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoyaltyActivity target;

    /**
     * References to every view given a click listener, kept only for unbind.
     */
    private View view2131230944;
    private View view2131231224;
    private View view2131231039;
    private View savedCardsView;
    private View crmProfileView;
    private View addressInfoView;
    private View changePasswordView;

    @UiThread
    public LoyaltyActivity_ViewBinding(LoyaltyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoyaltyActivity_ViewBinding(final LoyaltyActivity target, View source) {
        super(target, source);

        this.target = target;

        // A missing id or a wrong view type makes these lookups throw when the binding is built.
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", FTextView.class);
        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.available_points, "field 'tvAvailable'", FTextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'tvPhone'", FTextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'tvEmail'", FTextView.class);


        View editProfile;
        // This view is bound as a field and also used for clicks, so it is looked up once and cast
        // afterwards.
        editProfile = Utils.findRequiredView(source, R.id.edit_profile, "field 'editProfile' and method 'editProfile'");
        // castView checks that the view already found is an FTextView before assigning it to the
        // field.
        target.editProfile = Utils.castView(editProfile, R.id.edit_profile, "field 'editProfile'", FTextView.class);
        view2131230944 = editProfile;
        // Debouncing keeps a quick double tap from launching the edit screen twice.
        editProfile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editProfile();
            }
        });
        View savedCards;
        savedCards = Utils.findRequiredView(source, R.id.saved_cards, "method 'savedCards'");
        savedCardsView = savedCards;
        savedCards.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savedCards();
            }
        });
        View crmProfile;
        crmProfile = Utils.findRequiredView(source, R.id.crm_profile, "method 'crmProfile'");
        crmProfileView = crmProfile;
        crmProfile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.crmProfile();
            }
        });
        View addressInfo;
        addressInfo = Utils.findRequiredView(source, R.id.address_info, "method 'addressInfo'");
        addressInfoView = addressInfo;
        addressInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressInfo();
            }
        });
        View changePassword;
        changePassword = Utils.findRequiredView(source, R.id.change_password, "method 'changePassword'");
        changePasswordView = changePassword;
        changePassword.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePassword();
            }
        });
        View logout;
        // Taps here open the logout confirmation dialog in the activity.
        logout = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
        view2131231224 = logout;
        logout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        View flBack;
        // This click listener calls back(), which opens HomeActivity.
        flBack = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
        view2131231039 = flBack;
        flBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        LoyaltyActivity target = this.target;
        // A null target means unbind already ran; clearing twice is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFullName = null;
        target.tvAvailable = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.editProfile = null;

        // Each listener is removed before its reference is dropped so no click reaches the unbound
        // activity.
        view2131230944.setOnClickListener(null);
        view2131230944 = null;
        view2131231224.setOnClickListener(null);
        view2131231224 = null;
        view2131231039.setOnClickListener(null);
        view2131231039 = null;
        savedCardsView.setOnClickListener(null);
        savedCardsView = null;
        crmProfileView.setOnClickListener(null);
        crmProfileView = null;
        addressInfoView.setOnClickListener(null);
        addressInfoView = null;
        changePasswordView.setOnClickListener(null);
        changePasswordView = null;

        // The base binding clears its own bindings last, after this subclass has cleared its own.
        super.unbind();
    }
}
