/*
 * Binds SeatSelectionActivity's web view, logo and title fields to their layout views and routes
 * clicks on the back icon to back(); unbind releases them again. The one-argument constructor
 * searches the window's decor view, and a required-view lookup fails if its id is missing from the
 * layout.
 */
package net.galviza.client.ido.ui.reservation.summary.seatselection;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;

public class SeatSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SeatSelectionActivity target;

    private View backView;

    public SeatSelectionActivity_ViewBinding(SeatSelectionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SeatSelectionActivity_ViewBinding(final SeatSelectionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
        backView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a double
        // tap does not run back() twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        SeatSelectionActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;
        target.imgLogo = null;
        target.tvTitle = null;

        // The listener is removed so the view no longer refers to the activity.
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
