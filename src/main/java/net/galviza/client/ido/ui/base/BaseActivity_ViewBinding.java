/*
 * Binds BaseActivity's toolbar and empty view from the window's decor view, or from a given root,
 * and nulls both on unbind. Both lookups are optional, so a missing toolbarold or empty_view
 * leaves that field null rather than failing. Calling unbind twice throws IllegalStateException,
 * because the target is cleared on the first call.
 */
package net.galviza.client.ido.ui.base;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.EmptyView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // The toolbar is looked up by toolbarold; a null here makes setupToolbar return early.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbarold, "field 'mToolbar'", Toolbar.class);
    target.mEmptyView = Utils.findOptionalViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the "already cleared" check.
    this.target = null;

    target.mToolbar = null;
    target.mEmptyView = null;
  }
}
