/*
 * Connects the payment screen to its layout. The constructor finds each required view, stores it
 * in the activity's fields and gives the clickable ones debounced listeners that call activity
 * methods such as back, onVoucher, done or paymentTypeSelect. The views that have listeners are
 * also kept in this object's own fields so unbind can detach their listeners. unbind clears the
 * activity fields and those listeners, then lets the base binding clear its part; a second unbind
 * throws.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;

public class PaymentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PaymentActivity target;

  /**
   * These eight fields keep the clicked views only so unbind can remove their listeners; the
   * activity does not see them.
   */
  private View imgBackView;
  private View addVoucherView;
  private View tvVoucherInfoView;
  private View expiryMonthView;
  private View expiryYearView;
  private View doneView;
  private View paymentTypeView;
  private View ibCloseView;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Without an explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    // The base class binds its own fields first, so the lookups below only cover fields declared
    // for the payment screen.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a click handler: found once, cast into the
    // field, then given a listener.
    View view;
    // findRequiredView throws if imgBack is missing, and the message names both the field and the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops clicks that come right after an earlier one, so one tap on
    // back calls target.back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    // The add-voucher button is stored both as addVoucher and in addVoucherView; the first is for
    // the activity, the second only for unbind.
    view = Utils.findRequiredView(source, R.id.add_voucher, "field 'addVoucher' and method 'onVoucher'");
    target.addVoucher = Utils.castView(view, R.id.add_voucher, "field 'addVoucher'", Button.class);
    addVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoucher();
      }
    });
    // Tapping the voucher info text calls onInfoShow; ib_close further down calls dismissInfo.
    view = Utils.findRequiredView(source, R.id.tv_voucher_Info, "field 'tvVoucherInfo' and method 'onInfoShow'");
    target.tvVoucherInfo = Utils.castView(view, R.id.tv_voucher_Info, "field 'tvVoucherInfo'", TextView.class);
    tvVoucherInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoShow();
      }
    });
    target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucher_layout, "field 'voucherLayout'", ConstraintLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.etCardOwner = Utils.findRequiredViewAsType(source, R.id.etCardOwner, "field 'etCardOwner'", IdoEditLabelMaterial.class);
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.etCardNo, "field 'etCardNo'", IdoEditLabelMaterial.class);
    target.etSecCode = Utils.findRequiredViewAsType(source, R.id.etSecCode, "field 'etSecCode'", IdoEditLabelMaterial.class);
    // The expiry month and year are labels, not edit fields, and a tap on either opens the
    // matching picker.
    view = Utils.findRequiredView(source, R.id.expiry_month, "field 'tvExpiryMonth' and method 'showExpiryMonthPicker'");
    target.tvExpiryMonth = Utils.castView(view, R.id.expiry_month, "field 'tvExpiryMonth'", IdoLabelMaterial.class);
    expiryMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExpiryMonthPicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.expiry_year, "field 'tvExpiryYear' and method 'showExpiryYearPicker'");
    target.tvExpiryYear = Utils.castView(view, R.id.expiry_year, "field 'tvExpiryYear'", IdoLabelMaterial.class);
    expiryYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showExpiryYearPicker();
      }
    });
    // These price rows are only looked up and stored; none of them gets a click handler.
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvTicketPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price_title, "field 'tvTicketPriceTitle'", TextView.class);
    target.tvServiceFeeTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_fee_title, "field 'tvServiceFeeTitle'", TextView.class);
    target.tvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'tvTicketPrice'", TextView.class);
    target.llServiceFee = Utils.findRequiredViewAsType(source, R.id.ll_service_fee, "field 'llServiceFee'", LinearLayout.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.llDiscounts = Utils.findRequiredViewAsType(source, R.id.ll_discounts, "field 'llDiscounts'", LinearLayout.class);
    target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
    target.llInsurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance, "field 'llInsurance'", LinearLayout.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    // The done button calls target.done; since the listener is debounced, a quick double tap
    // triggers a single call.
    view = Utils.findRequiredView(source, R.id.done, "field 'btnDone' and method 'done'");
    target.btnDone = Utils.castView(view, R.id.done, "field 'btnDone'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    target.laySubtotal = Utils.findRequiredViewAsType(source, R.id.laySubtotal, "field 'laySubtotal'", LinearLayout.class);
    target.layPaymentType = Utils.findRequiredViewAsType(source, R.id.layPaymentType, "field 'layPaymentType'", LinearLayout.class);
    target.laySaveCard = Utils.findRequiredViewAsType(source, R.id.lay_save_card, "field 'laySaveCard'", LinearLayout.class);
    target.layNewCard = Utils.findRequiredViewAsType(source, R.id.layNewCard, "field 'layNewCard'", LinearLayout.class);
    // The ViewPager that the saved-card pages are shown in.
    target.mPagerCards = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPagerCards'", ViewPager.class);
    target.layIdo = Utils.findRequiredViewAsType(source, R.id.layIdo, "field 'layIdo'", LinearLayout.class);
    target.tvIdoName = Utils.findRequiredViewAsType(source, R.id.tvIdoName, "field 'tvIdoName'", TextView.class);
    target.tvIdoMoney = Utils.findRequiredViewAsType(source, R.id.tvIdoMoney, "field 'tvIdoMoney'", TextView.class);
    // Tapping the payment type label calls paymentTypeSelect.
    view = Utils.findRequiredView(source, R.id.paymentType, "field 'paymentType' and method 'paymentTypeSelect'");
    target.paymentType = Utils.castView(view, R.id.paymentType, "field 'paymentType'", IdoLabelMaterial.class);
    paymentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentTypeSelect();
      }
    });
    target.layGarantiPay = Utils.findRequiredViewAsType(source, R.id.layGarantiPay, "field 'layGarantiPay'", LinearLayout.class);
    // ib_close has a click handler but no activity field, so only ibCloseView keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'dismissInfo'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissInfo();
      }
    });
  }

  /**
   * Clears the bindings made by the constructor, in the reverse order of ownership: activity
   * fields, then listeners, then the base class part.
   */
  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call fail at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.imgBack = null;
    target.imgLogo = null;
    target.ll_content = null;
    target.tvTitle = null;
    target.mScrollView = null;
    target.searchView = null;
    target.addVoucher = null;
    target.tvVoucherInfo = null;
    target.voucherLayout = null;
    target.arrow = null;
    target.etCardOwner = null;
    target.etCardNo = null;
    target.etSecCode = null;
    target.tvExpiryMonth = null;
    target.tvExpiryYear = null;
    target.tvPriceTitle = null;
    target.tvTicketPriceTitle = null;
    target.tvServiceFeeTitle = null;
    target.tvTicketPrice = null;
    target.llServiceFee = null;
    target.tvServiceFee = null;
    target.llDiscounts = null;
    target.tvDiscounts = null;
    target.llInsurance = null;
    target.tvInsurance = null;
    target.tvPrice = null;
    target.btnDone = null;
    target.laySubtotal = null;
    target.layPaymentType = null;
    target.laySaveCard = null;
    target.layNewCard = null;
    target.mPagerCards = null;
    target.layIdo = null;
    target.tvIdoName = null;
    target.tvIdoMoney = null;
    target.paymentType = null;
    target.layGarantiPay = null;

    // Removing listeners stops the anonymous listeners, which hold the activity, from keeping it
    // reachable through the views.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    addVoucherView.setOnClickListener(null);
    addVoucherView = null;
    tvVoucherInfoView.setOnClickListener(null);
    tvVoucherInfoView = null;
    expiryMonthView.setOnClickListener(null);
    expiryMonthView = null;
    expiryYearView.setOnClickListener(null);
    expiryYearView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    paymentTypeView.setOnClickListener(null);
    paymentTypeView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;

    // The base binding is released last, after this class's own fields are cleared.
    super.unbind();
  }
}
