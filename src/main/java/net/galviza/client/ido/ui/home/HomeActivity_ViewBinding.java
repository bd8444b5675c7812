/*
 * Connects HomeActivity's bound fields to views found under a root view, checking each against its
 * expected type, and reads spacing_lite into mSpacing as whole pixels. It routes taps on imgNav to
 * nav() through a debouncing listener. The one-argument constructor uses the window's decor view
 * as the root. unbind nulls every view field it set, detaches the click listener, clears its own
 * target and then defers to the superclass; a second unbind throws.
 */
package net.galviza.client.ido.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationRefreshActivity_ViewBinding;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FTextView;

public class HomeActivity_ViewBinding extends NavigationRefreshActivity_ViewBinding {
  private HomeActivity target;

  private View imgNavView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each findRequired call throws if the id is missing from the layout and names the field in
    // its message. The AsType variants also fail when the view has a different type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.left_navigation_view, "field 'navigationView'", NavigationView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content, "field 'contentView'");
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'loginLayout'", RelativeLayout.class);
    target.profileLayout = Utils.findRequiredViewAsType(source, R.id.rl_profile, "field 'profileLayout'", LinearLayout.class);
    target.buyTicketLayout = Utils.findRequiredViewAsType(source, R.id.rl_buy_ticket, "field 'buyTicketLayout'", RelativeLayout.class);
    // imgNav is looked up once for both the field and the click binding. The raw view is kept in
    // imgNavView so unbind can detach the listener after the field is nulled.
    View view = Utils.findRequiredView(source, R.id.imgNav, "field 'imgNav' and method 'nav'");
    target.imgNav = Utils.castView(view, R.id.imgNav, "field 'imgNav'", ImageView.class);
    imgNavView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot toggle the drawer
    // twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nav();
      }
    });
    target.logoutShadow = Utils.findRequiredViewAsType(source, R.id.llLogoutShadow, "field 'logoutShadow'", LinearLayout.class);
    target.loginShadow = Utils.findRequiredViewAsType(source, R.id.llLoginShadow, "field 'loginShadow'", LinearLayout.class);
    target.fButtonLeft = Utils.findRequiredViewAsType(source, R.id.label_left, "field 'fButtonLeft'", FButton.class);
    target.fButtonCenter = Utils.findRequiredViewAsType(source, R.id.label_center, "field 'fButtonCenter'", FButton.class);
    target.fButtonRight = Utils.findRequiredViewAsType(source, R.id.label_right, "field 'fButtonRight'", FButton.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", FTextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", FTextView.class);
    target.rlCampaigns = Utils.findRequiredViewAsType(source, R.id.rl_campaigns, "field 'rlCampaigns'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.homebg = Utils.findRequiredViewAsType(source, R.id.homebg, "field 'homebg'", ImageView.class);

    Context context = source.getContext();
    // getDimensionPixelSize converts the dimension to whole pixels, matching what the @BindDimen
    // int field expects.
    target.mSpacing = context.getResources().getDimensionPixelSize(R.dimen.spacing_lite);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // The target reference doubles as the bound flag: once it is cleared, a repeated unbind fails
    // here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
    target.contentView = null;
    target.loginLayout = null;
    target.profileLayout = null;
    target.buyTicketLayout = null;
    target.imgNav = null;
    target.logoutShadow = null;
    target.loginShadow = null;
    target.fButtonLeft = null;
    target.fButtonCenter = null;
    target.fButtonRight = null;
    target.username = null;
    target.points = null;
    target.rlCampaigns = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.homebg = null;

    // Removing the listener drops the anonymous listener's hold on this binding and the activity.
    imgNavView.setOnClickListener(null);
    imgNavView = null;

    super.unbind();
  }
}
