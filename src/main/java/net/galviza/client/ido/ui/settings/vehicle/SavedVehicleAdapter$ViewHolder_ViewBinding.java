/*
 * Binds one saved-vehicle row. It finds the plate text, the edit and remove images and the LPG
 * icon by id inside the row view, and assigns them to the holder. It wires debounced clicks on
 * edit and remove to the holder's edit() and delete(). unbind clears those fields and listeners
 * exactly once and throws IllegalStateException if called again.
 */
package net.galviza.client.ido.ui.settings.vehicle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class SavedVehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedVehicleAdapter.ViewHolder target;

  private View editView;

  private View removeView;

  @UiThread
  public SavedVehicleAdapter$ViewHolder_ViewBinding(final SavedVehicleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.plate = Utils.findRequiredViewAsType(source, R.id.name, "field 'plate'", TextView.class);
    // Edit and remove are both fields and click targets, so each is found once, cast for the field
    // and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'edit'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "field 'remove' and method 'delete'");
    target.remove = Utils.castView(view, R.id.remove, "field 'remove'", ImageView.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // lpg has no click handler, so it is only looked up and cast.
    target.lpg = Utils.findRequiredViewAsType(source, R.id.lpg, "field 'lpg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SavedVehicleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plate = null;
    target.edit = null;
    target.remove = null;
    target.lpg = null;

    editView.setOnClickListener(null);
    editView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
