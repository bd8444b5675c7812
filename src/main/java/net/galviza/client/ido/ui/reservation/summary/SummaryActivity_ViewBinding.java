package net.galviza.client.ido.ui.reservation.summary;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.support.view.FTextView;

public class SummaryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SummaryActivity target;

  private View addVoucherView;
  private View tvVoyageTypeView;
  private View cancelBtnView;
  private View nameView;
  private View doneView;
  private View btnBackView;
  private View ticketView;

  @UiThread
  public SummaryActivity_ViewBinding(SummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryActivity_ViewBinding(final SummaryActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    target.ivVoyageType = Utils.findRequiredViewAsType(source, R.id.ivVoyageType, "field 'ivVoyageType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvVoyageType, "field 'tvVoyageType' and method 'onInfoShow'");
    target.tvVoyageType = Utils.castView(view, R.id.tvVoyageType, "field 'tvVoyageType'", TextView.class);
    tvVoyageTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoShow();
      }
    });
    target.layTripType = Utils.findRequiredViewAsType(source, R.id.layTripType, "field 'layTripType'", LinearLayout.class);
    target.laySubtotal = Utils.findRequiredViewAsType(source, R.id.laySubtotal, "field 'laySubtotal'", LinearLayout.class);
    target.tvTotPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvTotPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.lSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'lSummary'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.name, "field 'spName' and method 'selectContactInfo'");
    target.spName = Utils.castView(view, R.id.name, "field 'spName'", IdoLabelMaterial.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectContactInfo();
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", IdoEditLabelMaterial.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", IdoEditLabelMaterial.class);
    view = Utils.findRequiredView(source, R.id.ticket, "field 'chkTicket' and method 'onTicketEnabled'");
    target.chkTicket = Utils.castView(view, R.id.ticket, "field 'chkTicket'", SwitchCompat.class);
    ticketView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTicketEnabled(p1);
      }
    });
    target.etTicketName = Utils.findRequiredViewAsType(source, R.id.ticket_name, "field 'etTicketName'", IdoEditLabel.class);
    target.etTicketNo = Utils.findRequiredViewAsType(source, R.id.ticket_no, "field 'etTicketNo'", IdoEditLabel.class);
    target.tvTicketInfo = Utils.findRequiredViewAsType(source, R.id.tvTicketInfo, "field 'tvTicketInfo'", TextView.class);
    target.chkAgreement = Utils.findRequiredViewAsType(source, R.id.transportation_agreement, "field 'chkAgreement'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.add_voucher, "field 'addVoucher' and method 'onVoucher'");
    target.addVoucher = Utils.castView(view, R.id.add_voucher, "field 'addVoucher'", Button.class);
    addVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoucher();
      }
    });
    target.tvAgrementError = Utils.findRequiredViewAsType(source, R.id.tvAgrementError, "field 'tvAgrementError'", TextView.class);
    target.vErrorAgreement = Utils.findRequiredViewAsType(source, R.id.view_error_agreement, "field 'vErrorAgreement'", View.class);
    target.tvTransportation = Utils.findRequiredViewAsType(source, R.id.transportation_agreement_hint, "field 'tvTransportation'", FTextView.class);
    target.agreementLayout = Utils.findRequiredViewAsType(source, R.id.agreement_layout, "field 'agreementLayout'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.voucherLayout = Utils.findRequiredViewAsType(source, R.id.voucher_layout, "field 'voucherLayout'", ConstraintLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.tvVoucherInfo = Utils.findRequiredViewAsType(source, R.id.tv_voucher_Info, "field 'tvVoucherInfo'", TextView.class);
    target.llDiscounts = Utils.findRequiredViewAsType(source, R.id.ll_discounts, "field 'llDiscounts'", LinearLayout.class);
    target.tvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_price, "field 'tvTicketPrice'", TextView.class);
    target.llInsurance = Utils.findRequiredViewAsType(source, R.id.ll_insurance, "field 'llInsurance'", LinearLayout.class);
    target.tvInsurance = Utils.findRequiredViewAsType(source, R.id.tv_insurance, "field 'tvInsurance'", TextView.class);
    target.llServiceFee = Utils.findRequiredViewAsType(source, R.id.ll_service_fee, "field 'llServiceFee'", LinearLayout.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.tv_service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'dismissInfo'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.done, "method 'done'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.imgBack = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvFrom = null;
    target.tvTo = null;
    target.ivVoyageType = null;
    target.tvVoyageType = null;
    target.layTripType = null;
    target.laySubtotal = null;
    target.tvTotPrice = null;
    target.tvPrice = null;
    target.lSummary = null;
    target.spName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.chkTicket = null;
    target.etTicketName = null;
    target.etTicketNo = null;
    target.tvTicketInfo = null;
    target.chkAgreement = null;
    target.addVoucher = null;
    target.tvAgrementError = null;
    target.vErrorAgreement = null;
    target.tvTransportation = null;
    target.agreementLayout = null;
    target.searchView = null;
    target.voucherLayout = null;
    target.arrow = null;
    target.tvVoucherInfo = null;
    target.llDiscounts = null;
    target.tvTicketPrice = null;
    target.llInsurance = null;
    target.tvInsurance = null;
    target.llServiceFee = null;
    target.tvServiceFee = null;
    target.tvDiscounts = null;

    addVoucherView.setOnClickListener(null);
    addVoucherView = null;
    tvVoyageTypeView.setOnClickListener(null);
    tvVoyageTypeView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ((CompoundButton) ticketView).setOnCheckedChangeListener(null);
    ticketView = null;

    super.unbind();
  }
}
