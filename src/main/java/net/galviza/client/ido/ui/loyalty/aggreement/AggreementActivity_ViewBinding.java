/*
 * Connects AggreementActivity's annotated fields and click handlers to views of its layout, the
 * ButterKnife binding for that class. The constructor looks up each required view by id and stores
 * it in the activity. It also wires four buttons to register, back, goToLogin and help through
 * debouncing listeners. unbind later undoes exactly these steps.
 */
package net.galviza.client.ido.ui.loyalty.aggreement;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class AggreementActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AggreementActivity target;

  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  private View view7f080127;

  private View view7f080129;

  private View view7f08012b;

  private View view7f080268;

  public AggreementActivity_ViewBinding(AggreementActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public AggreementActivity_ViewBinding(final AggreementActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type, so a layout change fails at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.chkUsageAgreement = Utils.findRequiredViewAsType(source, R.id.usage_agreement, "field 'chkUsageAgreement'", SwitchCompat.class);
    target.chkSmsAgreement = Utils.findRequiredViewAsType(source, R.id.sms_agreement, "field 'chkSmsAgreement'", SwitchCompat.class);
    target.chkEmailAgreement = Utils.findRequiredViewAsType(source, R.id.email_agreement, "field 'chkEmailAgreement'", SwitchCompat.class);
    target.twRules = Utils.findRequiredViewAsType(source, R.id.rules_agreement, "field 'twRules'", FTextView.class);
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    view7f080268 = view;
    // The debouncing listener drops a click that follows too closely on a previous one, which
    // keeps a double tap on register from starting SMS verification twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_back2, "method 'back'");
    view7f080127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_logo2, "method 'goToLogin'");
    view7f08012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.hepido_help2, "method 'help'");
    view7f080129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
  }

  @Override
  public void unbind() {
    AggreementActivity target = this.target;
    // A second unbind is rejected; clearing target right after the check is what makes the check
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.chkUsageAgreement = null;
    target.chkSmsAgreement = null;
    target.chkEmailAgreement = null;
    target.twRules = null;

    view7f080268.setOnClickListener(null);
    view7f080268 = null;
    view7f080127.setOnClickListener(null);
    view7f080127 = null;
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
    view7f080129.setOnClickListener(null);
    view7f080129 = null;

    // Base bindings are released last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
