/*
 * Binds LocationDialogNew's own views and strings on top of the base dialog binding. The back
 * image is looked up and wired to the fragment's back method through a debouncing listener, and
 * the logo and title views are stored. Five strings are read from resources into the fragment's
 * fields. unbind clears the view references and the click listener before handing over to the base
 * unbind, and a second call throws.
 */
package net.galviza.client.ido.ui.reservation.selection.location;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseDialogListFragmentNew_ViewBinding;

public class LocationDialogNew_ViewBinding extends BaseDialogListFragmentNew_ViewBinding {
  private LocationDialogNew target;

  private View imgBackView;

  @UiThread
  public LocationDialogNew_ViewBinding(final LocationDialogNew target, View source) {
    // The base class binding runs before this class binds the dialog's own fields.
    super(target, source);
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    // Kept so that unbind can detach the listener from this exact view.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The strings are read once, at bind time, from the source view's resources, so they reflect
    // the configuration active at that moment.
    Resources res = source.getContext().getResources();
    target.mRationale = res.getString(R.string.rationale_location);
    target.strEmptyDeparture = res.getString(R.string.empty_departure_port);
    target.strEmptyArrival = res.getString(R.string.empty_arrival_port);
    target.strSelectDeparture = res.getString(R.string.select_departure);
    target.strSelectArrival = res.getString(R.string.select_arrival);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationDialogNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgLogo = null;
    target.tvTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;

    // The base unbind runs last, after this class has cleared its own references.
    super.unbind();
  }
}
