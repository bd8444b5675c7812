/*
 * Shows the announcements list. onCreate sets the layout, title and logo, then creates the
 * presenter and asks it to load. The presenter answers through showAnnouncements or through the
 * contract's progress, error and connection callbacks. The recycler view's adapter is created on
 * the first non-empty result and reloaded on later ones, and the presenter's subscriptions are
 * released in onDestroy.
 */
package net.galviza.client.ido.ui.announcement;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Announcement;
import net.galviza.client.ido.ui.base.NavigationRefreshActivity;
import net.galviza.support.util.Validate;

public class AnnouncementActivity extends NavigationRefreshActivity implements AnnouncementContract.View {

    private AnnouncementPresenter mPresenter;
    private AnnouncementAdapter mAdapter;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);

        setSelectedBottomMenu(R.id.announcements);
        tvTitle.setText(R.string.announcements);
        imgLogo.setImageResource(R.drawable.ic_announcements);

        mPresenter = new AnnouncementPresenter(this);
        mPresenter.getAnnouncements();
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> params = new HashMap<>();
        params.put("ur", "ido://announcements");
        params.put("p", "Announcements");
        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * Reloads after the base class's retry handling, so the same connection check and request run
     * as on the first load.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        mPresenter.getAnnouncements();
    }

    @Override
    public void showAnnouncements(ArrayList<Announcement> announcements) {
        // An empty list shows the empty state and returns early, leaving any existing adapter and
        // its rows as they were.
        if (Validate.isEmpty(announcements)) {
            showEmpty();
            return;
        }
        showContent();
        if ((getRecyclerView().getAdapter() == null)) {
            getRecyclerView().setHasFixedSize(true);
            mAdapter = new AnnouncementAdapter(this, announcements);
            getRecyclerView().setAdapter(mAdapter);
        } else {
            mAdapter.reload(announcements);
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        onBackPressed();
    }

}
