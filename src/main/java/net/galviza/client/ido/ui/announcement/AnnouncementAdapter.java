/*
 * Turns a list of Announcement objects into recycler rows. onCreateViewHolder inflates a row whose
 * ViewHolder binds its views through ButterKnife, and onBindViewHolder hands the item at that
 * position to the holder's bind. reload swaps the whole list and redraws every row. Each row's
 * colour and icon come from a Type looked up by the announcement's type enum.
 */
package net.galviza.client.ido.ui.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Announcement;
import net.galviza.support.view.FTextView;

class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.ViewHolder> {

    /**
     * Replaced wholesale by reload; the adapter keeps the caller's list reference rather than a
     * copy.
     */
    private ArrayList<Announcement> mData;

    private final Context mContext;
    private final LayoutInflater mInflater;

    AnnouncementAdapter(Context context, ArrayList<Announcement> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    void reload(ArrayList<Announcement> data) {
        mData = data;
        // Rebinds every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies layout params.
        return new ViewHolder(mInflater.inflate(R.layout.item_announcement_new, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDate)
        FTextView tvDate;
        @BindView(R.id.tvTitle)
        FTextView tvTitle;
        @BindView(R.id.tvDesc)
        FTextView tvDesc;
        @BindView(R.id.layType)
        LinearLayout layType;
        @BindView(R.id.imgType)
        ImageView imgType;
        @BindView(R.id.tvType)
        FTextView tvType;
        @BindView(R.id.imgRoute)
        ImageView imgRoute;

        ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void bind(Announcement data) {
            tvDate.setText(data.getDate());
            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getContent());

            Type type = Type.get(data.getTypeEnum());
            // One colour resolved from the Type tints both the type bar background and the route
            // icon, so the two always match.
            int color = ContextCompat.getColor(mContext, type.getColor());
            imgType.setImageResource(type.getIcon());
            layType.setBackgroundColor(color);
            tvType.setText(data.getType());
            imgRoute.setColorFilter(color);
        }
    }
}
