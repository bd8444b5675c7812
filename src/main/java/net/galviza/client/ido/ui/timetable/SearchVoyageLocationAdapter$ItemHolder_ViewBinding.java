/*
 * Binds a location row's views by id and resolves its two text colours from the row's context:
 * white for a selected row, black otherwise.
 */
package net.galviza.client.ido.ui.timetable;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class SearchVoyageLocationAdapter$ItemHolder_ViewBinding implements Unbinder {
  private SearchVoyageLocationAdapter.ItemHolder target;

  public SearchVoyageLocationAdapter$ItemHolder_ViewBinding(SearchVoyageLocationAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", FTextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);

    Context context = source.getContext();
    target.colorTextSelected = ContextCompat.getColor(context, R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.black);
  }

  /**
   * Fails on a second call. The int colour fields are left as they are, since they hold no view
   * references.
   */
  @Override
  public void unbind() {
    SearchVoyageLocationAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.ll_content = null;
  }
}
