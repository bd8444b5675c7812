/*
 * Wires SearchVoyageActivity to its layout. Each annotated field is looked up by id and cast, the
 * back and done views get click listeners that call back() and done(), and the string fields are
 * loaded from resources. The constructor must run after setContentView so the views exist. unbind
 * clears the view fields and listeners once, then hands off to the base binding.
 */
package net.galviza.client.ido.ui.timetable;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoSegmentButton;

public class SearchVoyageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchVoyageActivity target;

  /**
   * Kept so unbind can remove the listener from the back image.
   */
  private View view7f08013f;

  private View view7f0800d9;

  /**
   * Uses the window's decor view as the root to search, so any view in the activity layout can be
   * found.
   */
  public SearchVoyageActivity_ViewBinding(SearchVoyageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchVoyageActivity_ViewBinding(final SearchVoyageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.btnType = Utils.findRequiredViewAsType(source, R.id.type, "field 'btnType'", IdoSegmentButton.class);
    View view;
    // One lookup serves both the imgBack field and the back click handler.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view7f08013f = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvDepartures = Utils.findRequiredViewAsType(source, R.id.rv_departures, "field 'rvDepartures'", RecyclerView.class);
    target.rvArrivals = Utils.findRequiredViewAsType(source, R.id.rv_arrivals, "field 'rvArrivals'", RecyclerView.class);
    target.calenderView = Utils.findRequiredViewAsType(source, R.id.calenderView, "field 'calenderView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'done'");
    view7f0800d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.done();
      }
    });

    // The strings are resolved through the context of the root view.
    Resources res = source.getContext().getResources();
    target.mRationale = res.getString(R.string.rationale_location);
    target.strEmptyDeparture = res.getString(R.string.empty_departure_port);
    target.strEmptyArrival = res.getString(R.string.empty_arrival_port);
    target.strSelectDeparture = res.getString(R.string.select_departure);
    target.strSelectArrival = res.getString(R.string.select_arrival);
  }

  @Override
  public void unbind() {
    SearchVoyageActivity target = this.target;
    // A second unbind fails fast, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnType = null;
    target.imgBack = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.rvDepartures = null;
    target.rvArrivals = null;
    target.calenderView = null;

    view7f08013f.setOnClickListener(null);
    view7f08013f = null;
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;

    // Base fields are released after this class's own fields.
    super.unbind();
  }
}
