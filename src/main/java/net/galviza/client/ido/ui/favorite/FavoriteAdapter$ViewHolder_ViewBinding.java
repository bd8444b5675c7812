/*
 * ButterKnife binding for FavoriteAdapter.ViewHolder, created by ButterKnife.bind in the holder's
 * constructor. It assigns the row's favorite image and text view and routes favorite clicks to
 * setFavorite. unbind clears the fields and the listener, once only.
 */
package net.galviza.client.ido.ui.favorite;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class FavoriteAdapter$ViewHolder_ViewBinding implements Unbinder {

    private FavoriteAdapter.ViewHolder target;

    private View favoriteView;

    public FavoriteAdapter$ViewHolder_ViewBinding(final FavoriteAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Fails if the row layout has no favorite view. The message names both the field and the
        // click method that depend on it.
        view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite' and method 'setFavorite'");
        target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", ImageView.class);
        favoriteView = view;
        favoriteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setFavorite();
            }
        });
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", FTextView.class);
    }


    @Override
    public void unbind() {
        FavoriteAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favorite = null;
        target.text = null;

        // Removing the listener drops the anonymous listener's reference to the holder.
        favoriteView.setOnClickListener(null);
        favoriteView = null;
    }
}
