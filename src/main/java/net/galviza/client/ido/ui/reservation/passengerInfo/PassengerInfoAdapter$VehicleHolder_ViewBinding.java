/*
 * Connects a VehicleHolder to its row view. The required vehicle label is found, cast to IdoLabel
 * and stored in the holder, and its debounced clicks call showVehicles. The label is also kept in
 * view7f0803a1 so unbind can later remove that listener.
 */
package net.galviza.client.ido.ui.reservation.passengerInfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.view.IdoLabel;

public class PassengerInfoAdapter$VehicleHolder_ViewBinding implements Unbinder {
  private PassengerInfoAdapter.VehicleHolder target;

  private View view7f0803a1;

  public PassengerInfoAdapter$VehicleHolder_ViewBinding(PassengerInfoAdapter.VehicleHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vehicle, "field 'vehicle' and method 'showVehicles'");
    target.vehicle = Utils.castView(view, R.id.vehicle, "field 'vehicle'", IdoLabel.class);
    view7f0803a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showVehicles(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws IllegalStateException; the first call clears
    // the holder's field and the click listener.
    PassengerInfoAdapter.VehicleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicle = null;

    view7f0803a1.setOnClickListener(null);
    view7f0803a1 = null;
  }
}
