/*
 * Base fragment that binds its annotated views with ButterKnife once the fragment view exists. It
 * sends every loading, content, empty and error display request to an EmptyModule wrapped around
 * the bound empty view. The module is created in onViewCreated, so every EmptyModule.View method
 * here works only after that callback; an earlier call dereferences a null module. Subclasses add
 * reload behaviour by overriding onRetry, which does nothing by default.
 */
package net.galviza.client.ido.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.galviza.client.ido.R;
import net.galviza.support.ui.EmptyModule;
import net.galviza.support.view.EmptyView;

public abstract class BaseFragment extends Fragment implements EmptyModule.View {

    static {
        // Runs once, when the class is loaded, and turns on AppCompat's process-wide support for
        // vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // ------------------------------------------------------------------------------------------ //

    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    // ------------------------------------------------------------------------------------------ //

    private EmptyModule mEmptyModule;

    // ------------------------------------------------------------------------------------------ //

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to come before the module is built, because it fills mEmptyView from
        // R.id.empty_view and the next line hands that field to the module.
        ButterKnife.bind(this, view);

        mEmptyModule = new EmptyModule(mEmptyView, this);
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public boolean isConnected() {
        // The connection check belongs to EmptyModule; this class only forwards it.
        return mEmptyModule.isConnected();
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public void onRetry() {
        // DO NOTHING
    }

    @Override
    public void showProgress() {
        mEmptyModule.showProgress();
    }

    @Override
    public void showProgress(CharSequence message) {
        mEmptyModule.showProgress(message);
    }

    @Override
    public void showProgress(int messageId) {
        mEmptyModule.showProgress(messageId);
    }

    @Override
    public void showContent() {
        mEmptyModule.showContent();
    }

    @Override
    public void showEmpty() {
        mEmptyModule.showEmpty();
    }

    @Override
    public void showEmpty(CharSequence message) {
        mEmptyModule.showEmpty(message);
    }

    @Override
    public void showEmpty(int messageId) {
        mEmptyModule.showEmpty(messageId);
    }

    @Override
    public void showError() {
        mEmptyModule.showError();
    }

    @Override
    public void showError(CharSequence message) {
        mEmptyModule.showError(message);
    }

    @Override
    public void showError(int messageId) {
        mEmptyModule.showError(messageId);
    }

    /**
     * Passes the throwable through unchanged; EmptyModule decides how it is shown.
     */
    @Override
    public void showError(Throwable throwable) {
        mEmptyModule.showError(throwable);
    }

    @Override
    public void showConnectionError() {
        mEmptyModule.showConnectionError();
    }

    // ------------------------------------------------------------------------------------------ //

    public EmptyView getEmptyView() {
        // Returns null until onViewCreated has bound the views.
        return mEmptyView;
    }
}
