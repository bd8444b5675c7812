/*
 * Connects TimeTableActivity's title, date, departure and arrival text views and its back button
 * to the layout, after the parent class has bound its own views. unbind reverses this by clearing
 * the fields and the click listener so the views are no longer held after teardown. A second
 * unbind throws.
 */
package net.galviza.client.ido.ui.timetable.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.NavigationListActivity_ViewBinding;

public class TimeTableActivity_ViewBinding extends NavigationListActivity_ViewBinding {
  private TimeTableActivity target;

  private View imgBack;

  public TimeTableActivity_ViewBinding(TimeTableActivity target) {
    // Uses the window's decor view as the root to search, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  public TimeTableActivity_ViewBinding(final TimeTableActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so the layout and
    // these fields must stay in step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tvFrom, "field 'tvFrom'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'back'");
    imgBack = view;
    // Debounced, so a rapid double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TimeTableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind fail with the exception above.
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvFrom = null;
    target.tvTo = null;

    // The listener holds the activity through target, so it is removed before the view reference
    // is dropped.
    imgBack.setOnClickListener(null);
    imgBack = null;

    super.unbind();
  }
}
