/*
 * Wires SmsOtpActivity's annotated fields and click handlers to views in its layout using
 * ButterKnife's lookup helpers. The constructor finds each required view by id, assigns it to the
 * matching field and attaches a listener that forwards clicks to the handler. unbind undoes all of
 * this by nulling the fields and detaching the listeners. unbind may run only once; a second call
 * throws.
 */
package net.galviza.client.ido.ui.loyalty.smsotp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.FTextView;

public class SmsOtpActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SmsOtpActivity target;

    /**
     * The four clickable views are kept so unbind can detach their listeners; the back and help
     * views have no field on the activity, so these are their only references.
     */
    private View view7f08007c;
    private View view7f08006f;
    private View view7f080127;
    private View view7f080129;

    public SmsOtpActivity_ViewBinding(SmsOtpActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public SmsOtpActivity_ViewBinding(final SmsOtpActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the description string names
        // the field in that error.
        target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tvRemainTime, "field 'tvRemainTime'", FTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_retry_code, "field 'btnRetryCode' and method 'onRetryCode'");
        target.btnRetryCode = Utils.castView(view, R.id.btn_retry_code, "field 'btnRetryCode'", FButton.class);
        view7f08007c = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", FButton.class);
        view7f08006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", FEditText.class);
        view = Utils.findRequiredView(source, R.id.hepido_back2, "method 'back'");
        view7f080127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.hepido_help2, "method 'help'");
        view7f080129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.help();
            }
        });
    }

    @Override
    public void unbind() {
        SmsOtpActivity target = this.target;
        // Because target is cleared below, a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvRemainTime = null;
        target.btnRetryCode = null;
        target.btnConfirm = null;
        target.code = null;

        view7f08007c.setOnClickListener(null);
        view7f08007c = null;
        view7f08006f.setOnClickListener(null);
        view7f08006f = null;
        view7f080127.setOnClickListener(null);
        view7f080127 = null;
        view7f080129.setOnClickListener(null);
        view7f080129 = null;

        // The base class releases its own bindings last, after this class's references are
        // cleared.
        super.unbind();
    }
}
