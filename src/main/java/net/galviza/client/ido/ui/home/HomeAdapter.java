/*
 * Turns a list of Section objects into home screen rows. Each section's type picks the holder
 * class, and its data is cast to the model that holder expects. A banner section carries a whole
 * list of banners, shown in an auto-scrolling pager with an indicator. A campaign section carries
 * one campaign, shown as icon, image, title, summary and date, and tapping the row opens that
 * campaign's detail screen. reload replaces the whole list and redraws every row.
 */
package net.galviza.client.ido.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rd.PageIndicatorView;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Banner;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.ui.home.campaign.detail.CampaignDetailActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.ImageLoader;
import net.galviza.support.data.Section;
import net.galviza.support.view.FTextView;
import net.galviza.support.view.FViewPager;

class HomeAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are stored as each Section's type, so getItemViewType returns them without
     * mapping, and the presenter builds sections with the same constants.
     */
    static final int TYPE_BANNER = 0;
    static final int TYPE_CAMPAIGN = 2;

    private final Context mContext;
    private final LayoutInflater mInflater;
    /**
     * Not final because reload swaps in a new list. The reference passed in is kept as is.
     */
    private ArrayList<Section> mData;


    HomeAdapter(Context context, ArrayList<Section> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }


    void reload(ArrayList<Section> data) {
        this.mData = data;
        // A full refresh is used because the new list may differ in size and order, and no diff is
        // computed.
        notifyDataSetChanged();
    }


    private Section getSection(int position) {
        return mData.get(position);
    }


    /**
     * Returns the untyped payload. Callers cast it according to the row type: a banner list for
     * TYPE_BANNER, a single campaign otherwise.
     */
    private Object getData(int position) {
        return getSection(position).getData();
    }


    @Override
    public int getItemViewType(int position) {
        return getSection(position).getType();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_BANNER, including an unknown one, falls to the default and gets
        // the campaign layout.
        switch (viewType) {
            default:
            case TYPE_CAMPAIGN: {
                return new CampaignHolder(mInflater.inflate(R.layout.item_campaign, parent, false));
            }
            case TYPE_BANNER: {
                return new BannerHolder(mInflater.inflate(R.layout.item_banner_pager, parent, false));
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's type, so every non-banner holder is treated as a campaign row,
        // matching the default case when holders are created.
        if (holder.getItemViewType() != TYPE_BANNER) {
            CampaignHolder campaignHolder = (CampaignHolder) holder;
            campaignHolder.bind((Campaign) getData(position));
        } else {
            BannerHolder bannerHolder = (BannerHolder) holder;
            //noinspection unchecked
            bannerHolder.bind((ArrayList<Banner>) getData(position));
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    //----------------------------------------------------------------------------------------------
    // Class: Campaign Holder
    //----------------------------------------------------------------------------------------------

    class CampaignHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.date)
        FTextView date;
        @BindView(R.id.title)
        FTextView title;
        @BindView(R.id.desc)
        FTextView desc;


        CampaignHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The position is read at click time rather than captured at bind time, so a recycled
            // or moved row opens the campaign it currently shows.
            view.setOnClickListener(view1 -> {
                int position = getAdapterPosition();
                // During a reload or removal the holder may have no adapter position, and indexing
                // with it would fail.
                if (position == RecyclerView.NO_POSITION) return;
                Campaign data = (Campaign) getData(position);
                // The row's image view is passed along with the campaign id when the detail screen
                // starts.
                CampaignDetailActivity.start(mContext, image, data.getUid());
            });
        }


        void bind(Campaign campaign) {
            // User campaigns and other campaigns get different coloured icons.
            icon.setImageResource(campaign.isUserCampaign()
                    ? R.drawable.ic_hepido_colored
                    : R.drawable.ic_ido_colored
            );
            ImageLoader.load(image, campaign.getListViewMediaUrl());
            title.setText(campaign.getTitle());
            desc.setText(campaign.getShortContent());
            // The start date arrives as a year-month-day string and is shown as a two-digit day,
            // the full month name and the year.
            date.setText(DateUtil.format(
                    campaign.getStartDate(),
                    "yyyy-MM-dd",
                    "dd MMMM yyyy")
            );
        }

    }


    //----------------------------------------------------------------------------------------------
    // Class: Banner Holder
    //----------------------------------------------------------------------------------------------

    class BannerHolder
            extends RecyclerView.ViewHolder {

        @BindView(R.id.pager)
        FViewPager pager;
        @BindView(R.id.indicator)
        PageIndicatorView pagerIndicator;


        BannerHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        void bind(ArrayList<Banner> items) {
            // A fresh pager adapter is built on every bind, so a recycled banner holder always
            // shows the list from its current section.
            BannerPagerAdapter adapter = new BannerPagerAdapter(mContext, items);
            pager.setAdapter(adapter);
            pager.setIndeterminate(true);
            pager.setAutoScrollEnabled(true);
            // The indicator is linked to the pager only after the adapter is set.
            pagerIndicator.setViewPager(pager);
        }

    }

}
