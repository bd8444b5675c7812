/*
 * Connects ProfileSmsOtpActivity's Butterknife fields and click handlers to the views of its
 * layout, and detaches them again. The constructor looks up each id in the source view, assigns
 * the typed fields, and installs DebouncingOnClickListeners that call onRetryCode, onConfirm and
 * back; unbind reverses all of this.
 */
package net.galviza.client.ido.ui.loyalty.editprofile.smsotp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.FTextView;

public class ProfileSmsOtpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ProfileSmsOtpActivity target;

  /**
   * Each of these fields keeps a clickable view so that unbind can remove its listener.
   */
  private View view2131230844;

  private View view2131230831;

  private View view2131231015;

  public ProfileSmsOtpActivity_ViewBinding(ProfileSmsOtpActivity target) {
    // With no source given, it searches the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileSmsOtpActivity_ViewBinding(final ProfileSmsOtpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tvRemainTime, "field 'tvRemainTime'", FTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry_code, "field 'btnRetryCode' and method 'onRetryCode'");
    target.btnRetryCode = Utils.castView(view, R.id.btn_retry_code, "field 'btnRetryCode'", FButton.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfirm'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", FButton.class);
    view2131230831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", FEditText.class);
    // hepido_back2 is bound only for its click handler, not to a field.
    view = Utils.findRequiredView(source, R.id.hepido_back2, "method 'back'");
    view2131231015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileSmsOtpActivity target = this.target;
    // A second unbind fails here because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemainTime = null;
    target.btnRetryCode = null;
    target.btnConfirm = null;
    target.code = null;

    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231015.setOnClickListener(null);
    view2131231015 = null;

    // The superclass bindings are released after this class's own.
    super.unbind();
  }
}
