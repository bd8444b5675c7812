/*
 * Connects CardSavedFragment to its inflated layout. The constructor looks up the home and tickets
 * views, stores them in the fragment's fields and routes their clicks to goHome and
 * onClickMyTicket. It keeps its own references to both views so that unbind can detach the
 * listeners and clear the fragment's fields. unbind may run only once per binding.
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class CardSavedFragment_ViewBinding implements Unbinder {
  private CardSavedFragment target;

  private View tvHomeView;
  private View tvTicketsView;

  public CardSavedFragment_ViewBinding(final CardSavedFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming this field and method if the layout lacks the id, so a
    // missing view shows up when binding rather than on the first click.
    view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'goHome'");
    target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTickets, "field 'tvTickets' and method 'onClickMyTicket'");
    target.tvTickets = Utils.castView(view, R.id.tvTickets, "field 'tvTickets'", TextView.class);
    tvTicketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyTicket();
      }
    });
  }

  @Override
  public void unbind() {
    CardSavedFragment target = this.target;
    // A second unbind throws because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHome = null;
    target.tvTickets = null;

    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvTicketsView.setOnClickListener(null);
    tvTicketsView = null;
  }
}
