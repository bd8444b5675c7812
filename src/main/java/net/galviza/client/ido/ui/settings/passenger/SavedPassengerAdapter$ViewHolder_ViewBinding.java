/*
 * Binds a saved-passenger row holder: the name view plus the edit and remove icons. Each icon is
 * stored in the holder and given a debouncing click listener that calls edit or delete. Debouncing
 * ignores further clicks until the current one has been handled. A double tap therefore cannot
 * open two edit screens or post two delete events. unbind nulls the fields, detaches both
 * listeners, and throws on a second call.
 */
package net.galviza.client.ido.ui.settings.passenger;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class SavedPassengerAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SavedPassengerAdapter.ViewHolder target;

    private View editButton;
    private View removeButton;

    public SavedPassengerAdapter$ViewHolder_ViewBinding(SavedPassengerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);

        // The edit icon is both a field and a click target, so one required lookup serves both. If
        // the view is missing, the description names the field and method in the error.
        View view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'edit'");
        target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
        editButton = view;

        editButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.edit();
            }
        });

        // The local view variable is reused for the remove icon. Its click calls the holder's
        // delete, which posts a deletion event rather than removing the row.
        view = Utils.findRequiredView(source, R.id.remove, "field 'remove' and method 'delete'");
        target.remove = Utils.castView(view, R.id.remove, "field 'remove'", ImageView.class);
        removeButton = view;

        removeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        SavedPassengerAdapter.ViewHolder target = this.target;
        // target is cleared before anything else, so a repeated unbind fails at once instead of
        // touching listeners that were already detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.edit = null;
        target.remove = null;

        editButton.setOnClickListener(null);
        editButton = null;
        removeButton.setOnClickListener(null);
        removeButton = null;
    }
}
