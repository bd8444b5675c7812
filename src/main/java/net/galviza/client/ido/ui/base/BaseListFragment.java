/*
 * Fragment base for list screens that keeps BaseFragment's empty-view handling and adds a
 * ListModule for R.id.recycler_view, built in onViewCreated. The ListModule.View calls are
 * forwarded to that module. Like the empty module, the list module stays null until onViewCreated,
 * so the forwarding methods need the view to exist first.
 */
package net.galviza.client.ido.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.galviza.client.ido.R;
import net.galviza.support.ui.ListModule;

public abstract class BaseListFragment extends BaseFragment implements ListModule.View {

    // ------------------------------------------------------------------------------------------ //

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    // ------------------------------------------------------------------------------------------ //

    private ListModule mListModule;

    // ------------------------------------------------------------------------------------------ //

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // BaseFragment.onViewCreated performs the ButterKnife bind, so mRecyclerView is already
        // set when the module is built below.
        super.onViewCreated(view, savedInstanceState);

        mListModule = new ListModule(mRecyclerView, this);

        // Calls the module directly instead of the overridable initRecyclerView, so a subclass
        // override of initRecyclerView is not invoked from this point.
        mListModule.initRecyclerView();
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public void initRecyclerView() {
        // Unlike the call in onViewCreated, this entry point can be overridden by subclasses.
        mListModule.initRecyclerView();
    }

    // ------------------------------------------------------------------------------------------ //

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mListModule.getLayoutManager();
    }

    @Override
    public RecyclerView.ItemDecoration getDivider() {
        return mListModule.getDivider();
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
    public void setAdapter(RecyclerView.Adapter adapter) {
        mListModule.setAdapter(adapter);
    }

    @Override
    public void setHasFixedSize(boolean hasFixedSize) {
        mListModule.setHasFixedSize(hasFixedSize);
    }


    // ------------------------------------------------------------------------------------------ //

    public RecyclerView getRecyclerView() {
        // Null until the views are bound in onViewCreated.
        return mRecyclerView;
    }
}
