/*
 * Connects ProfileActivity to its layout. The constructor looks up each annotated view by id and
 * stores it in the matching activity field. It also attaches click listeners that call
 * setBirthDate and save, and fills four string fields from resources. unbind undoes this in
 * reverse: it nulls the fields, detaches both listeners and then defers to the base binding. It
 * may run only once per binding.
 */
package net.galviza.client.ido.ui.loyalty.profile;

import android.content.res.Resources;
import android.view.View;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoLabel;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.client.ido.view.IdoSpinner;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  private ProfileActivity target;

  /**
   * Holds the birth-date view so unbind can remove its click listener.
   */
  private View view2131230813;

  /**
   * Holds the save button so unbind can remove its click listener.
   */
  private View view2131231376;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    // The base binding runs first so its own views are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent or the view has another
    // type; the quoted text names the field in that message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'etFirstName'", IdoEditLabel.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'etLastName'", IdoEditLabel.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", IdoEditLabel.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", IdoEditLabel.class);
    target.etNationalId = Utils.findRequiredViewAsType(source, R.id.national_id, "field 'etNationalId'", IdoEditLabel.class);
    target.etPassport = Utils.findRequiredViewAsType(source, R.id.passport, "field 'etPassport'", IdoEditLabel.class);
    // The birth-date view is both a field and a click target, so it is looked up once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.birth_date, "field 'tvBirthDate' and method 'setBirthDate'");
    target.tvBirthDate = Utils.castView(view, R.id.birth_date, "field 'tvBirthDate'", IdoLabel.class);
    view2131230813 = view;
    // The debouncing listener filters out rapid repeat taps, so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBirthDate();
      }
    });
    target.btnGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'btnGender'", IdoSegmentButton.class);
    target.etPlate = Utils.findRequiredViewAsType(source, R.id.plate, "field 'etPlate'", IdoEditLabel.class);
    target.spVehicleBrand = Utils.findRequiredViewAsType(source, R.id.vehicle_brand, "field 'spVehicleBrand'", IdoSpinner.class);
    target.etVehicleModel = Utils.findRequiredViewAsType(source, R.id.vehicle_model, "field 'etVehicleModel'", IdoEditLabel.class);
    target.btnMaritalStatus = Utils.findRequiredViewAsType(source, R.id.marital_status, "field 'btnMaritalStatus'", IdoSegmentButton.class);
    target.etChild = Utils.findRequiredViewAsType(source, R.id.child_count, "field 'etChild'", IdoEditLabel.class);
    target.spEducation = Utils.findRequiredViewAsType(source, R.id.education, "field 'spEducation'", IdoSpinner.class);
    target.spJob = Utils.findRequiredViewAsType(source, R.id.job, "field 'spJob'", IdoSpinner.class);
    target.spSpecialCase = Utils.findRequiredViewAsType(source, R.id.special_case, "field 'spSpecialCase'", IdoSpinner.class);
    target.etFacebook = Utils.findRequiredViewAsType(source, R.id.facebook, "field 'etFacebook'", IdoEditLabel.class);
    target.etInstagram = Utils.findRequiredViewAsType(source, R.id.instagram, "field 'etInstagram'", IdoEditLabel.class);
    target.etTwitter = Utils.findRequiredViewAsType(source, R.id.twitter, "field 'etTwitter'", IdoEditLabel.class);
    target.etFoursquare = Utils.findRequiredViewAsType(source, R.id.foursquare, "field 'etFoursquare'", IdoEditLabel.class);
    target.etSnapchat = Utils.findRequiredViewAsType(source, R.id.snapchat, "field 'etSnapchat'", IdoEditLabel.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view2131231376 = view;
    // The save click is debounced the same way, so a quick double tap does not submit the form
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });

    // The strings are read once at bind time from the source view's context, so they follow the
    // configuration active then.
    Resources res = source.getContext().getResources();
    target.strVehicleBrand = res.getString(R.string.vehicle_brand);
    target.strEducation = res.getString(R.string.education);
    target.strJob = res.getString(R.string.job);
    target.strSpecialCase = res.getString(R.string.special_case);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etNationalId = null;
    target.etPassport = null;
    target.tvBirthDate = null;
    target.btnGender = null;
    target.etPlate = null;
    target.spVehicleBrand = null;
    target.etVehicleModel = null;
    target.btnMaritalStatus = null;
    target.etChild = null;
    target.spEducation = null;
    target.spJob = null;
    target.spSpecialCase = null;
    target.etFacebook = null;
    target.etInstagram = null;
    target.etTwitter = null;
    target.etFoursquare = null;
    target.etSnapchat = null;

    // Removing the listeners drops their captured reference to the activity.
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;

    // The base class is unbound last, after this class's own references are released.
    super.unbind();
  }
}
