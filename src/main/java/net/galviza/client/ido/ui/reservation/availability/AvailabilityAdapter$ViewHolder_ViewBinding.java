/*
 * Binds the views and strings of one availability row onto a ViewHolder's fields, then clears the
 * view fields again on unbind. The constructor looks up each view by id under the row's root and
 * writes it straight into the holder's package-visible fields, then reads two strings from the
 * row's resources. unbind() works once per binding: it drops the holder reference first, so a
 * second call fails instead of clearing fields again.
 */
package net.galviza.client.ido.ui.reservation.availability;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class AvailabilityAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null by unbind() to mark the binding as cleared.
     */
    private AvailabilityAdapter.ViewHolder target;

    @UiThread
    public AvailabilityAdapter$ViewHolder_ViewBinding(AvailabilityAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time, naming the field in its message, if the id is
        // missing under source or the view has another class, so layout changes surface here
        // rather than as null fields later.
        target.timeDeparture = Utils.findRequiredViewAsType(source, R.id.timeDeparture, "field 'timeDeparture'", TextView.class);
        target.timeArrival = Utils.findRequiredViewAsType(source, R.id.timeArrival, "field 'timeArrival'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'tvPrice'", TextView.class);
        target.tvVoyageClass = Utils.findRequiredViewAsType(source, R.id.tv_voyage_class, "field 'tvVoyageClass'", TextView.class);
        target.ivVoyageClass = Utils.findRequiredViewAsType(source, R.id.iv_voyage_class, "field 'ivVoyageClass'", ImageView.class);
        target.disabled = Utils.findRequiredViewAsType(source, R.id.disabled, "field 'disabled'", ImageView.class);
        target.lpgStatus = Utils.findRequiredViewAsType(source, R.id.lpgStatus, "field 'lpgStatus'", ImageView.class);
        target.vehicleAllowed = Utils.findRequiredViewAsType(source, R.id.vehicleAllowed, "field 'vehicleAllowed'", TextView.class);
        // The container is only needed as a plain View, so it is looked up without a type check.
        target.layVoyageClass = Utils.findRequiredView(source, R.id.lay_voyage_class, "field 'layVoyageClass'");
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strDash = res.getString(R.string.dash);
        target.sold_out = res.getString(R.string.sold_out);
    }

    @Override
    @CallSuper
    public void unbind() {
        AvailabilityAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeDeparture = null;
        target.timeArrival = null;
        target.type = null;
        target.tvPrice = null;
        target.tvVoyageClass = null;
        target.ivVoyageClass = null;
        target.disabled = null;
        target.lpgStatus = null;
        target.vehicleAllowed = null;
        target.layVoyageClass = null;
    }
}
