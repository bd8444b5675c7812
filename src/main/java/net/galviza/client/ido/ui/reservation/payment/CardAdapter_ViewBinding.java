/*
 * Finds the four views of one card page and stores them in the adapter's fields, and unbind later
 * sets those fields to null.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class CardAdapter_ViewBinding implements Unbinder {
  private CardAdapter target;

  /**
   * Each lookup throws if the id is not in the page or the view is not of the stated type; the
   * quoted text names the field in that error.
   */
  public CardAdapter_ViewBinding(CardAdapter target, View source) {
    this.target = target;

    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tvCardNo, "field 'tvCardNo'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", FTextView.class);
    target.tvExpriy = Utils.findRequiredViewAsType(source, R.id.tvExpriy, "field 'tvExpriy'", FTextView.class);
    target.layMain = Utils.findRequiredViewAsType(source, R.id.layMain, "field 'layMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardAdapter target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNo = null;
    target.tvName = null;
    target.tvExpriy = null;
    target.layMain = null;
  }
}
