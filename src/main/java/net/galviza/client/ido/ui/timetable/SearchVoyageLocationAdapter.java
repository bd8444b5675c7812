/*
 * Lists locations for either the departure or the arrival column of the voyage search screen. The
 * list is held by reference and exposed through getItems, so the activity changes selection flags
 * on the same Location objects and then notifies the adapter to redraw. A tapped row does not call
 * back directly. It posts a bus event carrying its position and column flag, which the presenter
 * routes to the activity.
 */
package net.galviza.client.ido.ui.timetable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.view.FTextView;

class SearchVoyageLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<Location> mData;
    /**
     * Fixed per adapter and copied into every click event, telling the receiver which column was
     * tapped.
     */
    private final boolean mIsDeparture;

    SearchVoyageLocationAdapter(Context context, ArrayList<Location> data, boolean isDeparture) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        mIsDeparture = isDeparture;
    }

    /**
     * Swaps in the new list and redraws all rows; positions remembered elsewhere still refer to
     * the old list.
     */
    void reload(ArrayList<Location> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<Location> getItems() {
        return mData;
    }

    private Location getLocation(int position) {
        return mData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(mInflater.inflate(R.layout.item_voyage_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Location location = getLocation(position);
        ((ItemHolder) holder).bind(location);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) FTextView text;
        @BindView(R.id.ll_content) LinearLayout ll_content;

        @BindColor(R.color.white) int colorTextSelected;
        @BindColor(R.color.black) int colorTextDefault;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                // NO_POSITION is returned when the holder is not bound to an item, for example
                // while its row is being removed, and such taps are ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) Bus.getInstance().post(new Event.OnSearchLocationSelected(position, mIsDeparture));
            });
        }

        void bind(Location location) {

            // Both branches set the colour and state, because holders are reused for other rows.
            if (location.isSelected()) {
                text.setTextColor(colorTextSelected);
                ll_content.setSelected(true);
            } else {
                text.setTextColor(colorTextDefault);
                ll_content.setSelected(false);
            }

            text.setText(location.getPort().getName());
        }
    }

}
