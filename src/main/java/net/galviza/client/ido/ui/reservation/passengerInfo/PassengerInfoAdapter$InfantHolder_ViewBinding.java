/*
 * Connects an InfantHolder to its row view. It finds the required infant label, casts it to
 * IdoLabel, stores it in the holder and routes debounced clicks to showInfants. It keeps the view
 * in view7f080155 so unbind can later detach that listener.
 */
package net.galviza.client.ido.ui.reservation.passengerInfo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.view.IdoLabel;

public class PassengerInfoAdapter$InfantHolder_ViewBinding implements Unbinder {
  private PassengerInfoAdapter.InfantHolder target;

  private View view7f080155;

  public PassengerInfoAdapter$InfantHolder_ViewBinding(PassengerInfoAdapter.InfantHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.infant, "field 'infant' and method 'showInfants'");
    target.infant = Utils.castView(view, R.id.infant, "field 'infant'", IdoLabel.class);
    view7f080155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInfants(v);
      }
    });
  }

  @Override
  public void unbind() {
    PassengerInfoAdapter.InfantHolder target = this.target;
    // Clearing target first makes a repeated unbind fail fast with IllegalStateException instead
    // of nulling the holder's field a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infant = null;

    view7f080155.setOnClickListener(null);
    view7f080155 = null;
  }
}
