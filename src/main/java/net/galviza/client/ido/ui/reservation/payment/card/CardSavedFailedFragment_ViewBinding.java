/*
 * Ties CardSavedFailedFragment's three views under a given root to its fields and routes their
 * clicks to its handlers. ButterKnife.bind creates it in the fragment's onCreateView. unbind
 * detaches the listeners, clears the fields and releases the target. A second unbind throws.
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class CardSavedFailedFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private CardSavedFailedFragment target;

  /**
   * This field and the two below keep the try-again, tvHome and tvTickets views only so unbind can
   * detach their listeners.
   */
  private View view7f08007f;

  private View view7f08033c;

  private View view7f080359;

  public CardSavedFailedFragment_ViewBinding(final CardSavedFailedFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field and method, when the id is missing from the
    // fragment's layout.
    view = Utils.findRequiredView(source, R.id.btn_try_again, "field 'btn_try_again' and method 'onClickTryAgain'");
    target.btn_try_again = Utils.castView(view, R.id.btn_try_again, "field 'btn_try_again'", Button.class);
    view7f08007f = view;
    // Debouncing drops a second tap that arrives before the first one is handled, so a double tap
    // cannot pop the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTryAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'goHome'");
    target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", FTextView.class);
    view7f08033c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goHome();
      }
    });
    // tvTickets clicks go to onClickMyTicket, which is public, unlike the other two handlers.
    view = Utils.findRequiredView(source, R.id.tvTickets, "field 'tvTickets' and method 'onClickMyTicket'");
    target.tvTickets = Utils.castView(view, R.id.tvTickets, "field 'tvTickets'", FTextView.class);
    view7f080359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyTicket();
      }
    });
  }

  @Override
  public void unbind() {
    CardSavedFailedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_try_again = null;
    target.tvHome = null;
    target.tvTickets = null;

    view7f08007f.setOnClickListener(null);
    view7f08007f = null;
    view7f08033c.setOnClickListener(null);
    view7f08033c = null;
    view7f080359.setOnClickListener(null);
    view7f080359 = null;
  }
}
