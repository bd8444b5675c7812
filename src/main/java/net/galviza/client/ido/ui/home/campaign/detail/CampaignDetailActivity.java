/*
 * Shows one campaign's details and lets a logged-in user join it. onCreate reads the uid extra,
 * builds a CampaignDetailPresenter with it and starts loading, while the enter transition waits
 * until showCampaign fills the views. Login state, read from IdoPrefs, picks either the
 * login/sign-up panel or the join panel, whose heading carries two tappable links. Returning from
 * login or registration runs that choice again. Joining needs both consent boxes ticked and ends
 * in successCampaign, which opens the success screen.
 */
package net.galviza.client.ido.ui.home.campaign.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.data.model.response.ResponseCampaignJoin;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.campaign.detail.joinSuccess.CampaignJoinSuccessActivity;
import net.galviza.client.ido.ui.loyalty.login.LoginActivityNew;
import net.galviza.client.ido.ui.loyalty.register.RegisterActivityNew;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.ImageLoader;
import net.galviza.support.util.Navi;
import net.galviza.support.util.TextUtil;
import net.galviza.support.view.FTextView;

public class CampaignDetailActivity extends NavigationActivity implements CampaignDetailContract.View {

    private CampaignDetailPresenter mPresenter;

    @BindView(R.id.tvTitle)
    FTextView tvTitle;

    @BindView(R.id.layoutNotLogin)
    View layoutNotLogin;

    @BindView(R.id.layoutLogin)
    View layoutLogin;

    @BindView(R.id.title)
    FTextView title;
    @BindView(R.id.start_date)
    FTextView tvStartDate;
    @BindView(R.id.end_date)
    FTextView tvEndDate;
    @BindView(R.id.desc)
    WebView webViewDesc;
    @BindView(R.id.points)
    FTextView tvPoints;
    @BindView(R.id.image)
    ImageView ivCampaign;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.checkboxSms)
    CheckBox checkBoxSms;
    @BindView(R.id.checkboxEmail)
    CheckBox checkBoxEmail;

    /**
     * The uid travels under the "id" extra that handleIntent reads; view is handed to Navi's view
     * builder.
     */
    public static void start(Context context, View view, String uid) {
        Intent intent = new Intent(context, CampaignDetailActivity.class);
        intent.putExtra("id", uid);
        Navi.newScene(context).intent(intent).view(view).build();
    }


    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "CampaignDetail");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Repeats the detail load on the same presenter, so the same uid is used.
        mPresenter.getCampaignDetail();
    }

    @Override
    public void showCampaign(Campaign campaign) {
        // A null campaign shows the empty state, and none of the fields below are touched.
        if (campaign == null) {
            showEmpty();
            return;
        }
        // Picks the panel by login state before showing the content.
        showCampaingDetailLayout();
        showContent();

        TextUtil.setTextIfNotEmpty(title, campaign.getTitle());
        // Dates arrive in yyyy-MM-dd form and are shown as two-digit day, full month name and
        // four-digit year.
        TextUtil.setTextIfNotEmpty(tvStartDate, DateUtil.format(campaign.getStartDate(), "yyyy-MM-dd", "dd MMMM yyyy"));
        TextUtil.setTextIfNotEmpty(tvEndDate, DateUtil.format(campaign.getEndDate(), "yyyy-MM-dd", "dd MMMM yyyy"));
        if (campaign.getContent() != null) {
            // The HTML is loaded as UTF-8 with no base URL and no history URL, and only when
            // content is non-null.
            webViewDesc.loadDataWithBaseURL(null, campaign.getContent(), "text/html", "UTF-8", null);
        }
        ImageLoader.load(ivCampaign, campaign.getMainMediaUrl());
        // Releases the enter transition postponed in onCreate, now that the image load has been
        // requested.
        supportStartPostponedEnterTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        enableBackButton();

        imgLogo.setImageResource(R.drawable.ic_campaigns);
        tvTitle.setText(getString(R.string.campaign));
        // Starts the detail load before the transition setup below.
        handleIntent();

        // The slide from the bottom is set only when Constants.isLollipop() is true; the
        // postponement applies either way.
        if (Constants.isLollipop())
            setEnterTransition(new Slide(Gravity.BOTTOM));
        supportPostponeEnterTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts. Either the login flag or the register flag
        // re-evaluates the panel; if both are false the panel stays as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            boolean isLogin = data.getBooleanExtra(LoginActivityNew.LOGIN_RESULT, false);
            boolean isRegister= data.getBooleanExtra(RegisterActivityNew.REGISTER_RESULT, false);
            if (isLogin || isRegister ){
                showCampaingDetailLayout();
            }
        }
    }

    /**
     * Builds the presenter from the id extra and starts the load; both happen only when the intent
     * carries extras.
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String key = bundle.getString("id");
            mPresenter = new CampaignDetailPresenter(this, key);
            mPresenter.getCampaignDetail();
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        // Ends the screen with finish, not through onBackPressed as the list screen does.
        finish();
    }

    @OnClick(R.id.btnLogin)
    void onClickLogin() {
        LoginActivityNew.start(this);
    }

    @OnClick(R.id.btnSignUp)
    void onClickSignUp() {
        RegisterActivityNew.start(this);
    }

    /**
     * When tapped, opens the static page named by rules_agreement with the component key
     * RuleCmsParagraphComponent.
     */
    ClickableSpan kvkkClickableSpan = new ClickableSpan() {
        public void onClick(View tv) {
            String page = getString(R.string.rules_agreement);
            StaticContentActivity.start(CampaignDetailActivity.this, page, "RuleCmsParagraphComponent");
        }
    };
    /**
     * Does the same for the rules_privacy_policy page with PrivacyPolicyClass.
     */
    ClickableSpan termsClickableSpan = new ClickableSpan() {
        public void onClick(View tv) {
            String page = getString(R.string.rules_privacy_policy);
            StaticContentActivity.start(CampaignDetailActivity.this, page, "PrivacyPolicyClass");
        }
    };

    private void showCampaingDetailLayout(){
        // An active user gets the join panel with the linked heading; anyone else gets the
        // login/sign-up panel.
        if (IdoPrefs.getInstance().isActive()) {
            layoutNotLogin.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE);

            String TITLE_LOGIN = getString(R.string.campaign_detail_title_login);
            String KVKK_CONTENT = getString(R.string.campaign_detail_title_login_kvkk_content);
            String TERMS_CONTENT = getString(R.string.campaign_detail_title_login_terms_content);

            // Each link's range starts where its text first occurs in the heading, and the end is
            // exclusive. For a heading "Read A and B" with link texts "A" and "B", the ranges are
            // 5 to 6 and 11 to 12.
            int kvkkClick = TITLE_LOGIN.indexOf(KVKK_CONTENT);
            int kvkkClickEnd = kvkkClick + KVKK_CONTENT.length();
            int termsClick = TITLE_LOGIN.indexOf(TERMS_CONTENT);
            int termsClickEnd = termsClick + TERMS_CONTENT.length();

            TextView textView = layoutLogin.findViewById(R.id.textTitle);
            // LinkMovementMethod is what makes the ClickableSpans respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            int color = ContextCompat.getColor(this, R.color.black);
            SpannableString ss = new SpannableString(TITLE_LOGIN);
            // Each range gets black text, an underline and its click span, all with flags 0.
            ss.setSpan(new ForegroundColorSpan(color), kvkkClick, kvkkClickEnd, 0);
            ss.setSpan(new UnderlineSpan(), kvkkClick, kvkkClickEnd, 0);
            ss.setSpan(kvkkClickableSpan, kvkkClick, kvkkClickEnd, 0);

            ss.setSpan(new ForegroundColorSpan(color), termsClick, termsClickEnd, 0);
            ss.setSpan(new UnderlineSpan(), termsClick, termsClickEnd, 0);
            ss.setSpan(termsClickableSpan, termsClick, termsClickEnd, 0);

            // The spannable heading is rebuilt and replaced every time this method runs.
            textView.setText(ss);

        } else {
            layoutNotLogin.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnJoinNow)
    void onClickJoinNow() {
        // Joining goes ahead only when both boxes are ticked; otherwise a short toast is shown and
        // no request is sent.
        if (!checkBoxSms.isChecked() || !checkBoxEmail.isChecked()){
            Toast.makeText(this, getString(R.string.campaign_sms_and_email_allow), Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.postCampaignJoin();
        }
    }

    @Override
    public void successCampaign(ResponseCampaignJoin response) {
        // Leaves the progress state, then opens the success screen with the join response.
        showContent();
        CampaignJoinSuccessActivity.start(this, response);
    }
}
