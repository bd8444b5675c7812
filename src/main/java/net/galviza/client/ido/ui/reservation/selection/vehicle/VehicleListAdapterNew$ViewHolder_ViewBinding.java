package net.galviza.client.ido.ui.reservation.selection.vehicle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class VehicleListAdapterNew$ViewHolder_ViewBinding implements Unbinder {
    private VehicleListAdapterNew.ViewHolder target;

    public VehicleListAdapterNew$ViewHolder_ViewBinding(VehicleListAdapterNew.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", FTextView.class);
    }

    @Override
    public void unbind() {
        VehicleListAdapterNew.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
    }
}
