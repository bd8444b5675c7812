/*
 * View binding for NavigationListActivity, chained through the base activity binding. It assigns
 * R.id.recycler_view, and on unbind clears it before releasing the parent's fields; a second
 * unbind throws.
 */
package net.galviza.client.ido.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class NavigationListActivity_ViewBinding extends BaseActivity_ViewBinding {

    private NavigationListActivity target;

    public NavigationListActivity_ViewBinding(NavigationListActivity target) {
        // With no explicit source view, lookups search the whole window's decor view, which
        // includes the content frame holding the subclass layout.
        this(target, target.getWindow().getDecorView());
    }

    public NavigationListActivity_ViewBinding(NavigationListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the bound layout has no R.id.recycler_view or the view there is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NavigationListActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mRecyclerView = null;

        super.unbind();
    }

}
