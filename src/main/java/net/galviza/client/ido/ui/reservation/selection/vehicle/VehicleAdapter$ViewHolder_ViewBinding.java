package net.galviza.client.ido.ui.reservation.selection.vehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class VehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VehicleAdapter.ViewHolder target;

  private View incrementView;
  private View decrementView;

  public VehicleAdapter$ViewHolder_ViewBinding(final VehicleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.increment, "field 'btnIncrement' and method 'increment'");
    target.btnIncrement = Utils.castView(view, R.id.increment, "field 'btnIncrement'", ImageView.class);
    incrementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.increment();
      }
    });
    view = Utils.findRequiredView(source, R.id.decrement, "method 'decrement'");
    decrementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.decrement();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.name = null;
    target.imgLogo = null;
    target.btnIncrement = null;

    incrementView.setOnClickListener(null);
    incrementView = null;
    decrementView.setOnClickListener(null);
    decrementView = null;
  }
}
