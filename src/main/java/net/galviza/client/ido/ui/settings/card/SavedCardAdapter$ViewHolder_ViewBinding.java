/*
 * Wires a saved-card row holder to its views. text receives the name view, and clicks on the
 * delete view reach the holder's delete through a debouncing listener. unbind reverses this and
 * may run only once per binding.
 */
package net.galviza.client.ido.ui.settings.card;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class SavedCardAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SavedCardAdapter.ViewHolder target;

    private View deleteButton;

    public SavedCardAdapter$ViewHolder_ViewBinding(SavedCardAdapter.ViewHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", FTextView.class);

        deleteButton = Utils.findRequiredView(source, R.id.delete, "method 'delete'");
        // DebouncingOnClickListener ignores further clicks until the main thread has finished
        // handling the current one. A quick double tap therefore posts only one delete event.
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        SavedCardAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;

        deleteButton.setOnClickListener(null);
        deleteButton = null;
    }
}
