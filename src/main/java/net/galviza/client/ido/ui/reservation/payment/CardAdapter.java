/*
 * Shows saved payment cards as ViewPager pages, one page per entry in the list passed in, each
 * with its masked number, name and a blue or gray background. instantiateItem inflates a page,
 * attaches it, binds the adapter's shared view fields to it with ButterKnife and then fills those
 * fields. The fields therefore always point at the page created most recently, so setupCard must
 * run right after the bind. getItemPosition makes every notifyDataSetChanged rebuild all pages, so
 * a change to the selection redraws each background.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Card;
import net.galviza.support.view.FTextView;

public class CardAdapter extends PagerAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;
    @BindView(R.id.tvCardNo)
    TextView tvCardNo;
    @BindView(R.id.tvName)
    FTextView tvName;
    @BindView(R.id.tvExpriy)
    FTextView tvExpriy;
    @BindView(R.id.layMain)
    LinearLayout layMain;

    /**
     * Held by reference, not copied; getCount and setupCard read it on every call, so changes made
     * by the caller show after notifyDataSetChanged.
     */
    private ArrayList<Card> mCards;

    public CardAdapter(Context context, ArrayList<Card> cards) {

        mContext = context;
        mCards = cards;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {


        // attachToRoot is false so the layout params come from the container, and the next line
        // adds the view once.
        View rootView = mInflater.inflate(R.layout.item_card, collection, false);
        collection.addView(rootView);
        // Rebinds the adapter's fields to this page, replacing whatever page they pointed at
        // before.
        ButterKnife.bind(this, rootView);
        setupCard(position);
        return rootView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mCards.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    private void setupCard(int position) {
        tvCardNo.setText(mCards.get(position).getMaskedCardNo());
        tvName.setText(mCards.get(position).getCardName());
        // For example, a selected card gets the blue background and any other card gets the gray
        // one.
        if (mCards.get(position).isSelected()) {
            layMain.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_save_card_blue));
        } else {
            layMain.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_save_card_gray));
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no old page is still valid, so each page is destroyed
        // and instantiated again.
        return POSITION_NONE;
    }
}
