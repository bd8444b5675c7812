/*
 * Butter Knife binding for EmailOtpActivity. It looks up each annotated view field under the
 * source view and wires the send and back views to onSend and onBack. It keeps the two clickable
 * views so unbind can remove their listeners. unbind clears every reference it set and may run
 * only once.
 */
package net.galviza.client.ido.ui.loyalty.editprofile.emailotp;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.FTextView;

public class EmailOtpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EmailOtpActivity target;

  private View view7f080127;

  private View view7f0802ae;

  public EmailOtpActivity_ViewBinding(EmailOtpActivity target) {
    // With no explicit root, the window's decor view is searched, which covers the whole content
    // of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public EmailOtpActivity_ViewBinding(final EmailOtpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type, so layout and fields must stay in step.
    target.twRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'twRules'", FTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FTextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", FEditText.class);
    target.clContact = Utils.findRequiredViewAsType(source, R.id.cl_contact, "field 'clContact'", ConstraintLayout.class);
    target.smsAgreement = Utils.findRequiredViewAsType(source, R.id.sms_agreement, "field 'smsAgreement'", SwitchCompat.class);
    target.emailAgreement = Utils.findRequiredViewAsType(source, R.id.email_agreement, "field 'emailAgreement'", SwitchCompat.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.send, "method 'onSend'");
    view7f0802ae = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap does
    // not send the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_back2, "method 'onBack'");
    view7f080127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    EmailOtpActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.twRules = null;
    target.tvTitle = null;
    target.code = null;
    target.clContact = null;
    target.smsAgreement = null;
    target.emailAgreement = null;
    target.agreement = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // classes.
    view7f0802ae.setOnClickListener(null);
    view7f0802ae = null;
    view7f080127.setOnClickListener(null);
    view7f080127 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
