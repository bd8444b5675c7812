/*
 * Adds pull-to-refresh to a navigation list screen by handing its SwipeRefreshLayout and itself to
 * a RefreshModule, then forwarding the refresh calls to that module. Both setContentView overloads
 * create and initialise the module, so no refresh method should be called before one of them has
 * run. A swipe reloads through onRetry. Progress views are skipped while the swipe indicator is
 * already spinning. Each content, empty or error state also stops the indicator.
 */
package net.galviza.client.ido.ui.base;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import net.galviza.client.ido.R;
import net.galviza.support.ui.RefreshModule;

public abstract class NavigationRefreshActivity extends NavigationListActivity implements RefreshModule.View
{
	@BindView(R.id.refresh_layout) SwipeRefreshLayout mRefreshLayout;

	private RefreshModule mRefreshModule;

    @Override
    public void setContentView( int resId ) {

        super.setContentView( resId );
        // Created after super.setContentView so the module receives the refresh layout for the
        // layout just set; creating it earlier would pass whatever mRefreshLayout held before.
        mRefreshModule = new RefreshModule( mRefreshLayout, this );

        initSwipeRefresh();
    }

    @Override
    public void setContentView( int resId, boolean statusBar ) {

        super.setContentView( resId, statusBar );
        mRefreshModule = new RefreshModule( mRefreshLayout, this );

        initSwipeRefresh();
    }

    @Override
	public void initSwipeRefresh() {

        mRefreshModule.initSwipeRefresh();
    }

    @Override
    public boolean isRefreshing() {

        return mRefreshModule.isRefreshing();
    }

    @Override
    public void setRefreshing( boolean refreshing ) {

        mRefreshModule.setRefreshing( refreshing );
    }

    @Override
    public void onRefresh() {

        // A swipe gesture reloads through the same onRetry path as a retry request.
        onRetry();
    }

    @Override
    public void showProgress() {

        // While the swipe indicator spins it already shows progress, so the full progress view is
        // not drawn on top of it.
        if ( !isRefreshing() ) super.showProgress();
    }

    @Override
    public void showProgress( CharSequence text ) {

        if ( !isRefreshing() ) super.showProgress( text );
    }

    @Override
    public void showContent() {

        super.showContent();
        // Each final state clears the swipe indicator after showing itself, so a refresh ends
        // however the load completes.
        setRefreshing( false );
    }

    @Override
    public void showConnectionError() {

        super.showConnectionError();
        setRefreshing( false );
    }

    @Override
    public void showEmpty() {

        super.showEmpty();
        setRefreshing( false );
    }

    @Override
    public void showEmpty( CharSequence text ) {

        super.showEmpty( text );
        setRefreshing( false );
    }

    @Override
    public void showEmpty( @StringRes int text ) {

        super.showEmpty( text );
        setRefreshing( false );
    }

    @Override
    public void showError() {

        super.showError();
        setRefreshing( false );
    }

    @Override
    public void showError( @StringRes int text ) {

        super.showError( text );
        setRefreshing( false );
    }

    @Override
    public void showError( Throwable e ) {

        super.showError( e );
        setRefreshing( false );
    }

    @Override
    public void showError( CharSequence text ) {

        super.showError( text );
        setRefreshing( false );
    }

    public SwipeRefreshLayout getRefreshLayout() {

        return mRefreshLayout;
    }

    @Override
    public @ColorRes int getColor() {

        // Returns a colour resource id, not a resolved colour value.
        return R.color.colorAccent;
    }
}
