/*
 * Connects LoginActivityNew to its inflated layout. The constructor finds the scroll view, both
 * input fields, the error text, the remember-me row and its switch, and stores them in the
 * activity's package-visible fields. It then installs debounced click listeners that forward to
 * forgotPassword, register, login, back, goToLogin and help. unbind clears the fields, detaches
 * every listener and defers to the base class. It may run only once.
 */
package net.galviza.client.ido.ui.loyalty.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FEditText;

public class LoginActivityNew_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null between construction and unbind. unbind checks it to detect a second call.
     */
    private LoginActivityNew target;

    /**
     * The clickable views are held here so unbind can remove their listeners. The activity keeps
     * no reference to them.
     */
    private View forgotPasswordView;
    private View registerView;
    private View loginView;
    private View backView;
    private View goToLoginView;
    private View helpView;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    public LoginActivityNew_ViewBinding(LoginActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivityNew_ViewBinding(final LoginActivityNew target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws when the id is missing or the view has the wrong type, naming the
        // field from the quoted text.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);

        target.etUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'etUsername'", FEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", FEditText.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'tvError'", TextView.class);
        target.btnRemindMe = Utils.findRequiredViewAsType(source, R.id.remindMeBtn, "field 'btnRemindMe'", RelativeLayout.class);
        target.switchRememberMe = Utils.findRequiredViewAsType(source, R.id.remind_me, "field 'switchRememberMe'", SwitchButton.class);


        // One local is reused for each clickable view, and each view is saved in its own field
        // before the next lookup.
        View view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");

        forgotPasswordView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotPassword();

            }
        });

        view = Utils.findRequiredView(source, R.id.register, "method 'register'");

        registerView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();

            }
        });

        view = Utils.findRequiredView(source, R.id.login, "method 'login'");

        loginView = view;

        // Repeated taps on the login button are debounced. The automatic logins in onCreate and
        // onActivityResult call login directly and bypass this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();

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

    }

    @Override
    public void unbind() {
        LoginActivityNew target = this.target;

        // A second unbind fails here rather than on the already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so a repeated call hits the check above.
        this.target = null;

        target.mScrollView = null;

        target.etUsername = null;
        target.etPassword = null;
        target.tvError = null;
        target.btnRemindMe = null;
        target.switchRememberMe = null;


        // Each listener is detached before its view reference is dropped, so taps no longer call
        // into the activity.
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;
        goToLoginView.setOnClickListener(null);
        goToLoginView = null;
        helpView.setOnClickListener(null);
        helpView = null;

        // The base class is unbound after this class's own fields and listeners.
        super.unbind();
    }
}
