/*
 * Feeds campaigns to a RecyclerView. Each row inflates item_campaign and shows the title and list
 * image. Tapping a row opens the campaign detail, with the row's image handed along as the shared
 * view. The list reference is held as passed, and reload replaces it wholesale and redraws every
 * row.
 */
package net.galviza.client.ido.ui.home.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.ui.home.campaign.detail.CampaignDetailActivity;
import net.galviza.client.ido.util.ImageLoader;
import net.galviza.support.view.FTextView;

public class CampaignAdapter extends RecyclerView.Adapter<CampaignAdapter.ViewHolder>{

    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * Same list object the caller passed in; changes made to it elsewhere appear only after a
     * notify call.
     */
    private ArrayList<Campaign> mData;

    public CampaignAdapter(Context context, ArrayList<Campaign> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    void reload(ArrayList<Campaign> data) {
        this.mData = data;
        // Redraws all rows, because no per-item change tracking is kept.
        notifyDataSetChanged();
    }

    private Campaign getItem(int adapterPosition) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
        return this.mData.get(adapterPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_campaign, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Campaign campaign = getItem(position);
        holder.bind(campaign);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        FTextView title;
        @BindView(R.id.image)
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills title and image from itemView before any bind call uses them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener((v) -> {
                // The position is read at click time, so the tap matches the item the row shows
                // now, not the one it was created with.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Campaign campaign = getItem(position);
                // The row image goes to start, which passes it to Navi's view builder.
                CampaignDetailActivity.start(mContext, image, campaign.getUid());
            });
        }

        void bind(Campaign campaign) {
            title.setText(campaign.getTitle());
            ImageLoader.load(image, campaign.getListViewMediaUrl());
        }
    }
}
