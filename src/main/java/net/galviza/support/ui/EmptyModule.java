package net.galviza.support.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import net.galviza.support.BaseApp;
import net.galviza.support.util.Error;
import net.galviza.support.view.EmptyView;

/**
 * Puts a screen's {@link EmptyView} (found in its layout, may be missing) in the progress, content,
 * empty and error states; its retry button calls the screen's {@link View#onRetry()}.
 */
public class EmptyModule {

    private final View mView;
    private final EmptyView mEmptyView;

    public EmptyModule(EmptyView emptyView, View view) {
        mView = view;
        mEmptyView = emptyView;

        if (mEmptyView != null) {
            mEmptyView.setOnRetryListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    mView.onRetry();
                }
            });
        }
    }

    public boolean isConnected() {
        Context context = mEmptyView != null ? mEmptyView.getContext()
                : mView instanceof Context ? (Context) mView : BaseApp.getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(CharSequence message) {
        if (mEmptyView != null) mEmptyView.showProgress(message);
    }

    public void showProgress(@StringRes int message) {
        showProgress(getString(message));
    }

    public void showContent() {
        if (mEmptyView != null) mEmptyView.showContent();
    }

    public void showEmpty() {
        showEmpty(null);
    }

    public void showEmpty(CharSequence title) {
        if (mEmptyView != null) mEmptyView.showEmpty(title);
    }

    public void showEmpty(@StringRes int title) {
        showEmpty(getString(title));
    }

    public void showError() {
        showError((CharSequence) null);
    }

    public void showError(CharSequence title) {
        if (mEmptyView != null) mEmptyView.showError(title);
    }

    public void showError(@StringRes int title) {
        showError(getString(title));
    }

    public void showError(Throwable t) {
        switch (Error.find(t)) {
            case ENDPOINT:
            case TIMEOUT:
                showConnectionError();
                break;
            default:
                String message = t == null ? null : t.getMessage();
                showError(TextUtils.isEmpty(message) ? null : message);
                break;
        }
    }

    public void showConnectionError() {
        if (mEmptyView != null) mEmptyView.showConnectionError();
    }

    private CharSequence getString(@StringRes int resId) {
        return mEmptyView == null || resId == 0 ? null : mEmptyView.getContext().getText(resId);
    }

    public interface View {

        boolean isConnected();

        void showProgress();

        void showProgress(CharSequence message);

        void showProgress(@StringRes int message);

        void showContent();

        void showEmpty();

        void showEmpty(CharSequence title);

        void showEmpty(@StringRes int title);

        void showError();

        void showError(CharSequence title);

        void showError(@StringRes int title);

        void showError(Throwable t);

        void showConnectionError();

        void onRetry();
    }
}
