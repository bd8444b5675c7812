/*
 * Binds SavedPassengerActivity's annotated members on top of what
 * NavigationListActivity_ViewBinding binds. These are the back image, logo and title views, the
 * delete-alert title string, and click handlers for the back image and the add button. Both clicks
 * go through debouncing listeners to the activity's back and add methods, so a double tap runs
 * each action once. unbind clears this class's fields and listeners first, then calls the parent's
 * unbind. A second call throws.
 */
package net.galviza.client.ido.ui.settings.passenger;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationListActivity_ViewBinding;

public class SavedPassengerActivity_ViewBinding extends NavigationListActivity_ViewBinding {

    private SavedPassengerActivity target;

    private View backButton;
    private View addButton;

    public SavedPassengerActivity_ViewBinding(SavedPassengerActivity target) {
        // When only the activity is given, its window's decor view is searched for the views.
        this(target, target.getWindow().getDecorView());
    }

    public SavedPassengerActivity_ViewBinding(SavedPassengerActivity target, View source) {
        super(target, source);
        this.target = target;

        // imgBack is both a field and a click target, so one lookup feeds the typed field and the
        // listener. The description string names both, for the error raised when the view is
        // missing or of the wrong type.
        View view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
        backButton = view;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back();
            }
        });
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);

        // btn_add has no field in the activity. Only the view reference is kept here, so its
        // listener can be cleared in unbind.
        addButton = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.add();
            }
        });

        Resources res = source.getContext().getResources();
        target.strDelete = res.getString(R.string.alert_delete_title);
    }

    @Override
    public void unbind() {
        SavedPassengerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.imgLogo = null;
        target.tvTitle = null;

        backButton.setOnClickListener(null);
        backButton = null;
        addButton.setOnClickListener(null);
        addButton = null;

        // The parent's bindings are released last, after this class has dropped its own.
        super.unbind();
    }
}
