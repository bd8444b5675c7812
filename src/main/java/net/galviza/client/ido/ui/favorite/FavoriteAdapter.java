/*
 * RecyclerView adapter showing each port's name and favorite state. A tap flips the port's flag in
 * the held list, with a limit of three favorites, and posts Event.OnFavoriteChanged on the Bus,
 * which FavoritePresenter uses to store the port in Realm.
 */
package net.galviza.client.ido.ui.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Port;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.util.ToastUtil;
import net.galviza.support.view.FTextView;

class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<Port> mData;
    /**
     * Number of ports marked favorite. It starts from the presenter's count and changes locally on
     * each toggle.
     */
    private int mFavoriteCount;

    FavoriteAdapter(Context context, ArrayList<Port> data, int favoriteCount) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
        mFavoriteCount = favoriteCount;
    }

    /**
     * Replaces the list and count together and redraws every row.
     */
    void reload(ArrayList<Port> data, int favoriteCount) {
        mData = data;
        mFavoriteCount = favoriteCount;
        notifyDataSetChanged();
    }

    private Port getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_favorite, parent, false));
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

        @BindView(R.id.favorite)
        ImageView favorite;
        @BindView(R.id.text)
        FTextView text;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(Port port) {
            text.setText(port.getName());
            favorite.setSelected(port.isFavorite());
        }

        @OnClick(R.id.favorite)
        void setFavorite() {
            // The Port in the held list is changed in place, so the adapter's data reflects the
            // toggle without a reload.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Port port = getItem(position);
            boolean isFavorite = !port.isFavorite();

            if (isFavorite) {
                // Adding is refused at three or more. With a count of 3, a fourth add shows the
                // limit toast and leaves the port and count unchanged. Removing is never limited.
                if (mFavoriteCount >= 3) {
                    ToastUtil.show(mContext, R.string.error_favorite_limit);
                    return;
                }
                mFavoriteCount++;
            } else {
                mFavoriteCount--;
            }

            port.setFavorite(isFavorite);
            // Called only when adding a favorite.
            if (isFavorite) {
                InsiderHelper.addPortToFav(port.getName());
            }
            notifyItemChanged(position);
            // The event carries the changed port, and the presenter's Bus subscriber writes it to
            // Realm.
            Bus.getInstance().post(new Event.OnFavoriteChanged(port));
        }
    }
}
