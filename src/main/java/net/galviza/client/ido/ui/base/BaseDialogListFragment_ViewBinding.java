/*
 * Binds BaseDialogListFragment's recycler view after BaseDialogFragment_ViewBinding has bound the
 * parent's fields, and nulls it before the parent unbinds. The recycler view is required, so
 * binding fails when the layout lacks it.
 */
package net.galviza.client.ido.ui.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class BaseDialogListFragment_ViewBinding extends BaseDialogFragment_ViewBinding {
  private BaseDialogListFragment target;

  @UiThread
  public BaseDialogListFragment_ViewBinding(BaseDialogListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws IllegalStateException when recycler_view is missing or has the wrong type, unlike the
    // optional empty view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseDialogListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Only the parent's fields remain to clear; a repeated unbind stops at the check above.
    super.unbind();
  }
}
