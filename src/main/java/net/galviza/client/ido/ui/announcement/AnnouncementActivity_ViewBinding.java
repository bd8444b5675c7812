/*
 * Binds AnnouncementActivity's back button, logo and title views and wires the back button's click
 * to the activity's back method, after the parent binding has handled its own views. unbind
 * reverses this in order: it clears this class's references and listener first and then lets the
 * parent clear its own. It can run only once.
 */
package net.galviza.client.ido.ui.announcement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationRefreshActivity_ViewBinding;

public class AnnouncementActivity_ViewBinding extends NavigationRefreshActivity_ViewBinding {
    private AnnouncementActivity target;

    private View imgBackView;

    public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public AnnouncementActivity_ViewBinding(final AnnouncementActivity target, View view) {
        super(target, view);
        this.target = target;
        View backView = Utils.findRequiredView(view, R.id.imgBack, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(backView, R.id.imgBack, "field 'imgBack'", ImageView.class);
        imgBackView = backView;
        // A debouncing listener, so closely repeated taps do not call back more than once.
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.imgLogo = Utils.findRequiredViewAsType(view, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AnnouncementActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because target was nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.imgBack = null;
        target.imgLogo = null;
        target.tvTitle = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        super.unbind();
    }
}
