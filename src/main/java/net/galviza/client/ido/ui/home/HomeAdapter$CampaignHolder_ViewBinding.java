/*
 * Binds the five views of a campaign row to its holder's fields when the holder is created, and
 * clears them when unbound. Each lookup requires a view with the given id and type in the inflated
 * item layout. unbind may run only once for a binding: after the first call the stored target is
 * gone, and a repeat call throws.
 */
package net.galviza.client.ido.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class HomeAdapter$CampaignHolder_ViewBinding implements Unbinder {

    private HomeAdapter.CampaignHolder target;


    /**
     * The source view must be the inflated campaign item. If it lacks one of these ids or holds
     * the wrong type, the lookup fails at construction rather than later at bind time.
     */
    public HomeAdapter$CampaignHolder_ViewBinding(HomeAdapter.CampaignHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(
                source,
                R.id.icon,
                "field 'icon'",
                ImageView.class
        );

        target.image = Utils.findRequiredViewAsType(
                source,
                R.id.image,
                "field 'image'",
                ImageView.class
        );

        target.date = Utils.findRequiredViewAsType(
                source,
                R.id.date,
                "field 'date'",
                FTextView.class
        );

        target.title = Utils.findRequiredViewAsType(
                source,
                R.id.title,
                "field 'title'",
                FTextView.class
        );

        target.desc = Utils.findRequiredViewAsType(
                source,
                R.id.desc,
                "field 'desc'",
                FTextView.class
        );
    }


    @CallSuper
    @Override
    public void unbind() {
        HomeAdapter.CampaignHolder target = this.target;

        // The target reference doubles as the "still bound" flag, so no separate state is kept.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.icon = null;
        target.image = null;
        target.date = null;
        target.title = null;
        target.desc = null;
    }

}
