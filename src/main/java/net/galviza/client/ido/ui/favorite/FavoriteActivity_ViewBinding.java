/*
 * ButterKnife binding for FavoriteActivity. The superclass binds the NavigationListActivity views
 * first; this class then finds the back image, logo and title in the source view (the window decor
 * view by default), assigns them to the activity and wires back clicks to back(). unbind reverses
 * this and may run only once.
 */
package net.galviza.client.ido.ui.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationListActivity_ViewBinding;

public class FavoriteActivity_ViewBinding extends NavigationListActivity_ViewBinding {

    private FavoriteActivity target;

    private View backView;

    public FavoriteActivity_ViewBinding(FavoriteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so back() is not run twice for a
        // double tap.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoriteActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.imgLogo = null;
        target.tvTitle = null;

        backView.setOnClickListener(null);
        backView = null;

        // This class's fields are cleared before super.unbind, which is the reverse of the
        // constructor order.
        super.unbind();
    }
}
