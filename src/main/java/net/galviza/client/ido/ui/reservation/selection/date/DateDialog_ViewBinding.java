/*
 * Binds DateDialog's date picker field and sends clicks on the done view to done(), after the base
 * dialog binding has run. unbind clears this class's references and listener and then hands over
 * to the base class. It throws if called a second time.
 */
package net.galviza.client.ido.ui.reservation.selection.date;

import android.view.View;
import android.widget.DatePicker;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseDialogFragment_ViewBinding;

public class DateDialog_ViewBinding extends BaseDialogFragment_ViewBinding {
  private DateDialog target;

  private View doneView;

  public DateDialog_ViewBinding(final DateDialog target, View source) {
    // The base binding runs first, so its bindings are in place before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'mDatePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'done'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
  }

  @Override
  public void unbind() {
    DateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDatePicker = null;

    doneView.setOnClickListener(null);
    doneView = null;

    super.unbind();
  }
}
