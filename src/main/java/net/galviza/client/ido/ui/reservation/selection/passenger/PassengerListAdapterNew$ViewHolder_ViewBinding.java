/*
 * Fills a passenger list row holder: it finds the row's text view and loads three strings from
 * resources, and on unbind it clears the text view.
 */
package net.galviza.client.ido.ui.reservation.selection.passenger;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class PassengerListAdapterNew$ViewHolder_ViewBinding implements Unbinder {
    private PassengerListAdapterNew.ViewHolder target;

    public PassengerListAdapterNew$ViewHolder_ViewBinding(PassengerListAdapterNew.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", FTextView.class);
        // The strings are read once per holder, from the context of the row view.
        Resources res = source.getContext().getResources();
        target.strAdult = res.getString(R.string.adult);
        target.strVehiclePassenger = res.getString(R.string.in_vehicle_passenger);
        target.strError = res.getString(R.string.error_max_passenger);
    }

    @Override
    public void unbind() {
        PassengerListAdapterNew.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view reference is cleared; the loaded strings stay on the holder.
        target.name = null;

    }
}
