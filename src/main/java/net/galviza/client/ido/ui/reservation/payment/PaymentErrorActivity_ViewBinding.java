/*
 * Connects the payment error screen to its layout: it finds the required views, stores them in the
 * activity's fields, and gives the back image and the payment type text debounced listeners. Both
 * clicked views are kept here as well so unbind can remove their listeners. unbind clears the
 * activity fields and the listeners, then hands over to the base binding; calling it twice throws.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;

public class PaymentErrorActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentErrorActivity target;

  private View imgBackView;
  private View tvPaymentTypeView;

  public PaymentErrorActivity_ViewBinding(PaymentErrorActivity target) {
    // Without an explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentErrorActivity_ViewBinding(final PaymentErrorActivity target, View source) {
    // The base class binds its own fields first, so only the error screen's views are looked up
    // here.
    super(target, source);

    this.target = target;

    View view;
    // Throws if imgBack is missing; the message names the field and the back method that need it.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debounced, so a quick double tap on back calls finish through back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvFailedMessage = Utils.findRequiredViewAsType(source, R.id.tvFailedMessage, "field 'tvFailedMessage'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tvCardNo, "field 'tvCardNo'", TextView.class);
    target.tvExpriy = Utils.findRequiredViewAsType(source, R.id.tvExpriy, "field 'tvExpriy'", TextView.class);
    // The view with id toolbar is stored as rlToolbar and must be a RelativeLayout, or the lookup
    // throws.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // tvPaymentType has no activity field, so only tvPaymentTypeView keeps a reference for unbind.
    view = Utils.findRequiredView(source, R.id.tvPaymentType, "method 'selectPaymentType'");
    tvPaymentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPaymentType();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentErrorActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.tvFailedMessage = null;
    target.tvName = null;
    target.tvCardNo = null;
    target.tvExpriy = null;
    target.rlToolbar = null;

    // Removing the listeners stops them from keeping the activity reachable through the views.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvPaymentTypeView.setOnClickListener(null);
    tvPaymentTypeView = null;

    // The base binding is released last.
    super.unbind();
  }
}
