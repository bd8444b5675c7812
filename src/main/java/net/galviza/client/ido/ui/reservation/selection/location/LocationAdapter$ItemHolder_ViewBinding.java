/*
 * Connects a LocationAdapter.ItemHolder to its row view. The constructor looks up the text and
 * favorite views, routes favorite taps to the holder's setFavorite, and resolves two colors and
 * two drawables from the row's context. unbind drops the view references and detaches the click
 * listener, and it may run only once.
 */
package net.galviza.client.ido.ui.reservation.selection.location;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class LocationAdapter$ItemHolder_ViewBinding implements Unbinder {
  private LocationAdapter.ItemHolder target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View favoriteView;

  @UiThread
  public LocationAdapter$ItemHolder_ViewBinding(final LocationAdapter.ItemHolder target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", FTextView.class);
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite' and method 'setFavorite'");
    target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", ImageView.class);
    favoriteView = view;
    // Butterknife's debouncing listener drops clicks that arrive while an earlier one is still
    // being handled, so a quick double tap does not toggle the favorite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFavorite();
      }
    });
    Context context = source.getContext();
    target.colorNearest = ContextCompat.getColor(context, R.color.black);
    target.colorSelected = ContextCompat.getColor(context, R.color.light_blue_500);
    target.dwSelected = ContextCompat.getDrawable(context, R.drawable.ic_check);
    target.dwNear = ContextCompat.getDrawable(context, R.drawable.ic_place);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.favorite = null;

    // Detaching the listener means this view can no longer reach the holder's setFavorite once the
    // holder is unbound.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
  }
}
