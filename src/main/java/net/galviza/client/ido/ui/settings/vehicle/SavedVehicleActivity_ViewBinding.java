/*
 * Binds SavedVehicleActivity's views and resources from a root view. It finds the back image,
 * logo, title and add button by id, assigns the fields, attaches debounced click listeners that
 * call back() and add(), and reads the delete title string. unbind detaches the listeners and
 * clears the view fields once; a second call throws IllegalStateException.
 */
package net.galviza.client.ido.ui.settings.vehicle;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationListActivity_ViewBinding;

public class SavedVehicleActivity_ViewBinding extends NavigationListActivity_ViewBinding {
  private SavedVehicleActivity target;

  private View imgBackView;

  private View addView;

  @UiThread
  public SavedVehicleActivity_ViewBinding(SavedVehicleActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavedVehicleActivity_ViewBinding(final SavedVehicleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is missing,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strDelete = res.getString(R.string.alert_delete_title);
  }

  @Override
  public void unbind() {
    SavedVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgLogo = null;
    target.tvTitle = null;

    // The clickable views are kept in fields so that their listeners can be removed here.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    addView.setOnClickListener(null);
    addView = null;

    super.unbind();
  }
}
