/*
 * Binds a banner row's pager and page indicator fields to views found in its inflated layout, and
 * clears those fields again when unbound. The constructor looks up each required view by id and
 * checks its type. unbind works only once, because it drops the target before clearing the fields.
 */
package net.galviza.client.ido.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;

import net.galviza.client.ido.R;
import net.galviza.support.view.FViewPager;

public class HomeAdapter$BannerHolder_ViewBinding implements Unbinder {

    private HomeAdapter.BannerHolder target;


    public HomeAdapter$BannerHolder_ViewBinding(HomeAdapter.BannerHolder target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(
                source,
                R.id.pager,
                "field 'pager'",
                FViewPager.class
        );

        target.pagerIndicator = Utils.findRequiredViewAsType(
                source,
                R.id.indicator,
                "field 'pagerIndicator'",
                PageIndicatorView.class
        );
    }


    @CallSuper
    @Override
    public void unbind() {
        HomeAdapter.BannerHolder target = this.target;

        // A cleared target means unbind already ran, so a second call fails here instead of
        // touching stale fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes any later unbind reach the check above.
        this.target = null;

        target.pager = null;
        target.pagerIndicator = null;
    }

}
