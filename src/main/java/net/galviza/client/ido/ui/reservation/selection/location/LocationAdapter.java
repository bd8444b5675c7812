/*
 * Lists location sections in a RecyclerView, where each Section's type picks the row kind. Header
 * rows are given a string resource and then hidden, and other rows show a Location's port name and
 * favorite state. A row tap posts a location-selected event on the Bus, carrying the adapter's
 * selection and departure flag. A tap on the favorite icon toggles the port's favorite flag, keeps
 * a shared count in LocationPresenter capped at three, redraws the row and posts a
 * favorite-changed event. reload swaps the whole list and refreshes every row.
 */
package net.galviza.client.ido.ui.reservation.selection.location;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.data.Section;
import net.galviza.support.util.ToastUtil;
import net.galviza.support.view.FTextView;

class LocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row types come from Section.getType. Any value other than TYPE_HEADER, TYPE_NEAREST
     * included, is drawn with the item layout.
     */
    static final int TYPE_NEAREST = 0;
    static final int TYPE_HEADER = 1;
    static final int TYPE_ITEM = 2;

    /**
     * reload replaces this list as a whole. getItemCount and getItemViewType read it without a
     * null check, so it must be non-null whenever the list is shown.
     */
    private ArrayList<Section> mData;
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final Constants.Selection mSelection;
    private final boolean mIsDeparture;

    LocationAdapter(Context context, ArrayList<Section> data, Constants.Selection selection,
                           boolean isDeparture) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        mSelection = selection;
        mIsDeparture = isDeparture;
    }

    /**
     * Keeps the given list by reference, and notifyDataSetChanged rebinds every visible row
     * instead of animating individual changes.
     */
    void reload(ArrayList<Section> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private Section getSection(int position) {
        // Returns null for RecyclerView.NO_POSITION (-1), for a null list, or for an index past
        // the end, e.g. position 5 in a list of 5.
        if (position == -1 || mData == null || (mData.size() <= position)) return null;
        return mData.get(position);
    }

    @Nullable
    private Location getLocation(int position) {
        // Null when the position is invalid or the section has no data. Otherwise the data is cast
        // to Location, so the section must hold a Location.
        if (getSection(position) == null || getSection(position).getData() == null) return null;
        return (Location) getSection(position).getData();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_NEAREST and TYPE_ITEM share the item layout.
        if (viewType != TYPE_HEADER) {
            return new ItemHolder(mInflater.inflate(R.layout.item_location, parent, false));
        } else {
            return new HeaderHolder(mInflater.inflate(R.layout.item_section, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header sections must carry an Integer string resource id as their data. An item row
        // whose location cannot be resolved is not rebound and keeps what its recycled view last
        // showed.
        if (holder.getItemViewType() != TYPE_HEADER) {
            if (getLocation(position) != null)
                ((ItemHolder) holder).bind(getLocation(position));
        } else {
            ((HeaderHolder) holder).bind((Integer) getSection(position).getData());
        }
    }

    @Override public int getItemCount() {
        return mData.size();
    }

    /**
     * The section's own type decides the row kind, so it must be one of the TYPE_ constants above.
     */
    @Override public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    /**
     * ItemHolder for Location Item.
     *
     */

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) FTextView text;
        @BindView(R.id.favorite) ImageView favorite;
        @BindColor(R.color.black) int colorNearest;
        @BindColor(R.color.light_blue_500) int colorSelected;
        @BindDrawable(R.drawable.ic_check) Drawable dwSelected;
        @BindDrawable(R.drawable.ic_place) Drawable dwNear;

        /**
         * The row click looks up the location again from the current adapter position at click
         * time, so a recycled holder posts the location it is showing now. Nothing is posted if
         * the position is no longer valid.
         */
        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(view -> {
                Location location = getLocation(getAdapterPosition());
                if (location != null)
                    Bus.getInstance().post(
                            new Event.OnLocationSelected(location, mSelection, mIsDeparture));
            });
        }

        /**
         * Both paths under the else clear the text's selected state, so nearest rows and ordinary
         * rows are treated the same here. The favorite icon's selected state follows the port's
         * favorite flag.
         */
        void bind(Location location) {
            if (location.isSelected()) {
                text.setSelected(true);
            } else {
                if (getItemViewType() == TYPE_NEAREST) {
                    text.setSelected(false);
                } else text.setSelected(false);
            }
            text.setText(location.getPort().getName());
            favorite.setSelected(location.getPort().isFavorite());
        }

        @OnClick(R.id.favorite)
        void setFavorite() {
            Location location = getLocation(getAdapterPosition());
            if (location == null) return;
            boolean isFavorite = !location.getPort().isFavorite();
            if (isFavorite) {
                if (LocationPresenter.mFavoriteCount >= 3) {
                    ToastUtil.show(mContext,R.string.error_favorite_limit);
                    return;
                }
                LocationPresenter.mFavoriteCount++;
            } else
                LocationPresenter.mFavoriteCount--;
            location.getPort().setFavorite(isFavorite);

            // Only additions are reported to InsiderHelper. Removals are not.
            if (isFavorite)
                InsiderHelper.addPortToFav(location.getPort().getName());

            // Rebinds this row so the icon shows the new state, then posts the changed port to Bus
            // listeners.
            notifyItemChanged(getAdapterPosition());
            Bus.getInstance().post(new Event.OnFavoriteChanged(location.getPort()));
        }
    }

    /**
     * HeaderHolder for texts for ports.
     *
     */

    class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) FTextView text;

        HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The text is set from the resource id but then hidden with GONE, so header rows take no
         * visible space.
         */
        void bind(@StringRes int string) {
            text.setText(string);
            text.setVisibility(View.GONE);
        }
    }
}
