/*
 * Binds AddVehicleActivity's annotated fields, click handlers and string resources to its layout,
 * and clears them again. The constructor finds each required view in the source view, casts it to
 * the field's type and stores it on the activity. The brand, save and back views also get
 * debouncing click listeners that call selectBrand, save and back. unbind can run only once: it
 * nulls the target, every bound field and listener, then lets the base class unbind.
 */
package net.galviza.client.ido.ui.settings.vehicle.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FTextView;

public class AddVehicleActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddVehicleActivity target;

  private View brandView;
  private View saveView;
  private View imgBackView;

  @UiThread
  public AddVehicleActivity_ViewBinding(AddVehicleActivity target) {
    // Searches the window's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddVehicleActivity_ViewBinding(final AddVehicleActivity target, View source) {
    // The base class binds first, with the same target and source.
    super(target, source);

    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    View view;
    // Views with click handlers are kept in fields so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.brand, "field 'spBrand' and method 'selectBrand'");
    target.spBrand = Utils.castView(view, R.id.brand, "field 'spBrand'", IdoLabelMaterial.class);
    brandView = view;
    // The debouncing listener drops clicks that come too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBrand();
      }
    });
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.plate, "field 'etPlate'", IdoEditLabelMaterial.class);
    target.chkLpg = Utils.findRequiredViewAsType(source, R.id.lpg, "field 'chkLpg'", SwitchCompat.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", FTextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'btnSave' and method 'save'");
    target.btnSave = Utils.castView(view, R.id.save, "field 'btnSave'", FButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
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

    // Strings are read from the source view's resources once, at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strType = res.getString(R.string.vehicle_type);
    target.strBrand = res.getString(R.string.vehicle_brand);
    target.strUdate = res.getString(R.string.update);
  }

  @Override
  public void unbind() {
    AddVehicleActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.spBrand = null;
    target.etPlate = null;
    target.chkLpg = null;
    target.tvVehicleType = null;
    target.btnSave = null;
    target.imgBack = null;
    target.imgLogo = null;
    target.tvTitle = null;

    // Removing the listeners stops the views from holding references to the activity.
    brandView.setOnClickListener(null);
    brandView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;

    super.unbind();
  }
}
