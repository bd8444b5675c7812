package net.galviza.client.ido.ui.ticket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class TicketAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private TicketAdapter.HeaderHolder target;

  public TicketAdapter$HeaderHolder_ViewBinding(TicketAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
