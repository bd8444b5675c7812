/*
 * Butter Knife binding for the ticket pager adapter. The constructor looks up each required view
 * in the given source by id and assigns it to the matching adapter field, and unbind sets those
 * fields back to null. Each instance binds one target and can be unbound only once.
 */
package net.galviza.client.ido.ui.ticket.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class TicketDetailActivity$TicketDetailAdapter_ViewBinding implements Unbinder {
  private TicketDetailActivity.TicketDetailAdapter target;

  public TicketDetailActivity$TicketDetailAdapter_ViewBinding(TicketDetailActivity.TicketDetailAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, and names the field in the message.
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'ivQrCode'", ImageView.class);
    target.ivPassType = Utils.findRequiredViewAsType(source, R.id.iv_passenger_type, "field 'ivPassType'", ImageView.class);
    target.tvPnr = Utils.findRequiredViewAsType(source, R.id.pnrCode, "field 'tvPnr'", FTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvPassenger, "field 'tvName'", FTextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_passenger_type, "field 'tvType'", FTextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tvSeat, "field 'tvSeat'", FTextView.class);
    target.tvSaloon = Utils.findRequiredViewAsType(source, R.id.tvSaloon, "field 'tvSaloon'", FTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", FTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", FTextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", FTextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", FTextView.class);
  }

  @Override
  public void unbind() {
    TicketDetailActivity.TicketDetailAdapter target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the adapter afterwards.
    this.target = null;

    target.ivQrCode = null;
    target.ivPassType = null;
    target.tvPnr = null;
    target.tvName = null;
    target.tvType = null;
    target.tvSeat = null;
    target.tvSaloon = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvFrom = null;
    target.tvTo = null;
  }
}
