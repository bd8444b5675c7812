/*
 * Binds the reservation screen's views from a source view into the fields of a ReservationActivity
 * and wires click handlers that call the activity's methods, on top of the base binding. The
 * constructor looks up each required view by id and casts it to the field's type. For each
 * clickable view it keeps the view in a private field so unbind can detach the listener later.
 * unbind may run only once: it nulls the activity's view fields, removes each stored listener,
 * then hands off to the base unbind.
 */
package net.galviza.client.ido.ui.reservation;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;
import net.galviza.client.ido.ui.base.BaseActivity_ViewBinding;
import net.galviza.client.ido.view.IdoLabel2;
import net.galviza.client.ido.view.IdoSegmentButton;
import net.galviza.support.view.FTextView;

public class ReservationActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind and null afterwards; unbind checks for null to detect a second call.
   */
  private ReservationActivity target;

  /**
   * This and the seven fields below each keep a view that was given a click listener, so unbind
   * can remove it. They are read nowhere else.
   */
  private View view2131361988;

  private View view2131362650;

  private View view2131362597;

  private View view2131362618;

  private View view2131361940;

  private View view2131362319;

  private View view2131362576;

  private View view2131362974;

  public ReservationActivity_ViewBinding(ReservationActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationActivity_ViewBinding(final ReservationActivity target, View source) {
    // The base binding runs first, so its fields are bound before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView is used here instead of the typed lookup because the same view also gets a
    // listener. The message names both the field and the method, for the error raised when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131361988 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.btnType = Utils.findRequiredViewAsType(source, R.id.type, "field 'btnType'", IdoSegmentButton.class);
    target.btnSubType = Utils.findRequiredViewAsType(source, R.id.subType, "field 'btnSubType'", IdoSegmentButton.class);
    view = Utils.findRequiredView(source, R.id.departure, "field 'tvDeparture' and method 'showDeparturePorts'");
    target.tvDeparture = Utils.castView(view, R.id.departure, "field 'tvDeparture'", IdoLabel2.class);
    view2131362650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeparturePorts();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrival, "field 'tvArrival' and method 'showArrivalPorts'");
    target.tvArrival = Utils.castView(view, R.id.arrival, "field 'tvArrival'", IdoLabel2.class);
    view2131362597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showArrivalPorts();
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'tvDate' and method 'showDateDialog'");
    target.tvDate = Utils.castView(view, R.id.date, "field 'tvDate'", IdoLabel2.class);
    view2131362618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDateDialog();
      }
    });
    // Passengers and vehicles are shown in RecyclerViews, while the layouts bound further down
    // open the dialogs that change them.
    target.rvVehicle = Utils.findRequiredViewAsType(source, R.id.rvVehicle, "field 'rvVehicle'", RecyclerView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", FTextView.class);
    target.rvPassenger = Utils.findRequiredViewAsType(source, R.id.rvPassenger, "field 'rvPassenger'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'done'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", Button.class);
    view2131361940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    // These three are bound as plain View, with no cast and no click handler.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    view = Utils.findRequiredView(source, R.id.layVehicle, "field 'layVehicle' and method 'showVehicleDialog'");
    target.layVehicle = Utils.castView(view, R.id.layVehicle, "field 'layVehicle'", LinearLayout.class);
    view2131362319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showVehicleDialog();
      }
    });
    target.twVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'twVehicle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layPassenger, "field 'layPassenger' and method 'showPassengerDialog'");
    target.layPassenger = Utils.castView(view, R.id.layPassenger, "field 'layPassenger'", LinearLayout.class);
    view2131362576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassengerDialog();
      }
    });
    // switch_ports has no field on the activity. Only its listener is bound, and the view is kept
    // here so that unbind can clear it.
    view = Utils.findRequiredView(source, R.id.switch_ports, "method 'switchPorts'");
    view2131362974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPorts();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationActivity target = this.target;
    // A second call fails at once instead of running the clearing steps again on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the activity even though the steps below
    // still use the local copy.
    this.target = null;

    // Only the activity's fields are nulled here. The views themselves stay as they are.
    target.imgBack = null;
    target.imgLogo = null;
    target.tvTitle = null;
    target.mScrollView = null;
    target.btnType = null;
    target.btnSubType = null;
    target.tvDeparture = null;
    target.tvArrival = null;
    target.tvDate = null;
    target.rvVehicle = null;
    target.tvWarning = null;
    target.rvPassenger = null;
    target.done = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.layVehicle = null;
    target.twVehicle = null;
    target.layPassenger = null;

    // The listeners are removed because each anonymous listener captures the activity. Left in
    // place, they would keep the activity reachable through its views.
    view2131361988.setOnClickListener(null);
    view2131361988 = null;
    view2131362650.setOnClickListener(null);
    view2131362650 = null;
    view2131362597.setOnClickListener(null);
    view2131362597 = null;
    view2131362618.setOnClickListener(null);
    view2131362618 = null;
    view2131361940.setOnClickListener(null);
    view2131361940 = null;
    view2131362319.setOnClickListener(null);
    view2131362319 = null;
    view2131362576.setOnClickListener(null);
    view2131362576 = null;
    view2131362974.setOnClickListener(null);
    view2131362974 = null;

    // The base unbind runs last, the reverse of the constructor, where the base binding runs
    // first.
    super.unbind();
  }
}
