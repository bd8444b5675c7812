/*
 * Feeds a ViewPager one page per Banner: instantiateItem inflates item_banner, attaches it to the
 * container and loads the banner's image, and destroyItem detaches that same view. The page view
 * itself serves as the page key, which is why isViewFromObject compares by identity.
 */
package net.galviza.client.ido.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Banner;
import net.galviza.client.ido.util.ImageLoader;

class BannerPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;

    private ArrayList<Banner> mData;

    BannerPagerAdapter(Context context, ArrayList<Banner> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mInflater.inflate(R.layout.item_banner, container, false);
        container.addView(itemView);        //add to pager, do it always

        ImageView imageView = itemView.findViewById(R.id.image);
        // The list is read by position with no bounds check, so it must not shrink behind the
        // pager without a data change notification.
        ImageLoader.load(imageView, mData.get(position).getImage());

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
