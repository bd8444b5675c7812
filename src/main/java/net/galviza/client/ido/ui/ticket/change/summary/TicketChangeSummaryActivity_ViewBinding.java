/*
 * Connects the ticket change summary layout to TicketChangeSummaryActivity. The constructor looks
 * up each required view by id and stores it in the matching activity field, casting to the field's
 * widget type. It wires the Done button to btnDoneOnClick and the back image to onBackClick
 * through debouncing listeners. The two clickable views are also kept here, so unbind can detach
 * their listeners after nulling every activity field. The base binding is set up first and
 * released last.
 */
package net.galviza.client.ido.ui.ticket.change.summary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class TicketChangeSummaryActivity_ViewBinding extends BaseActivity_ViewBinding {
	private TicketChangeSummaryActivity target;

	private View doneView;
	private View imgBackView;

	/**
	 * Uses the window's decor view as the search root, covering the whole activity content.
	 */
	public TicketChangeSummaryActivity_ViewBinding(TicketChangeSummaryActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TicketChangeSummaryActivity_ViewBinding(final TicketChangeSummaryActivity target, View source) {
		super(target, source);

		this.target = target;

		// Any missing id or mismatched widget type throws during construction, so after it
		// finishes every field below is non-null.
		target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view,
			"field 'mScrollView'", ScrollView.class);
		target.agreementLayout = Utils.findRequiredViewAsType(source, R.id.agreement_layout,
			"field 'agreementLayout'", RelativeLayout.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle,
			"field 'tvTitle'", TextView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate,
			"field 'tvDate'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime,
			"field 'tvTime'", TextView.class);
		target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom,
			"field 'tvFrom'", TextView.class);
		target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo,
			"field 'tvTo'", TextView.class);
		target.tvVoyageType = Utils.findRequiredViewAsType(source, R.id.tvVoyageType,
			"field 'tvVoyageType'", TextView.class);
		target.ivVoyageType = Utils.findRequiredViewAsType(source, R.id.ivVoyageType,
			"field 'ivVoyageType'", ImageView.class);
		target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice,
			"field 'tvPrice'", TextView.class);
		// Field names do not always follow ids: R.id.summary fills lSummary,
		// R.id.transportation_agreement fills chkAgreement and R.id.done fills btnDone.
		target.lSummary = Utils.findRequiredViewAsType(source, R.id.summary,
			"field 'lSummary'", LinearLayout.class);
		target.layTripType = Utils.findRequiredViewAsType(source, R.id.layTripType,
			"field 'layTripType'", LinearLayout.class);
		target.chkAgreement = Utils.findRequiredViewAsType(source, R.id.transportation_agreement,
			"field 'chkAgreement'", SwitchCompat.class);
		// No type is given, so vErrorAgreement is held as a plain View.
		target.vErrorAgreement = Utils.findRequiredView(source, R.id.view_error_agreement,
			"field 'vErrorAgreement'");
		target.tvAgrementError = Utils.findRequiredViewAsType(source, R.id.tvAgrementError,
			"field 'tvAgrementError'", TextView.class);
		target.tvTransportation = Utils.findRequiredViewAsType(source, R.id.transportation_agreement_hint,
			"field 'tvTransportation'", FTextView.class);
		target.subTotalLayout = Utils.findRequiredViewAsType(source, R.id.subTotalLayout,
			"field 'subTotalLayout'", LinearLayout.class);
		target.notRefundedServiceFeeLayout = Utils.findRequiredViewAsType(source, R.id.notRefundedServiceFeeLayout,
			"field 'notRefundedServiceFeeLayout'", LinearLayout.class);
		target.layoutNoPenaltyAmount = Utils.findRequiredViewAsType(source, R.id.layoutNoPenaltyAmount,
			"field 'layoutNoPenaltyAmount'", LinearLayout.class);
		target.subTotalPriceLabel = Utils.findRequiredViewAsType(source, R.id.subTotalPriceLabel,
			"field 'subTotalPriceLabel'", TextView.class);
		target.servicefeePriceLabel = Utils.findRequiredViewAsType(source, R.id.servicefeePriceLabel,
			"field 'servicefeePriceLabel'", TextView.class);
		target.price = Utils.findRequiredViewAsType(source, R.id.price,
			"field 'price'", TextView.class);
		// The description names both the field and the click method, because this one view serves
		// as both.
		View view = Utils.findRequiredView(source, R.id.done,
			"field 'btnDone' and method 'btnDoneOnClick'");

		target.btnDone = Utils.castView(view, R.id.done,
			"field 'btnDone'", Button.class);

		doneView = view;

		// Debouncing ignores a second tap right after the first, so btnDoneOnClick runs once per
		// quick double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.btnDoneOnClick();
			}
		});
		// The back image is bound only for its click; the activity gets no field for it, so
		// imgBackView is the only reference unbind has.
		view = Utils.findRequiredView(source, R.id.imgBack,
			"method 'onBackClick'");

		imgBackView = view;

		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {
				target.onBackClick();
			}
		});
	}

	@Override
	public void unbind() {
		TicketChangeSummaryActivity target = this.target;

		// Guards against unbinding twice, which would otherwise hit null listener views.
		if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

		// Cleared first so a repeated call fails at the check above.
		this.target = null;

		target.mScrollView = null;
		target.agreementLayout = null;
		target.tvTitle = null;

		target.tvDate = null;
		target.tvTime = null;
		target.tvFrom = null;
		target.tvTo = null;
		target.tvVoyageType = null;
		target.ivVoyageType = null;
		target.tvPrice = null;
		target.lSummary = null;
		target.layTripType = null;
		target.chkAgreement = null;
		target.vErrorAgreement = null;
		target.tvAgrementError = null;
		target.tvTransportation = null;
		target.subTotalLayout = null;
		target.notRefundedServiceFeeLayout = null;
		target.layoutNoPenaltyAmount = null;
		target.subTotalPriceLabel = null;
		target.servicefeePriceLabel = null;
		target.price = null;
		target.btnDone = null;

		// Removing the listeners stops clicks that arrive after unbind from calling into the
		// released activity.
		doneView.setOnClickListener(null);
		doneView = null;

		imgBackView.setOnClickListener(null);
		imgBackView = null;

		// Called last so the base binding is released only after this class's own fields.
		super.unbind();
	}
}
