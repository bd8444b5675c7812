/*
 * Fills SavedCardActivity's strDelete with the delete-alert title, read from the resources of the
 * source view's context, after the parent binding has done its own binding.
 */
package net.galviza.client.ido.ui.settings.card;

import android.content.res.Resources;
import android.view.View;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationRefreshActivity_ViewBinding;

public class SavedCardActivity_ViewBinding extends NavigationRefreshActivity_ViewBinding {

    public SavedCardActivity_ViewBinding(SavedCardActivity target) {
        // When only the activity is given, its window's decor view serves as the source view.
        this(target, target.getWindow().getDecorView());
    }

    public SavedCardActivity_ViewBinding(SavedCardActivity target, View source) {
        super(target, source);

        Resources res = source.getContext().getResources();
        target.strDelete = res.getString(R.string.alert_delete_title);
    }
}
