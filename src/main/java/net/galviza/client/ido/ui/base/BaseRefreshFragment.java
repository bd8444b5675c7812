/*
 * Adds pull-to-refresh to the list fragment. A RefreshModule around the bound SwipeRefreshLayout
 * is built in onViewCreated, and a swipe is turned into onRetry. The progress methods are adjusted
 * so the swipe spinner and the empty view's progress do not show together. After showing itself,
 * each end state (content, empty, error, connection error) clears the refreshing flag, so a reload
 * that ends in any of them stops the spinner.
 */
package net.galviza.client.ido.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import net.galviza.client.ido.R;
import net.galviza.support.ui.RefreshModule;

public abstract class BaseRefreshFragment extends BaseListFragment implements RefreshModule.View {

    // ------------------------------------------------------------------------------------------ //

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    // ------------------------------------------------------------------------------------------ //

    private RefreshModule mRefreshModule;

    // ------------------------------------------------------------------------------------------ //

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs the empty-view and list setup and the view binding first; mRefreshLayout is set
        // only after that.
        super.onViewCreated(view, savedInstanceState);

        mRefreshModule = new RefreshModule(mRefreshLayout, this);

        // Uses the overridable initSwipeRefresh, so a subclass can change the setup once the
        // module exists.
        initSwipeRefresh();
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public void initSwipeRefresh() {
        mRefreshModule.initSwipeRefresh();
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public boolean isRefreshing() {
        return mRefreshModule.isRefreshing();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshModule.setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        // A swipe reuses the same onRetry hook the base fragment exposes, so a subclass writes its
        // reload logic once.
        onRetry();
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public int getColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.colorAccent;
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public void showProgress() {
        // While a swipe refresh is active its own spinner already shows progress, so the
        // full-screen progress state is skipped.
        if (!isRefreshing()) {
            super.showProgress();
        }
    }

    @Override
    public void showProgress(CharSequence message) {
        if (!isRefreshing()) {
            super.showProgress(message);
        }
    }

    @Override
    public void showContent() {
        // The base state is shown first, then the spinner is stopped; the same order is used by
        // every end-state method below.
        super.showContent();

        setRefreshing(false);
    }

    @Override
    public void showConnectionError() {
        super.showConnectionError();

        setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();

        setRefreshing(false);
    }

    @Override
    public void showEmpty(CharSequence message) {
        super.showEmpty(message);

        setRefreshing(false);
    }

    @Override
    public void showEmpty(int messageId) {
        super.showEmpty(messageId);

        setRefreshing(false);
    }

    @Override
    public void showError() {
        super.showError();

        setRefreshing(false);
    }

    @Override
    public void showError(int messageId) {
        super.showError(messageId);

        setRefreshing(false);
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);

        setRefreshing(false);
    }

    @Override
    public void showError(CharSequence message) {
        super.showError(message);

        setRefreshing(false);
    }
}
