/*
 * Binds CampaignDetailActivity's twelve view fields and four click handlers (back, login, sign-up
 * and join) to views found under a root, and unbind reverses this. Each lookup requires its view,
 * and for typed fields also the expected class. A missing or mismatched view fails, and the
 * message carries the field or method description. Listener views are kept in fields so unbind can
 * detach their listeners.
 */
package net.galviza.client.ido.ui.home.campaign.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.support.view.FTextView;

public class CampaignDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampaignDetailActivity target;

  private View imgBackView;

  private View btnLoginView;

  private View btnSignUpView;

  private View btnJoinNowView;

  public CampaignDetailActivity_ViewBinding(CampaignDetailActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CampaignDetailActivity_ViewBinding(final CampaignDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", FTextView.class);
    // These two panels are typed as plain View, so no class check applies to them.
    target.layoutNotLogin = Utils.findRequiredView(source, R.id.layoutNotLogin, "field 'layoutNotLogin'");
    target.layoutLogin = Utils.findRequiredView(source, R.id.layoutLogin, "field 'layoutLogin'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FTextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'tvStartDate'", FTextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'tvEndDate'", FTextView.class);
    target.webViewDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'webViewDesc'", WebView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.points, "field 'tvPoints'", FTextView.class);
    target.ivCampaign = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivCampaign'", ImageView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.checkBoxSms = Utils.findRequiredViewAsType(source, R.id.checkboxSms, "field 'checkBoxSms'", CheckBox.class);
    target.checkBoxEmail = Utils.findRequiredViewAsType(source, R.id.checkboxEmail, "field 'checkBoxEmail'", CheckBox.class);
    // view is reused for each of the four click targets in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released, so a quick double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClickLogin'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignUp, "method 'onClickSignUp'");
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSignUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnJoinNow, "method 'onClickJoinNow'");
    btnJoinNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The checkbox test and the presenter call happen inside onClickJoinNow.
        target.onClickJoinNow();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignDetailActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field, so the activity keeps no view references after unbinding.
    target.tvTitle = null;
    target.layoutNotLogin = null;
    target.layoutLogin = null;
    target.title = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.webViewDesc = null;
    target.tvPoints = null;
    target.ivCampaign = null;
    target.imgLogo = null;
    target.checkBoxSms = null;
    target.checkBoxEmail = null;

    // Detaches each listener, which captured target, before dropping the view reference.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    btnJoinNowView.setOnClickListener(null);
    btnJoinNowView = null;

    // The base bindings are cleared last.
    super.unbind();
  }
}
