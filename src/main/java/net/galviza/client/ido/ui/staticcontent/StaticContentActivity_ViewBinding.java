/*
 * Fills the logo, title and WebView fields of StaticContentActivity from the source view and wires
 * the back arrow to back(). unbind reverses each of these steps, and the class assigns the
 * activity's fields directly.
 */
package net.galviza.client.ido.ui.staticcontent;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;

public class StaticContentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StaticContentActivity target;

    private View imgBack;

    public StaticContentActivity_ViewBinding(StaticContentActivity target) {
        // The one-argument form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public StaticContentActivity_ViewBinding(final StaticContentActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in its message.
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
        view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
        imgBack = view;
        // The debouncing listener collapses rapid repeated taps, so back() is not fired several
        // times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is nulled. A
        // second unbind throws.
        StaticContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLogo = null;
        target.tvTitle = null;
        target.mWebView = null;

        // The listener is removed so the back view no longer refers to the activity through it.
        this.imgBack.setOnClickListener(null);
        this.imgBack = null;

        super.unbind();
    }
}
