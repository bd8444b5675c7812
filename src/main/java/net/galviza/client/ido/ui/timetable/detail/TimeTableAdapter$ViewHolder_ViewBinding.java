/*
 * Looks up the seven views of one timetable row and stores them in the row holder's fields. unbind
 * clears them and the holder reference again, and throws if called twice. Each lookup checks the
 * view's type, so a layout change that puts, for example, an ImageView where a TextView is
 * expected fails here when the row is bound, not later when the field is used.
 */
package net.galviza.client.ido.ui.timetable.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.galviza.client.ido.R;

public class TimeTableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeTableAdapter.ViewHolder target;

  public TimeTableAdapter$ViewHolder_ViewBinding(TimeTableAdapter.ViewHolder target, View source) {
    this.target = target;

    target.timeDeparture = Utils.findRequiredViewAsType(source, R.id.timeDeparture, "field 'timeDeparture'", TextView.class);
    target.timeArrival = Utils.findRequiredViewAsType(source, R.id.timeArrival, "field 'timeArrival'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.vehicleAllowed = Utils.findRequiredViewAsType(source, R.id.vehicleAllowed, "field 'vehicleAllowed'", TextView.class);
    target.disabled = Utils.findRequiredViewAsType(source, R.id.disabled, "field 'disabled'", ImageView.class);
    target.lpgStatus = Utils.findRequiredViewAsType(source, R.id.lpgStatus, "field 'lpgStatus'", ImageView.class);
    // The field buyTicket maps to the layout id llbuy_ticket, so renaming either side means
    // changing this line.
    target.buyTicket = Utils.findRequiredViewAsType(source, R.id.llbuy_ticket, "field 'buyTicket'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimeTableAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the null check above reject a repeated
    // unbind.
    this.target = null;

    target.timeDeparture = null;
    target.timeArrival = null;
    target.type = null;
    target.vehicleAllowed = null;
    target.disabled = null;
    target.lpgStatus = null;
    target.buyTicket = null;
  }
}
