package net.galviza.client.ido.ui.ticket.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class TicketListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketListAdapter.ViewHolder target;

  private View btnActionView;

  public TicketListAdapter$ViewHolder_ViewBinding(final TicketListAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.voyageTitle = Utils.findRequiredViewAsType(source, R.id.voyage_title, "field 'voyageTitle'", TextView.class);
    target.tDate = Utils.findRequiredViewAsType(source, R.id.tdate, "field 'tDate'", TextView.class);
    target.tTime = Utils.findRequiredViewAsType(source, R.id.ttime, "field 'tTime'", TextView.class);
    target.tVoyage = Utils.findRequiredViewAsType(source, R.id.tvoyage, "field 'tVoyage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'btnAction' and method 'onAction'");
    target.btnAction = Utils.castView(view, R.id.btnAction, "field 'btnAction'", Button.class);
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction();
      }
    });
  }

  @Override
  public void unbind() {
    TicketListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voyageTitle = null;
    target.tDate = null;
    target.tTime = null;
    target.tVoyage = null;
    target.btnAction = null;

    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}
