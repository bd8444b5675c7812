/*
 * Gives a LocationAdapter.HeaderHolder its text view. The constructor finds the required view in
 * the row and stores it on the holder, and unbind releases that reference.
 */
package net.galviza.client.ido.ui.reservation.selection.location;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class LocationAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private LocationAdapter.HeaderHolder target;

  @UiThread
  public LocationAdapter$HeaderHolder_ViewBinding(LocationAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", FTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAdapter.HeaderHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of clearing
    // the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
