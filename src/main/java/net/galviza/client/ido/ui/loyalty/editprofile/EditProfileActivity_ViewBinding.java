/*
 * Connects EditProfileActivity's fields and click handlers to its layout, and releases them again.
 * The constructor finds each required view by id, assigns it to the activity, and attaches
 * debouncing click listeners to the birth date label, the save button and the back image. The
 * three View fields keep those clickable views so unbind can detach their listeners. unbind clears
 * every bound field and may run only once.
 */
package net.galviza.client.ido.ui.loyalty.editprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.client.ido.view.IdoSegmentButton2;
import net.galviza.support.view.FTextView;

public class EditProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditProfileActivity target;

  private View view2131231039;

  private View view2131231376;

  private View view2131230813;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the search root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // These lookups throw when a view is missing or has the wrong type, so the layout must contain
    // every id listed here.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", IdoSegmentButton2.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'firstName'", IdoEditLabelMaterial.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'lastName'", IdoEditLabelMaterial.class);
    target.nationalId = Utils.findRequiredViewAsType(source, R.id.nationalId, "field 'nationalId'", IdoEditLabelMaterial.class);
    View view;
    // birth_date is both a field and a click target. It is found once as a plain View, cast to
    // IdoLabelMaterial for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.birth_date, "field 'birthDate' and method 'setBirthDate'");
    target.birthDate = Utils.castView(view, R.id.birth_date, "field 'birthDate'", IdoLabelMaterial.class);
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBirthDate();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", IdoEditLabelMaterial.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", IdoEditLabelMaterial.class);
    target.twRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'twRules'", FTextView.class);
    target.smsAgreement = Utils.findRequiredViewAsType(source, R.id.sms_agreement, "field 'smsAgreement'", SwitchCompat.class);
    target.emailAgreement = Utils.findRequiredViewAsType(source, R.id.email_agreement, "field 'emailAgreement'", SwitchCompat.class);
    // A tap on save triggers onSave, which starts the validate-and-submit path.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    view2131231376 = view;
    // Debouncing drops a second tap until the first has been dispatched, so one tap on save starts
    // only one request flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBack'");
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // target is cleared first, so a repeated unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvTitle = null;
    target.mScrollView = null;
    target.gender = null;
    target.firstName = null;
    target.lastName = null;
    target.nationalId = null;
    target.birthDate = null;
    target.phone = null;
    target.email = null;
    target.twRules = null;
    target.smsAgreement = null;
    target.emailAgreement = null;

    // The listeners are detached before the View fields are cleared, because these fields are the
    // only references to those views here.
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;

    // super.unbind releases whatever the base binding attached.
    super.unbind();
  }
}
