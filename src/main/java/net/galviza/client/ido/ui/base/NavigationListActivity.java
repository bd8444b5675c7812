/*
 * Navigation shell for list screens. After the subclass layout is placed in the content frame and
 * bound, it wraps R.id.recycler_view in a ListModule and forwards the ListModule.View calls to it.
 * It also remembers which layout was set, and that layout id decides back behaviour: from most
 * screens, back also starts the home screen.
 */
package net.galviza.client.ido.ui.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.support.ui.ListModule;

public abstract class NavigationListActivity extends NavigationActivity
        implements ListModule.View {

    /**
     * Layout passed to setContentView; 0 before that, which matches none of the ids checked in
     * onBackPressed.
     */
    private int mLayoutResID;

    // ------------------------------------------------------------------------------------------ //

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    // ------------------------------------------------------------------------------------------ //

    private ListModule mListModule;



    // ------------------------------------------------------------------------------------------ //

    @Override
    public void setContentView(int layoutResID) {
        // The superclass inflates the layout into the content frame and binds it, so mRecyclerView
        // is set before the module is built.
        super.setContentView(layoutResID);
        mLayoutResID = layoutResID;
        mListModule = new ListModule(mRecyclerView, this);

        // Goes through the overridable initRecyclerView, so subclass list setup runs here.
        initRecyclerView();
    }

    /**
     * Builds the module but skips initRecyclerView, giving the list only a plain
     * LinearLayoutManager, which is vertical by default.
     */
    public void setContentView(int layoutResID, boolean doListView) {
        super.setContentView(layoutResID);
        mLayoutResID = layoutResID;
        mListModule = new ListModule(mRecyclerView, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    // ------------------------------------------------------------------------------------------ //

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
        // Null until setContentView has bound the layout.
        return mRecyclerView;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Runs after the normal back handling. Unless the current layout is one of these three,
        // HomeActivity is started as well.
        if(mLayoutResID != R.layout.activity_availability_new && mLayoutResID != R.layout.activity_time_table_new && mLayoutResID != R.layout.activity_ticket_list){
            HomeActivity.start(this);
        }
    }
}
