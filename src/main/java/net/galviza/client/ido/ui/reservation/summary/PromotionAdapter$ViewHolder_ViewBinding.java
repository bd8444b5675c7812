package net.galviza.client.ido.ui.reservation.summary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class PromotionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotionAdapter.ViewHolder target;

  public PromotionAdapter$ViewHolder_ViewBinding(PromotionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PromotionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
  }
}
