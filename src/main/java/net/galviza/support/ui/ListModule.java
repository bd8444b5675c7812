/*
 * Helper that owns a RecyclerView and a View callback; the screen implements View and can delegate
 * each call to the matching method here. initRecyclerView pulls the layout manager and divider
 * from the callback, not from this class's own getters, so the View implementation decides which
 * ones apply.
 */
package net.galviza.support.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class ListModule {

    private final View mView;
    private final RecyclerView mRecyclerView;

    public ListModule(RecyclerView recyclerView, View view) {
        mView = view;
        mRecyclerView = recyclerView;
    }

    public void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = mView.getLayoutManager();
        // Without a layout manager nothing is set, and the divider is not added either.
        if (layoutManager != null) {
            mRecyclerView.setLayoutManager(layoutManager);
            RecyclerView.ItemDecoration itemDecoration = mView.getDivider();
            if (itemDecoration != null) {
                mRecyclerView.addItemDecoration(itemDecoration);
            }
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Default: a vertical linear layout in the RecyclerView's context.
        return new LinearLayoutManager(mRecyclerView.getContext());
    }

    @Nullable
    public RecyclerView.ItemDecoration getDivider() {
        // Default divider for a vertical list.
        return new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setSupportsChangeAnimations(boolean value) {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(value);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setHasFixedSize(boolean value) {
        mRecyclerView.setHasFixedSize(value);
    }

    /**
     * Contract the screen implements; a null from getLayoutManager leaves the RecyclerView
     * unconfigured by initRecyclerView.
     */
    public interface View {

        void initRecyclerView();

        @Nullable
        RecyclerView.LayoutManager getLayoutManager();

        @Nullable
        RecyclerView.ItemDecoration getDivider();

        @Nullable
        RecyclerView.Adapter getAdapter();

        void setAdapter(@NonNull RecyclerView.Adapter adapter);

        void setSupportsChangeAnimations(boolean value);

        void setHasFixedSize(boolean value);
    }
}
