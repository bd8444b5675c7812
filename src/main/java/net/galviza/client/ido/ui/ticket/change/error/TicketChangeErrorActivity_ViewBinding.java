/*
 * Binds TicketChangeErrorActivity's annotated views and its back-arrow click. The constructor
 * fills the four fields from the source view (the window's decor view when only the activity is
 * given). It also attaches a debouncing listener to imgBack that calls back. The clicked view is
 * kept so unbind can detach the listener before nulling everything and handing over to the base
 * binding.
 */
package net.galviza.client.ido.ui.ticket.change.error;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class TicketChangeErrorActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TicketChangeErrorActivity target;

    private View view7f08013f;

    public TicketChangeErrorActivity_ViewBinding(TicketChangeErrorActivity target) {
        // The decor view is the window's root, so every id set by setContentView can be found from
        // it; this must run after the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public TicketChangeErrorActivity_ViewBinding(final TicketChangeErrorActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing id or a view of the wrong class throws at once, naming the field in the
        // message.
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.textErrorMessage = Utils.findRequiredViewAsType(source, R.id.textErrorMessage, "field 'textErrorMessage'", FTextView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
        view7f08013f = view;
        // Butterknife's debouncing listener ignores further clicks until the next frame, so a
        // double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        TicketChangeErrorActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLogo = null;
        target.rlToolbar = null;
        target.tvTitle = null;
        target.textErrorMessage = null;

        view7f08013f.setOnClickListener(null);
        view7f08013f = null;

        super.unbind();
    }
}
