/*
 * Binds a PassengerAdapter.ViewHolder to its row: it looks up the count, name, logo and increment
 * views, loads two strings from resources, and sends increment and decrement clicks to the
 * holder's methods through debouncing listeners. unbind undoes all of this, and it may run only
 * once.
 */
package net.galviza.client.ido.ui.reservation.selection.passenger;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class PassengerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PassengerAdapter.ViewHolder target;

  /**
   * Holds the decrement view so that unbind can remove its listener; no field for it exists on the
   * holder.
   */
  private View view2131230917;

  private View view2131231059;

  public PassengerAdapter$ViewHolder_ViewBinding(final PassengerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    // findRequiredView throws if the id is missing, and the quoted text names the binding in that
    // error.
    view = Utils.findRequiredView(source, R.id.increment, "field 'btnIncrement' and method 'increment'");
    target.btnIncrement = Utils.castView(view, R.id.increment, "field 'btnIncrement'", ImageView.class);
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increment();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrement, "method 'decrement'");
    view2131230917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decrement();
      }
    });

    // Both strings are resolved once per holder, from the item view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strAdult = res.getString(R.string.adult);
    target.strVehiclePassenger = res.getString(R.string.in_vehicle_passenger);
  }

  @Override
  public void unbind() {
    PassengerAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.name = null;
    target.imgLogo = null;
    target.btnIncrement = null;

    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131230917.setOnClickListener(null);
    view2131230917 = null;
  }
}
