/*
 * Shows the port list with favorite toggles. onCreate sets the header, then creates and starts
 * FavoritePresenter, which reports back through the FavoriteContract.View methods. onRetry asks
 * the presenter to reload, and onDestroy unsubscribes it.
 */
package net.galviza.client.ido.ui.favorite;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Port;
import net.galviza.client.ido.ui.base.NavigationListActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.support.util.Validate;

public class FavoriteActivity extends NavigationListActivity implements FavoriteContract.View {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private FavoriteAdapter mAdapter;
    private FavoritePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        tvTitle.setText(R.string.favorite_terminals);
        imgLogo.setImageResource(R.drawable.ic_favorite_ports);

        mPresenter = new FavoritePresenter(this);
        mPresenter.start();
    }

    /**
     * Returns a one-entry map whose key "p" holds "FavoritePorts". Its use is up to
     * NavigationListActivity.
     */
    @Override
    public Map<String, String> getMap() {
        Map<String,String> map = new HashMap<>();
        map.put("p", "FavoritePorts");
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
        mPresenter.getFavorites();
    }

    @Override
    public void showFavorites(ArrayList<Port> data, int favoriteCount) {
        // When Validate.isEmpty reports no data, the empty state is shown and the adapter is
        // neither created nor reloaded.
        if (Validate.isEmpty(data)) {
            showEmpty();
            return;
        }

        showContent();
        // The first delivery creates and attaches the adapter. Later ones, such as after onRetry,
        // reuse it through reload, replacing its list and favorite count.
        if (getAdapter() == null) {
            mAdapter = new FavoriteAdapter(this, data, favoriteCount);
            setAdapter(mAdapter);
            setHasFixedSize(true);
        } else {
            mAdapter.reload(data, favoriteCount);
        }
    }

    /**
     * The normal back handling runs first, and then HomeActivity is started.
     */
    @OnClick(R.id.imgBack)
    void back() {
        super.onBackPressed();
        HomeActivity.start(this);
    }
}
