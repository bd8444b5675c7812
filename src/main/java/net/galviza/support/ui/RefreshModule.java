/*
 * Connects a SwipeRefreshLayout to a View callback that supplies the color resource and receives
 * refresh events. A null layout is tolerated: initialization and setRefreshing do nothing, and
 * isRefreshing reports false.
 */
package net.galviza.support.ui;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshModule {

    private final View mView;
    private final SwipeRefreshLayout mRefreshLayout;

    public RefreshModule(SwipeRefreshLayout refreshLayout, View view) {
        mView = view;
        mRefreshLayout = refreshLayout;
    }

    public void initSwipeRefresh() {
        if (mRefreshLayout == null) {
            return;
        }

        // getColor returns a resource id, so it is resolved to a color value first.
        int color = ContextCompat.getColor(mRefreshLayout.getContext(), mView.getColor());
        mRefreshLayout.setColorSchemeColors(color);
        mRefreshLayout.setOnRefreshListener(mView);
    }

    public boolean isRefreshing() {
        return mRefreshLayout != null && mRefreshLayout.isRefreshing();
    }

    public void setRefreshing(final boolean refreshing) {
        if (mRefreshLayout == null) {
            return;
        }

        // Posting puts the change on the layout's message queue, so it runs on the UI thread after
        // messages already queued and can be requested from another thread.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    public interface View extends SwipeRefreshLayout.OnRefreshListener {

        void initSwipeRefresh();

        @ColorRes
        int getColor();

        boolean isRefreshing();

        void setRefreshing(boolean value);
    }
}
