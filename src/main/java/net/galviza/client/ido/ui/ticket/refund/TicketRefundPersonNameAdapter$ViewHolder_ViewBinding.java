/*
 * Assigns a person row's icon and name fields from its item view and nulls them again on unbind. A
 * missing or mistyped view throws at bind time, and a second unbind throws IllegalStateException.
 */
package net.galviza.client.ido.ui.ticket.refund;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class TicketRefundPersonNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketRefundPersonNameAdapter.ViewHolder target;

  public TicketRefundPersonNameAdapter$ViewHolder_ViewBinding(TicketRefundPersonNameAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.ivPerson, "field 'ivPerson'", ImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tvPersonName, "field 'tvPersonName'", FTextView.class);
  }

  @Override
  public void unbind() {
    TicketRefundPersonNameAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind hit the check above.
    this.target = null;

    target.ivPerson = null;
    target.tvPersonName = null;
  }
}
