/*
 * Connects ForgotPasswordActivity to its inflated layout. The constructor finds each required view
 * by id and stores it in the activity's package-visible fields. It installs debounced click
 * listeners that forward to resetPassword, back, goToLogin and help, and loads the two description
 * strings from resources. unbind undoes this and then defers to the base class. It can run only
 * once, because a second call finds target null and throws.
 */
package net.galviza.client.ido.ui.loyalty.forgotPassword;

import android.content.res.Resources;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.support.view.FEditText;

public class ForgotPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind. unbind uses null as its "already cleared" marker.
     */
    private ForgotPasswordActivity target;

    /**
     * The clickable views are kept here, not on the activity, so unbind can detach their
     * listeners.
     */
    private View resetPasswordView;
    private View backView;
    private View goToLoginView;
    private View helpView;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);

        target.btnType = Utils.findRequiredViewAsType(source, R.id.type, "field 'btnType'", IdoSegmentButton.class);
        target.tlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'tlPhoneNumber'", TextInputLayout.class);
        target.tlEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_adress_layout, "field 'tlEmailLayout'", TextInputLayout.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", FEditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", FEditText.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'tvDesc'", TextView.class);


        // One local is reused for every clickable view, and each view is saved to its own field
        // before the next lookup.
        View view = Utils.findRequiredView(source, R.id.reset_password, "method 'resetPassword'");

        resetPasswordView = view;

        // DebouncingOnClickListener ignores taps that closely follow a previous one, so a double
        // tap sends a single reset request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPassword();

            }
        });

        view = Utils.findRequiredView(source, R.id.hepido_back2, "method 'back'");

        backView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();

            }
        });

        view = Utils.findRequiredView(source, R.id.hepido_logo2, "method 'goToLogin'");

        goToLoginView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToLogin();

            }
        });

        view = Utils.findRequiredView(source, R.id.hepido_help2, "method 'help'");

        helpView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.help();

            }
        });


        // Strings are resolved through the source view's context, in the same pass that fills the
        // views.
        Resources res = source.getContext().getResources();

        target.strSms = res.getString(R.string.desc_sms);
        target.strEmail = res.getString(R.string.desc_email);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;

        // Calling unbind twice fails here instead of at the null view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the field resets, so any later unbind call throws.
        this.target = null;

        target.mScrollView = null;

        target.btnType = null;
        target.tlPhoneNumber = null;
        target.tlEmailLayout = null;
        target.etPhone = null;
        target.etEmail = null;
        target.tvDesc = null;


        // Each listener is removed before its reference is dropped, so taps no longer reach the
        // activity.
        resetPasswordView.setOnClickListener(null);
        resetPasswordView = null;
        backView.setOnClickListener(null);
        backView = null;
        goToLoginView.setOnClickListener(null);
        goToLoginView = null;
        helpView.setOnClickListener(null);
        helpView = null;


        // The base class is unbound last, after this class's own fields.
        super.unbind();
    }
}
