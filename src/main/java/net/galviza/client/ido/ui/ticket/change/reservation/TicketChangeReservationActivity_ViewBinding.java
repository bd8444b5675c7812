/*
 * Binds TicketChangeReservationActivity's annotated views and its five click handlers. The
 * departure, arrival and date labels and the Go On button are both fields and click targets, so
 * each is looked up once and then cast to its field type. The back arrow is only a click target,
 * while the title, scroll view and side label are plain fields. Every clicked view is kept in its
 * own field so unbind can detach its listener. unbind clears the target's fields, then the
 * listeners, then lets the base binding finish.
 */
package net.galviza.client.ido.ui.ticket.change.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoLabel2;
import net.galviza.support.view.FButton;

public class TicketChangeReservationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TicketChangeReservationActivity target;

    /**
     * The five view fields are the only references to the clicked views that survive construction;
     * without them unbind could not detach the listeners.
     */
    private View view7f0800c9;

    private View view7f080051;

    private View view7f0800bf;

    private View view7f08007b;

    private View view7f08013f;

    public TicketChangeReservationActivity_ViewBinding(TicketChangeReservationActivity target) {
        // Uses the window's root view as the search root, which requires setContentView to have
        // run already.
        this(target, target.getWindow().getDecorView());
    }

    public TicketChangeReservationActivity_ViewBinding(final TicketChangeReservationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        // The description names both the field and the method, so a missing view reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.departure, "field 'tvDeparture' and method 'showDeparturePorts'");
        // castView checks the already found view against IdoLabel2 and fails with the field name
        // if the class differs.
        target.tvDeparture = Utils.castView(view, R.id.departure, "field 'tvDeparture'", IdoLabel2.class);
        view7f0800c9 = view;
        // Each listener holds the final target parameter, not the field, so it keeps calling the
        // activity until unbind removes the listener itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDeparturePorts();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrival, "field 'tvArrival' and method 'showArrivalPorts'");
        target.tvArrival = Utils.castView(view, R.id.arrival, "field 'tvArrival'", IdoLabel2.class);
        view7f080051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showArrivalPorts();
            }
        });
        view = Utils.findRequiredView(source, R.id.date, "field 'tvDate' and method 'showDateDialog'");
        target.tvDate = Utils.castView(view, R.id.date, "field 'tvDate'", IdoLabel2.class);
        view7f0800bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDateDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_on, "field 'btnGoOn' and method 'onGoOnClick'");
        target.btnGoOn = Utils.castView(view, R.id.btn_go_on, "field 'btnGoOn'", FButton.class);
        view7f08007b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoOnClick();
            }
        });
        // This label has no click binding, so it needs no stored view or listener.
        target.label_right_or_left = Utils.findRequiredViewAsType(source, R.id.label_right_or_left, "field 'label_right_or_left'", TextView.class);
        // imgBack has no field on the activity; it exists here only to route clicks to
        // onBackClick.
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClick'");
        view7f08013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        TicketChangeReservationActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views, so anything holding the
        // activity no longer holds the view tree.
        target.tvTitle = null;
        target.mScrollView = null;
        target.tvDeparture = null;
        target.tvArrival = null;
        target.tvDate = null;
        target.btnGoOn = null;
        target.label_right_or_left = null;

        // Listeners are removed before the references are dropped; afterwards a late click on a
        // still-attached view cannot reach the activity.
        view7f0800c9.setOnClickListener(null);
        view7f0800c9 = null;
        view7f080051.setOnClickListener(null);
        view7f080051 = null;
        view7f0800bf.setOnClickListener(null);
        view7f0800bf = null;
        view7f08007b.setOnClickListener(null);
        view7f08007b = null;
        view7f08013f.setOnClickListener(null);
        view7f08013f = null;

        // Runs last so the base binding clears its own views after this subclass is done.
        super.unbind();
    }
}
