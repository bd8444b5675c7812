package net.galviza.client.ido.ui.ticket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class TicketAdapter$OrderHolder_ViewBinding implements Unbinder {
  private TicketAdapter.OrderHolder target;

  public TicketAdapter$OrderHolder_ViewBinding(TicketAdapter.OrderHolder target, View source) {
    this.target = target;

    target.tvLeg = Utils.findRequiredViewAsType(source, R.id.tvLeg, "field 'tvLeg'", TextView.class);
    target.tvVoyage = Utils.findRequiredViewAsType(source, R.id.tvVoyage, "field 'tvVoyage'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPnr = Utils.findRequiredViewAsType(source, R.id.tvPnr, "field 'tvPnr'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketAdapter.OrderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeg = null;
    target.tvVoyage = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvPnr = null;
    target.tvStatus = null;
  }
}
