/*
 * Dialog fragment that adds a RecyclerView to BaseDialogFragment and forwards list setup to a
 * ListModule. onViewCreated lets the parent bind views and create the EmptyModule, then builds the
 * ListModule on the bound recycler view and initialises it. dismiss is deferred through the
 * recycler view's message queue.
 */
package net.galviza.client.ido.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.galviza.client.ido.R;
import net.galviza.support.ui.ListModule;

public abstract class BaseDialogListFragment extends BaseDialogFragment implements ListModule.View {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ListModule mListModule;

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must come first: the parent's ButterKnife.bind fills mRecyclerView, which the ListModule
        // needs.
        super.onViewCreated(view, savedInstanceState);

        mListModule = new ListModule(mRecyclerView, this);
        // Initialised at once here; the public initRecyclerView re-runs the same setup on demand.
        mListModule.initRecyclerView();
    }

    @Override
    public void initRecyclerView() {
        mListModule.initRecyclerView();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mListModule.getLayoutManager();
    }

    @Override
    public RecyclerView.ItemDecoration getDivider() {
        // Each call builds a new vertical divider from the host activity.
        return new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mListModule.getAdapter();
    }

    @Override
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mListModule.setSupportsChangeAnimations(supportsChangeAnimations);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter mAdapter) {
        mListModule.setAdapter(mAdapter);
    }

    @Override
    public void setHasFixedSize(boolean hasFixedSize) {
        mListModule.setHasFixedSize(hasFixedSize);
    }

    @Override
    public void dismiss() {
        // Posting defers dismissal until the recycler view's queued work on the main thread has
        // run, and super.dismiss then performs the real close.
        mRecyclerView.post(() -> BaseDialogListFragment.super.dismiss());
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
