/*
 * Binds the TicketFindActivity fields to views in its layout. Clicks on the back image and the
 * search button go to onBackClick and onSearchClick through debouncing listeners. Every lookup is
 * required, so a missing id or a wrong view type fails during construction. unbind nulls the
 * activity's view fields, detaches both listeners, then lets the base binding clean up, and may
 * run only once.
 */
package net.galviza.client.ido.ui.ticket.find;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditText;
import net.galviza.client.ido.view.IdoMaskedEditText;

public class TicketFindActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TicketFindActivity target;

    private View imgBackView;
    private View btnSearchView;

    @UiThread
    public TicketFindActivity_ViewBinding(TicketFindActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TicketFindActivity_ViewBinding(final TicketFindActivity target,
                                          View source) {
        super(target, source);
        this.target = target;

        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.etPnr = Utils.findRequiredViewAsType(source, R.id.et_pnr, "field 'etPnr'", TextInputEditText.class);
        // The mobile field must be an IdoMaskedEditText, since onSearchClick calls its
        // getText(true).
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", IdoMaskedEditText.class);
        target.etSurname = Utils.findRequiredViewAsType(source, R.id.et_surname, "field 'etSurname'", IdoEditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClick'");
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The local view variable is reused for each clickable view; unbind uses the field copy to
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onSearchClick'");
        btnSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClick();
            }
        });
    }

    @Override
    public void unbind() {
        TicketFindActivity target = this.target;
        // target is cleared first, so a repeated unbind throws at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.etPnr = null;
        target.etMobile = null;
        target.etSurname = null;
        target.tvTitle = null;

        // Removing the listeners means the views no longer reach back to the activity through the
        // anonymous listener classes.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnSearchView.setOnClickListener(null);
        btnSearchView = null;

        super.unbind();
    }
}
