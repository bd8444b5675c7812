/*
 * Wires a TicketDetailActivity to its layout. The constructor looks up the pager and tab strip by
 * id, hooks the back image to the activity's back() through a debouncing click listener, and reads
 * the QR code size in pixels from resources. The base binding is built first and is released last.
 * unbind() reverses the view wiring and may run only once.
 */
package net.galviza.client.ido.ui.ticket.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;

public class TicketDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TicketDetailActivity target;

    private View imgBackView;

    @UiThread
    public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's hierarchy can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TicketDetailActivity_ViewBinding(final TicketDetailActivity target,
                                            View source) {
        super(target, source);
        this.target = target;

        View view;
        target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        Context context = source.getContext();
        Resources res = context.getResources();
        // Resolved once, at bind time, and unbind does not reset it.
        target.mQrCodeSize = res.getDimensionPixelSize(R.dimen.qr_code_size);
    }

    @Override
    public void unbind() {
        TicketDetailActivity target = this.target;
        // The first unbind clears target, so a second call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.tabLayout = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;

        super.unbind();
    }
}
