/*
 * Connects PaymentErrorGarantiPayActivity's view fields and click handlers to the views under a
 * root view. unbind later undoes this. The constructor first lets the base class bind its own
 * views, then looks up each required view by id and casts it onto the activity's field. It
 * attaches debounced click listeners that call back, goHome and goTickets. It keeps the clicked
 * views so unbind can detach those listeners. unbind clears the fields, then the listeners, then
 * the base bindings, and may run only once per instance.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;

public class PaymentErrorGarantiPayActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind. A null value marks that the bindings are
     * already cleared.
     */
    private PaymentErrorGarantiPayActivity target;

    /**
     * Kept only so unbind can remove the click listeners it attached; they are not activity
     * fields.
     */
    private View imgBackView;
    private View tvHomeView;
    private View tvTicketsView;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set or every required lookup fails.
     */
    public PaymentErrorGarantiPayActivity_ViewBinding(PaymentErrorGarantiPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PaymentErrorGarantiPayActivity_ViewBinding(final PaymentErrorGarantiPayActivity target, View source) {
        // The base class binds its fields first, so this class only handles the fields and clicks
        // declared on the payment-error activity.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and puts this description
        // in the message. The same view backs both the imgBack field and the back click handler.
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
        // double tap cannot call back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvFailedMessage = Utils.findRequiredViewAsType(source, R.id.tvFailedMessage, "field 'tvFailedMessage'", TextView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
        // tvHome and tvTickets have no activity field. They are looked up only to attach click
        // listeners, and are kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tvHome, "method 'goHome'");
        tvHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTickets, "method 'goTickets'");
        tvTicketsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.goTickets();
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target was nulled by the first call. The
     * base unbind runs last, after this class has released its own fields and listeners.
     */
    @Override
    public void unbind() {
        PaymentErrorGarantiPayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.imgLogo = null;
        target.tvTitle = null;
        target.tvFailedMessage = null;
        target.rlToolbar = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        tvHomeView.setOnClickListener(null);
        tvHomeView = null;
        tvTicketsView.setOnClickListener(null);
        tvTicketsView = null;

        super.unbind();
    }
}
