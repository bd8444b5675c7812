/*
 * Connects a PassengerHolder to its row view. Each required child is looked up and cast to the
 * holder's field type, and a missing child or one of another type fails with an exception that
 * names the field. The passenger label, insurance switch and national id field get debounced click
 * listeners that call the holder's handlers. Those three views are kept here so unbind can remove
 * their listeners, while seat and divider are only assigned.
 */
package net.galviza.client.ido.ui.reservation.passengerInfo;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoLabel;
import net.galviza.support.view.FTextView;

public class PassengerInfoAdapter$PassengerHolder_ViewBinding implements Unbinder {
  private PassengerInfoAdapter.PassengerHolder target;

  private View view7f080244;

  private View view7f08016c;

  private View view7f080227;

  public PassengerInfoAdapter$PassengerHolder_ViewBinding(
      final PassengerInfoAdapter.PassengerHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.passenger, "field 'passenger' and method 'showPassengers'");
    target.passenger = Utils.castView(view, R.id.passenger, "field 'passenger'", IdoLabel.class);
    view7f080244 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap calls
    // showPassengers once instead of stacking popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPassengers(v);
      }
    });
    target.seat = Utils.findRequiredViewAsType(source, R.id.seat, "field 'seat'", FTextView.class);
    view = Utils.findRequiredView(source, R.id.insurance, "field 'insurance' and method 'showInsurance'");
    target.insurance = Utils.castView(view, R.id.insurance, "field 'insurance'", SwitchCompat.class);
    view7f08016c = view;
    // The switch toggles itself before its click listener fires, so showInsurance reads the
    // already-updated checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInsurance();
      }
    });
    view = Utils.findRequiredView(source, R.id.national_id, "field 'nationalId' and method 'onNationalIdChange'");
    target.nationalId = Utils.castView(view, R.id.national_id, "field 'nationalId'", IdoEditLabel.class);
    view7f080227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNationalIdChange(Utils.castParam(v, "doClick", 0, "onNationalIdChange", 0, IdoEditLabel.class).getText());
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // Target is cleared before anything else, so a second unbind throws instead of touching a
    // released holder. Removing the three listeners stops the views from calling back into it.
    PassengerInfoAdapter.PassengerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passenger = null;
    target.seat = null;
    target.insurance = null;
    target.nationalId = null;
    target.divider = null;

    view7f080244.setOnClickListener(null);
    view7f080244 = null;
    view7f08016c.setOnClickListener(null);
    view7f08016c = null;
    view7f080227.setOnClickListener(null);
    view7f080227 = null;
  }
}
