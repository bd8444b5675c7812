/*
 * Shows the coupon code returned after joining a campaign and lets the user copy it to the
 * clipboard. start wraps the join response in an Intent extra under "responseCampaignJoin" and
 * opens the screen through Navi. onCreate sets up the toolbar, then handleIntent reads that extra
 * back into the code text view. The copy button takes whatever that text view holds, so it copies
 * an empty string if no response was passed.
 */
package net.galviza.client.ido.ui.home.campaign.detail.joinSuccess;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.response.ResponseCampaignJoin;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FTextView;

public class CampaignJoinSuccessActivity extends NavigationActivity {


    /**
     * Key/value map supplied to NavigationActivity, naming this screen "CampaignJoinSuccess" under
     * key "p".
     */
    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "CampaignJoinSuccess");
        return map;
    }

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.tvTitle)
    FTextView tvTitle;

    @BindView(R.id.textCampaignCode)
    FTextView textCampaignCode;

    /**
     * The response goes in as a Parcelable extra; handleIntent must use the same key to read it
     * back.
     */
    public static void start(Context context, ResponseCampaignJoin responseCampaignJoin) {
        Intent starter = new Intent(context, CampaignJoinSuccessActivity.class);
        starter.putExtra("responseCampaignJoin",responseCampaignJoin);
        Navi.newScene(context).intent(starter).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_join_success);
        enableBackButton();
        // The toolbar hides the logo and shows the campaign-detail title text instead.
        imgLogo.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.campaign_detail));
        handleIntent();
        // Slide transitions exist only from Lollipop on, so the enter transition is set only
        // there.
        if (Constants.isLollipop()) {
            Slide transition = new Slide(Gravity.BOTTOM);
            setEnterTransition(transition);
        }
        supportPostponeEnterTransition();
    }

    void handleIntent(){
        // If the extra is absent, the code view keeps its layout default.
        if (getIntent() !=null&&getIntent().getParcelableExtra("responseCampaignJoin")!=null){
            ResponseCampaignJoin responseCampaignJoin = getIntent().getParcelableExtra("responseCampaignJoin");
            textCampaignCode.setText(responseCampaignJoin.campaignCoupon);
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        supportFinishAfterTransition();
    }

    @OnClick(R.id.btnCopyCode)
    void onClickCopyCode(){

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the text currently shown, with an empty clip label.
        ClipData clip = ClipData.newPlainText("",textCampaignCode.getText());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, getString(R.string.your_campaign_code_copied), Toast.LENGTH_SHORT).show();
    }

}
