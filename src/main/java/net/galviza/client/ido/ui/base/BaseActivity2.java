/*
 * Slimmer base activity: it binds only the empty view and drives EmptyModule, with no toolbar, no
 * parameter map and no timer dialog. setContentView calls bind(), which runs ButterKnife and
 * creates the EmptyModule, so each EmptyModule.View method needs setContentView to have run first.
 * The empty and error variants also start any postponed enter transition. mVisible is true only
 * between onResume and onPause.
 */
package net.galviza.client.ido.ui.base;

import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.galviza.client.ido.R;
import net.galviza.support.ui.EmptyModule;
import net.galviza.support.view.EmptyView;

public abstract class BaseActivity2 extends AppCompatActivity implements EmptyModule.View {

    static {
        // Runs once, at class load, so AppCompat can inflate vector drawables from resources
        // before any layout is set.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Bound as optional: null when the layout has no empty_view.
     */
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Null until bind() runs; any EmptyModule.View call before then throws NullPointerException.
     */
    private EmptyModule mEmptyModule;

    private boolean mVisible;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        Log.i("PATH", "******************************** CLASS VIEW : " + getClass().getName());
        super.setContentView(layoutResID);
        // Binding follows super.setContentView because ButterKnife needs the inflated hierarchy.
        if (autoBind()) bind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVisible = true;
        Log.i("PATH", "******************************** CLASS NAME : " + getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisible = false;
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title is replaced by the app name.
        super.setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
    }

    public void setEnterTransition(Transition transition) {
        setEnterTransition(transition, false);
    }

    public void setEnterTransition(Transition transition, boolean postpone) {
        transition.excludeTarget(android.R.id.navigationBarBackground, true);
        transition.excludeTarget(android.R.id.statusBarBackground, true);
        transition.excludeTarget(android.R.id.background, true);
        // The bars, background and toolbar are excluded so that only the content animates.
        transition.excludeTarget(R.id.toolbar, true);
        getWindow().setEnterTransition(transition);

        // When postponed, the transition starts only on an empty, error or connection-error call;
        // showContent and showProgress leave it waiting.
        if (postpone) supportPostponeEnterTransition();
    }

    /** {@link EmptyModule.View} implementation */

    @Override public boolean isConnected() {
        return mEmptyModule.isConnected();
    }

    @Override public void showProgress() {
        mEmptyModule.showProgress();
    }

    @Override public void showProgress(CharSequence message) {
        mEmptyModule.showProgress(message);
    }

    @Override public void showProgress(@StringRes int message) {
        mEmptyModule.showProgress(message);
    }

    @Override public void showContent() {
        mEmptyModule.showContent();
    }

    @Override public void showEmpty() {
        mEmptyModule.showEmpty();
        // An empty or error state is final here, so the postponed transition is released.
        supportStartPostponedEnterTransition();
    }

    @Override public void showEmpty(CharSequence title) {
        mEmptyModule.showEmpty(title);
        supportStartPostponedEnterTransition();
    }

    @Override public void showEmpty(@StringRes int title) {
        mEmptyModule.showEmpty(title);
        supportStartPostponedEnterTransition();
    }

    @Override public void showError() {
        mEmptyModule.showError();
        supportStartPostponedEnterTransition();
    }

    @Override public void showError(CharSequence title) {
        mEmptyModule.showError(title);
        supportStartPostponedEnterTransition();
    }

    @Override public void showError(@StringRes int title) {
        mEmptyModule.showError(title);
        supportStartPostponedEnterTransition();
    }

    @Override public void showError(Throwable t) {
        mEmptyModule.showError(t);
        supportStartPostponedEnterTransition();
    }

    @Override public void showConnectionError() {
        mEmptyModule.showConnectionError();
        supportStartPostponedEnterTransition();
    }

    /**
     * Default retry does nothing; subclasses reload data here.
     */
    @Override public void onRetry() {
        // Override this method and refresh your data
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * Returning false skips binding in setContentView; the subclass must then call bind() itself.
     */
    protected boolean autoBind() {
        return true;
    }

    protected void bind() {
        ButterKnife.bind(this);
        // Created after ButterKnife.bind so that it receives the bound, possibly null, empty view.
        mEmptyModule = new EmptyModule(mEmptyView, this);
    }

    public EmptyView getEmptyView() {
        return mEmptyView;
    }
}
