/*
 * Binds the update button of ForcedUpdateActivity to its onClickUpdate handler with a debouncing
 * click listener, and undoes that on unbind. The constructor looks up the required view by id.
 * unbind removes the listener and clears both references.
 */
package net.galviza.client.ido.ui.splash.forcedUpdate;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;

public class ForcedUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ForcedUpdateActivity target;

    private View btnUpdate;

    public ForcedUpdateActivity_ViewBinding(ForcedUpdateActivity target) {
        // The one-argument form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ForcedUpdateActivity_ViewBinding(final ForcedUpdateActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnUpdate, "method 'onClickUpdate'");
        btnUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdate();
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once; a second call throws, because target was cleared by the first.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.btnUpdate.setOnClickListener(null);
        this.btnUpdate = null;

        super.unbind();
    }
}
