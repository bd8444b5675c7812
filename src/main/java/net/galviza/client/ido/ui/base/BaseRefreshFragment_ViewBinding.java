/*
 * View binding for BaseRefreshFragment, chained through the list fragment binding. On bind it adds
 * R.id.refresh_layout; on unbind it clears that field before the parent bindings are released.
 */
package net.galviza.client.ido.ui.base;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class BaseRefreshFragment_ViewBinding extends BaseListFragment_ViewBinding {

    private BaseRefreshFragment target;

    public BaseRefreshFragment_ViewBinding(BaseRefreshFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the layout lacks this id or the view found there is not
        // a SwipeRefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BaseRefreshFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mRefreshLayout = null;

        super.unbind();
    }

}
