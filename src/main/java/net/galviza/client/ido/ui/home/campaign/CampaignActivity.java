/*
 * Shows a scrollable list of campaigns. onCreate sets the header, creates a CampaignPresenter
 * bound to this screen and asks it for campaigns. The presenter answers through showCampaigns,
 * which builds the adapter on the first delivery and reloads it on later ones. onRetry repeats the
 * same request.
 */
package net.galviza.client.ido.ui.home.campaign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.ui.base.NavigationRefreshActivity;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;

public class CampaignActivity extends NavigationRefreshActivity implements CampaignContract.View {

    private CampaignPresenter mPresenter;
    private CampaignAdapter mAdapter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    /**
     * Opens the list through Navi with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CampaignActivity.class);
        Navi.newScene(context).intent(intent).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the header views are used below.
        setContentView(R.layout.activity_campaign, true);

        tvTitle.setText(R.string.campaign);
        imgLogo.setImageResource(R.drawable.ic_campaigns);
        // An opaque white color filter tints the logo.
        imgLogo.setColorFilter(Color.argb(255, 255, 255, 255));

        mPresenter = new CampaignPresenter(this);
        mPresenter.getCampaigns();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("ur", "ido://campaignlist");
        map.put("p", "CampaignList");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the base teardown; the presenter is always created in onCreate, so it is
        // set by now.
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        mPresenter.getCampaigns();
    }

    @Override
    public void showCampaigns(ArrayList<Campaign> campaigns) {
        // A null or empty list shows the empty state and leaves any existing adapter as it was.
        if (Validate.isEmpty(campaigns)) {
            showEmpty();
            return;
        }
        showContent();
        for (Campaign campaign : campaigns) {
        }
        // The first delivery creates the adapter; later ones, such as after onRetry, swap the new
        // list into the same adapter.
        if (this.getAdapter() == null) {
            mAdapter = new CampaignAdapter(this, campaigns);
            setHasFixedSize(true);
            setAdapter(mAdapter);
        } else {
            mAdapter.reload(campaigns);
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }
}
