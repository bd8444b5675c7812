/*
 * Looks up the seven views of one announcement row inside its item view and stores them in the
 * holder's fields. Binding fails at once if any id is absent or has the wrong view type. unbind
 * nulls the same fields and the stored target, and a second call throws IllegalStateException
 * because the target is already null.
 */
package net.galviza.client.ido.ui.announcement;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class AnnouncementAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AnnouncementAdapter.ViewHolder target;

    /**
     * Reached from the ViewHolder constructor through ButterKnife.bind, so the lookups run once
     * per created row, not on every rebind of a recycled one.
     */
    public AnnouncementAdapter$ViewHolder_ViewBinding(AnnouncementAdapter.ViewHolder target, View source) {
        this.target = target;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", FTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FTextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", FTextView.class);
        target.layType = Utils.findRequiredViewAsType(source, R.id.layType, "field 'layType'", LinearLayout.class);
        target.imgType = Utils.findRequiredViewAsType(source, R.id.imgType, "field 'imgType'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", FTextView.class);
        target.imgRoute = Utils.findRequiredViewAsType(source, R.id.imgRoute, "field 'imgRoute'", ImageView.class);
    }

    @Override
    public void unbind() {
        AnnouncementAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvDate = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.layType = null;
        target.imgType = null;
        target.tvType = null;
        target.imgRoute = null;
    }
}
