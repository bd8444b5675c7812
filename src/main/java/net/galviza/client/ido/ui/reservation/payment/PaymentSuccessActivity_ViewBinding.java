/*
 * Ties PaymentSuccessActivity's view fields to views under a given root and routes clicks on four
 * of them to its handlers. The constructor fills every field with required lookups and keeps each
 * clickable view in its own field. unbind can then remove those listeners, clear the fields and
 * release the target. One binding is meant to be unbound once; a second unbind throws.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class PaymentSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private PaymentSuccessActivity target;

  /**
   * This field and the three below keep the clickable views (tvHome, tvTickets, laySaveCard,
   * layout_insurance_error in that order) only so unbind can detach their listeners.
   */
  private View view7f08033c;

  private View view7f080359;

  private View view7f0801a9;

  private View view7f0801db;

  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
    // The base binding handles the fields declared by the base activity before this class binds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws with the quoted field name when the id is absent or the view has
    // another type, so a layout mismatch fails here rather than leaving a null field.
    target.layAmountInfo = Utils.findRequiredViewAsType(source, R.id.layAmountInfo, "field 'layAmountInfo'", LinearLayout.class);
    target.layTotalPrice = Utils.findRequiredViewAsType(source, R.id.layTotalPrice, "field 'layTotalPrice'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", FTextView.class);
    target.layPromotion = Utils.findRequiredViewAsType(source, R.id.layPromotion, "field 'layPromotion'", LinearLayout.class);
    target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tvPromotion, "field 'tvPromotion'", FTextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", FTextView.class);
    target.tvPNRCode = Utils.findRequiredViewAsType(source, R.id.tvPNRCode, "field 'tvPNRCode'", FTextView.class);
    view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'goHome'");
    target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", FTextView.class);
    view7f08033c = view;
    // DebouncingOnClickListener ignores further clicks from this family of listeners until the
    // current one has been handled on the main thread, so a double tap does not run goHome twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHome();
      }
    });
    // The tvTickets id is bound to the field spelled tvTickects.
    view = Utils.findRequiredView(source, R.id.tvTickets, "field 'tvTickects' and method 'goTickets'");
    target.tvTickects = Utils.castView(view, R.id.tvTickets, "field 'tvTickects'", FTextView.class);
    view7f080359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goTickets();
      }
    });
    view = Utils.findRequiredView(source, R.id.laySaveCard, "field 'laySaveCard' and method 'saveCard'");
    target.laySaveCard = Utils.castView(view, R.id.laySaveCard, "field 'laySaveCard'", LinearLayout.class);
    view7f0801a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveCard();
      }
    });
    // The layout_insurance_error id feeds layInsuranceError, whose click opens the insurance error
    // dialog.
    view = Utils.findRequiredView(source, R.id.layout_insurance_error, "field 'layInsuranceError' and method 'showInsuranceErrorDialog'");
    target.layInsuranceError = Utils.castView(view, R.id.layout_insurance_error, "field 'layInsuranceError'", LinearLayout.class);
    view7f0801db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInsuranceErrorDialog();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    // target is cleared before anything else, so a second call fails here instead of hitting the
    // already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layAmountInfo = null;
    target.layTotalPrice = null;
    target.tvTotalPrice = null;
    target.layPromotion = null;
    target.tvPromotion = null;
    target.tvTotal = null;
    target.tvPNRCode = null;
    target.tvHome = null;
    target.tvTickects = null;
    target.laySaveCard = null;
    target.layInsuranceError = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous
    // listeners.
    view7f08033c.setOnClickListener(null);
    view7f08033c = null;
    view7f080359.setOnClickListener(null);
    view7f080359 = null;
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
    view7f0801db.setOnClickListener(null);
    view7f0801db = null;

    super.unbind();
  }
}
