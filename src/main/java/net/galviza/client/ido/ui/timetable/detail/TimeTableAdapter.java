/*
 * Turns a list of voyages into timetable rows in a RecyclerView, one row per voyage, showing the
 * times, the vessel name and icons. The route type passed at construction decides two things for
 * every row: inner-city rows hide the buy-ticket area, and only inter-city rows react to taps. A
 * tap is not handled here. Instead the holder posts an OnVoyageSelected event on the shared Bus,
 * which TimeTablePresenter listens to. reload swaps the whole list and redraws every row.
 */
package net.galviza.client.ido.ui.timetable.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;

class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {
    /**
     * The caller's list is stored as is; reload replaces the reference.
     */
    private ArrayList<Voyage> mData;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Assigned only in the constructor, so all rows of one adapter share it, and the InnerCity
     * hiding in bind never has to be undone on recycled rows.
     */
    private Constants.RouteType mType;

    TimeTableAdapter(Context context, ArrayList<Voyage> data, Constants.RouteType type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        mType = type;
    }

    void reload(ArrayList<Voyage> data) {
        mData = data;
        // A full refresh: the old and new lists are not compared, so every visible row is rebound.
        notifyDataSetChanged();
    }

    private Voyage getItem(int position) {
        return mData.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_time_table_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeDeparture)
        TextView timeDeparture;
        @BindView(R.id.timeArrival)
        TextView timeArrival;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.vehicleAllowed)
        TextView vehicleAllowed;
        @BindView(R.id.disabled)
        ImageView disabled;
        @BindView(R.id.lpgStatus)
        ImageView lpgStatus;
        @BindView(R.id.llbuy_ticket)
        LinearLayout buyTicket;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(v -> {
                // The position is NO_POSITION while a row is being removed, or after the data has
                // changed but before the next layout; the check skips taps in that state.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mType.equals(Constants.RouteType.InterCity)) {
                    // The event carries the tapped voyage, but TimeTablePresenter uses only the
                    // route and date it already holds.
                    Bus.getInstance().post(new Event.OnVoyageSelected(getItem(position)));
                }
            });
        }

        void bind(Voyage item) {
            // With %s, a null time is shown as the text "null" instead of throwing.
            timeDeparture.setText(String.format("%s", item.getDepartureTime()));
            timeArrival.setText(String.format("%s", item.getArrivalTime()));
            if (item.getVessel() != null) {
                type.setText(item.getVessel().getName());
                disabled.setVisibility(item.getVessel().isDisabled() ? View.VISIBLE : View.GONE);
                if (mType.equals(Constants.RouteType.InnerCity)) {
                    // INVISIBLE keeps the area's space, so the row layout does not shift.
                    buyTicket.setVisibility(View.INVISIBLE);
                }

                if (item.getVessel().isLPGAllowed()) {
                    lpgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.lpg_ok));
                } else {
                    lpgStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.lpg_not_ok));
                }

                vehicleAllowed.setVisibility(item.getVessel().isCarriesVehicles() ? View.VISIBLE : View.GONE);
            } else {
                // Rows are recycled, so the vessel views are reset here; without this a row would
                // keep the previous voyage's vessel data.
                type.setText(null);
                disabled.setVisibility(View.GONE);
                lpgStatus.setImageDrawable(null);
                vehicleAllowed.setVisibility(View.GONE);
            }
        }
    }
}
