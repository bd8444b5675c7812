/*
 * Connects CampaignActivity's logo and title fields and its back button to views in the layout, on
 * top of the base binding, and undoes this in unbind.
 */
package net.galviza.client.ido.ui.home.campaign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationRefreshActivity_ViewBinding;

public class CampaignActivity_ViewBinding extends NavigationRefreshActivity_ViewBinding {
  private CampaignActivity target;

  private View imgBackView;

  public CampaignActivity_ViewBinding(CampaignActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CampaignActivity_ViewBinding(final CampaignActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    // The debounced listener forwards taps to target.back(), which calls onBackPressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.tvTitle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;

    // This class's own fields are cleared before the base binding's fields.
    super.unbind();
  }
}
