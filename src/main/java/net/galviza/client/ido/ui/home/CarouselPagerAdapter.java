/*
 * Supplies carousel pages to a ViewPager from either a Campaign list or a Banner list, chosen by
 * the constructor used; the other list stays null. getCount and instantiateItem check the campaign
 * list first and fall back to banners. Each page inflates item_campaign_new, loads the item's
 * image over a startup placeholder, and is inserted at index 0 of the container. Tap handling
 * reads banner data only, opening a campaign detail screen or an external link.
 */
package net.galviza.client.ido.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Banner;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.ui.home.campaign.detail.CampaignDetailActivity;
import net.galviza.client.ido.util.ImageLoader;
import net.galviza.support.util.Validate;

public class CarouselPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    private Context mContext;
    private ArrayList<Campaign> mCampaigns;
    private ArrayList<Banner> mBanners;

    public CarouselPagerAdapter(Context context, ArrayList<Campaign> campaigns) {
        mContext = context;
        mCampaigns = campaigns;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * The two constructors differ only in parameter order, because two ArrayList parameters erase
     * to the same type and could not otherwise overload.
     */
    public CarouselPagerAdapter(ArrayList<Banner> banners, Context context) {
        mContext = context;
        mBanners = banners;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (mCampaigns != null) {
            return mCampaigns.size();
        } else {
            return mBanners.size();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_campaign_new, container, false);

        ImageView imageView = view.findViewById(R.id.image);
        if (mCampaigns != null) {
            ImageLoader.load(imageView, R.drawable.ido_startupimage2, mCampaigns.get(position).getListViewMediaUrl());
        } else {
            if (mBanners != null) {
                ImageLoader.load(imageView, R.drawable.ido_startupimage2, mBanners.get(position).getMobileMedia());
            }
        }

        view.setOnClickListener((v) -> {
            if (!Validate.isEmpty(mBanners)) {

                // A banner with a non-empty campaign id opens that campaign's detail screen and
                // passes the tapped image view along. Otherwise its href is opened with
                // ACTION_VIEW, but only when it is a valid URL.
                if (mBanners.get(position).getMobileCampaignId() != null && !mBanners.get(position).getMobileCampaignId().isEmpty()) {
                    CampaignDetailActivity.start(mContext, imageView, mBanners.get(position).getMobileCampaignId());

                } else {
                    String url = mBanners.get(position).getHref();
                    if (URLUtil.isValidUrl(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // A null result means no installed app can handle the link, and starting
                        // the intent anyway would throw ActivityNotFoundException, so the tap does
                        // nothing.
                        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });

        //add to pager, do it always
        container.addView(view, 0);
        return view;
    }
}
