/*
 * Base dialog fragment that binds its views once the fragment view exists and forwards the
 * EmptyModule.View calls to an EmptyModule. onViewCreated binds with ButterKnife, creates the
 * module and sizes the empty view to a share of the screen height, so subclasses must call super
 * there before using any state method. Unlike the activities, none of these methods touches enter
 * transitions. show(manager) uses the simple class name as the fragment tag.
 */
package net.galviza.client.ido.ui.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.galviza.client.ido.R;
import net.galviza.support.ui.EmptyModule;
import net.galviza.support.view.EmptyView;

public abstract class BaseDialogFragment extends DialogFragment implements EmptyModule.View {

    static {
        // Runs once, at class load, so vector drawables from resources can be inflated inside the
        // dialog.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Bound as optional: null when the dialog layout has no empty_view, in which case no resizing
     * happens.
     */
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Null until onViewCreated; calling any state method before then throws NullPointerException.
     */
    private EmptyModule mEmptyModule;

    public void show(@NonNull FragmentManager manager) {
        // The simple class name is the tag, so two dialogs of the same class share one tag.
        super.show(manager, getClass().getSimpleName());
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the fragment's own view, because the fragment is not an activity with a
        // window.
        ButterKnife.bind(this, view);

        mEmptyModule = new EmptyModule(mEmptyView, this);

        if (mEmptyView != null) {
            ViewGroup.LayoutParams layoutParams = mEmptyView.getLayoutParams();
            if (layoutParams != null) {
                // Gives the empty view a height of 60% of the display: on a 1920-pixel-high screen
                // that is 1152 pixels, with the fraction truncated.
                layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
                // A new layout pass is requested so that the changed height takes effect.
                mEmptyView.requestLayout();
            }
        }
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
    }

    @Override public void showEmpty(CharSequence title) {
        mEmptyModule.showEmpty(title);
    }

    @Override public void showEmpty(@StringRes int title) {
        mEmptyModule.showEmpty(title);
    }

    @Override public void showError() {
        mEmptyModule.showError();
    }

    @Override public void showError(CharSequence title) {
        mEmptyModule.showError(title);
    }

    @Override public void showError(@StringRes int title) {
        mEmptyModule.showError(title);
    }

    @Override public void showError(Throwable t) {
        mEmptyModule.showError(t);
    }

    @Override public void showConnectionError() {
        mEmptyModule.showConnectionError();
    }

    public EmptyView getEmptyView() {
        return mEmptyView;
    }

    /**
     * Default retry does nothing; subclasses reload data here.
     */
    @Override
    public void onRetry() {
        // Override this method and refresh your data
    }
}
