/*
 * Connects a TicketRefundActivity to its layout. Each view field is looked up by id under a root
 * view and assigned. The back, confirm and compensation-info views get click listeners that call
 * the matching activity handlers. The lookups run in the constructor, so the layout must already
 * be set; unbind undoes all of it and can run only once.
 */
package net.galviza.client.ido.ui.ticket.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class TicketRefundActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TicketRefundActivity target;

  /**
   * The three click sources are kept so unbind can remove their listeners.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  public TicketRefundActivity_ViewBinding(TicketRefundActivity target) {
    // Without an explicit root, lookups start at the window's decor view, which contains the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public TicketRefundActivity_ViewBinding(final TicketRefundActivity target, View source) {
    // The base binding runs first and handles its own fields; this class binds only the refund
    // screen's views.
    super(target, source);

    this.target = target;

    // Each findRequiredViewAsType call throws an IllegalStateException naming the field if the id
    // is absent from the layout or the view has another class, so a layout change that drops or
    // retypes one of these views fails here at bind time.
    target.voyage_title = Utils.findRequiredViewAsType(source, R.id.voyage_title, "field 'voyage_title'", FTextView.class);
    target.tDate = Utils.findRequiredViewAsType(source, R.id.tdate, "field 'tDate'", FTextView.class);
    target.tTime = Utils.findRequiredViewAsType(source, R.id.ttime, "field 'tTime'", FTextView.class);
    target.tVoyage = Utils.findRequiredViewAsType(source, R.id.tvoyage, "field 'tVoyage'", FTextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.layoutCar = Utils.findRequiredViewAsType(source, R.id.layoutCar, "field 'layoutCar'", ConstraintLayout.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.ivCar, "field 'ivCar'", ImageView.class);
    target.textCarCount = Utils.findRequiredViewAsType(source, R.id.textCarCount, "field 'textCarCount'", TextView.class);
    // The divider lines are plain Views, so no cast is needed.
    target.viewLineCar = Utils.findRequiredView(source, R.id.viewLineCar, "field 'viewLineCar'");
    target.layoutChild = Utils.findRequiredViewAsType(source, R.id.layoutChild, "field 'layoutChild'", ConstraintLayout.class);
    target.ivChild = Utils.findRequiredViewAsType(source, R.id.ivChild, "field 'ivChild'", ImageView.class);
    target.textChildCount = Utils.findRequiredViewAsType(source, R.id.textChildCount, "field 'textChildCount'", TextView.class);
    target.viewLineChild = Utils.findRequiredView(source, R.id.viewLineChild, "field 'viewLineChild'");
    target.layoutPet = Utils.findRequiredViewAsType(source, R.id.layoutPet, "field 'layoutPet'", ConstraintLayout.class);
    target.ivPet = Utils.findRequiredViewAsType(source, R.id.ivPet, "field 'ivPet'", ImageView.class);
    target.textPetCount = Utils.findRequiredViewAsType(source, R.id.textPetCount, "field 'textPetCount'", TextView.class);
    target.viewLinePet = Utils.findRequiredView(source, R.id.viewLinePet, "field 'viewLinePet'");
    target.tPnr = Utils.findRequiredViewAsType(source, R.id.tpnr, "field 'tPnr'", FTextView.class);
    target.layoutRefund = Utils.findRequiredViewAsType(source, R.id.layoutRefund, "field 'layoutRefund'", LinearLayout.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tvRefundAmount, "field 'tvRefundAmount'", FTextView.class);
    target.tvPenaltyFee = Utils.findRequiredViewAsType(source, R.id.tvPenaltyFee, "field 'tvPenaltyFee'", FTextView.class);
    target.tvPenaltyDescription = Utils.findRequiredViewAsType(source, R.id.tvPenaltyDescription, "field 'tvPenaltyDescription'", FTextView.class);
    target.tvNotRefundedServiceFee = Utils.findRequiredViewAsType(source, R.id.tvNotRefundedServiceFee, "field 'tvNotRefundedServiceFee'", FTextView.class);
    target.layoutRefundCompleted = Utils.findRequiredViewAsType(source, R.id.layoutRefundCompleted, "field 'layoutRefundCompleted'", LinearLayout.class);
    target.tvRefundedAmountSuccess = Utils.findRequiredViewAsType(source, R.id.tvRefundedAmountSuccess, "field 'tvRefundedAmountSuccess'", FTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    viewSource = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackClick'");
    // The debouncing listener ignores clicks that come in right after one it has just handled, so
    // a quick double tap reaches the handler once.
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Each confirm tap that gets through calls postRefundTicket once.
    viewSource1 = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    viewSource1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    viewSource2 = Utils.findRequiredView(source, R.id.btn_compensation_info, "method 'onClickCompensationInfo'");
    viewSource2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompensationInfo();
      }
    });
  }

  @Override
  public void unbind() {
    TicketRefundActivity target = this.target;
    // Clearing target right after this check means any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbinding.
    target.voyage_title = null;
    target.tDate = null;
    target.tTime = null;
    target.tVoyage = null;
    target.recycler_view = null;
    target.layoutCar = null;
    target.ivCar = null;
    target.textCarCount = null;
    target.viewLineCar = null;
    target.layoutChild = null;
    target.ivChild = null;
    target.textChildCount = null;
    target.viewLineChild = null;
    target.layoutPet = null;
    target.ivPet = null;
    target.textPetCount = null;
    target.viewLinePet = null;
    target.tPnr = null;
    target.layoutRefund = null;
    target.tvRefundAmount = null;
    target.tvPenaltyFee = null;
    target.tvPenaltyDescription = null;
    target.tvNotRefundedServiceFee = null;
    target.layoutRefundCompleted = null;
    target.tvRefundedAmountSuccess = null;
    target.tvTitle = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
