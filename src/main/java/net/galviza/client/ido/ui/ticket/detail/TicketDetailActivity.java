/*
 * Shows the tickets of one booking as swipeable pages, each with passenger and voyage details and
 * a QR code. The static start() packs PNR, name, voyage name and phone into intent extras, and
 * onCreate reads them back, builds the presenter and requests the ticket detail. showTickets, the
 * view method for a ticket list, filters the tickets by voyage and renders one QR bitmap per
 * ticket asynchronously. Only when all bitmaps are ready does it create the inner pager adapter
 * and wire up the pager and tab indicator. The window is kept awake at full brightness while it is
 * shown.
 */
package net.galviza.client.ido.ui.ticket.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Ticket;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.util.BarcodeUtils;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.util.Navi;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;
import net.galviza.support.view.FTextView;

import rx.Subscription;

public class TicketDetailActivity extends NavigationActivity implements TicketDetailContract.View {


    private TicketDetailAdapter adapter;

    @BindDimen(R.dimen.qr_code_size)
    int mQrCodeSize;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;


    @BindView(R.id.view_pager)
    ViewPager mPager;

    private TicketDetailPresenter mPresenter;


    /**
     * These extra keys must match the ones read in handleIntent; vComp travels under "voyagename".
     */
    public static void start(Context context, String pnr, String name, String vComp, String mobile) {
        Intent intent = new Intent(context, TicketDetailActivity.class);
        intent.putExtra("pnr", pnr);
        intent.putExtra("name", name);
        intent.putExtra("voyagename", vComp);
        intent.putExtra("phone", mobile);
        Navi.newScene(context)
                .intent(intent)
                .build();
    }

    @OnClick(R.id.back_btn)
    void back() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);


        // Keeps the screen from sleeping and sets this window's brightness to the maximum of 1.0
        // while the activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1f;
        getWindow().setAttributes(lp);

        // The presenter is created only when extras exist, so onDestroy and onRetry depend on the
        // activity being opened with extras, as start() provides.
        handleIntent();

        // The slide-from-bottom enter transition is set only when Constants.isLollipop reports
        // true.
        if (Constants.isLollipop()) {
            setEnterTransition(new Slide(Gravity.BOTTOM));
        }
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "TicketDetail");
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry repeats the ticket detail request with the same presenter.
        mPresenter.getTicketDetail();
    }



    @Override
    public void showTickets(ArrayList<Ticket> tickets, String voyage) {
        ArrayList<Ticket> filteredTickets = new ArrayList<>();
        // Null or empty input shows the empty state and builds nothing.
        if (Validate.isEmpty(tickets)) {
            showEmpty();
            return;
        }
        showContent();
        // The pager is built only for the first non-empty list. Later calls only ask the existing
        // adapter to redraw with the lists it already holds.
        if (adapter == null) {
            // Filtering applies only when there is more than one ticket. A ticket stays when
            // voyage is empty or equals its departure and arrival ports joined by a hyphen; for
            // example, voyage "A-B" keeps the tickets from A to B. A single ticket is always kept.
            if (tickets.size() > 1) {
                for (Ticket ticket : tickets) {
                    if (voyage.equals(ticket.getDeparturePort() + "-" + ticket.getArrivalPort()) || TextUtils.isEmpty(voyage))
                        filteredTickets.add(ticket);
                }
                tickets = filteredTickets;
            }
            // Filtering can leave nothing, which also shows the empty state.
            if (tickets.isEmpty()) {
                showEmpty();
                return;
            }
            showProgress();
            // One slot per ticket, filled by index, so each bitmap lines up with its ticket in
            // whatever order the generations finish. done is a one-element array so the callbacks
            // can increment it.
            final ArrayList barcodes = new ArrayList(java.util.Collections.nCopies(tickets.size(), null));
            final int[] done = {0};
            for (int i = 0; i < tickets.size(); i++) {
                String qrCode = tickets.get(i).getQrCode();
                final int finalI = i;
                final ArrayList finalTickets = tickets;
                BarcodeUtils.generateQrCodeBitmapAsObservable(qrCode, mQrCodeSize, mQrCodeSize)
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<Bitmap>() {
                            @Override
                            public void onNext(Bitmap bitmap) {
                                barcodes.set(finalI, bitmap);
                                // The adapter is created only when the last bitmap arrives. For
                                // example, with three tickets finishing in the order 2, 0, 1, the
                                // third callback raises done to 3 and builds the pager.
                                if (++done[0] == finalTickets.size()) {
                                    adapter = new TicketDetailAdapter(TicketDetailActivity.this, finalTickets, barcodes);

                                    tabLayout.setupWithViewPager(mPager, true);

                                    mPager.setAdapter(adapter);

                                    // Sets a 10 dp gap between pages and 80 px padding on each
                                    // side. With clipping off, neighbouring pages show at the
                                    // edges, and up to three pages are kept alive on each side of
                                    // the current one.
                                    mPager.setPageMargin(dpToPx(10));
                                    mPager.setClipToPadding(false);
                                    mPager.setOffscreenPageLimit(3);
                                    mPager.setPadding(80, 0, 80, 0);
                                    showContent();
                                }
                            }
                        });
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        // Scales by screen density and rounds; for example, at density 2.0, 10 dp becomes 20 px,
        // and at 1.5 it becomes 15.
        return Math.round(dp * displayMetrics.density);
    }


    private void handleIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final String pnr = extras.getString("pnr");
            final String name = extras.getString("name");
            final String vComp = extras.getString("voyagename");
            final String phone = extras.getString("phone");
            mPresenter = new TicketDetailPresenter(this, pnr, name, vComp, phone);
            mPresenter.getTicketDetail();
        }
    }



    /**
     * Pager adapter over the filtered tickets and the bitmaps at matching indexes. Each page is
     * inflated fresh and bound by looking up its views directly.
     */
    class TicketDetailAdapter extends PagerAdapter {

        private ArrayList<Ticket> mTickets;
        private ArrayList<Bitmap> mBarcodes;
        private Context mContext;
        /**
         * The ticket of the page being instantiated. setupTicket reads it together with the view
         * fields just assigned, so both refer only to the most recent page.
         */
        private Ticket mData;
        private Subscription mSubscription;

        public TicketDetailAdapter(Context context, ArrayList<Ticket> data, ArrayList<Bitmap> b) {
            this.mContext = context;
            this.mTickets = data;
            this.mBarcodes = b;
        }


        @BindView(R.id.qr_code)
        ImageView ivQrCode;

        @BindView(R.id.iv_passenger_type)
        ImageView ivPassType;

        @BindView(R.id.pnrCode)
        FTextView tvPnr;

        @BindView(R.id.tvPassenger)
        FTextView tvName;

        @BindView(R.id.tv_passenger_type)
        FTextView tvType;

        @BindView(R.id.tvSeat)
        FTextView tvSeat;

        @BindView(R.id.tvSaloon)
        FTextView tvSaloon;

        @BindView(R.id.tvDate)
        FTextView tvDate;

        @BindView(R.id.tvTime)
        FTextView tvTime;

        @BindView(R.id.tvFrom)
        FTextView tvFrom;

        @BindView(R.id.tvTo)
        FTextView tvTo;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.fragment_ticket_detail_new, container, false);


            mData = mTickets.get(position);

            ivQrCode = v.findViewById(R.id.qr_code);
            ivPassType = v.findViewById(R.id.iv_passenger_type);
            tvPnr = v.findViewById(R.id.pnrCode);
            tvName = v.findViewById(R.id.tvPassenger);
            tvType = v.findViewById(R.id.tv_passenger_type);
            tvSeat = v.findViewById(R.id.tvSeat);
            tvSaloon = v.findViewById(R.id.tvSaloon);
            tvDate = v.findViewById(R.id.tvDate);
            tvTime = v.findViewById(R.id.tvTime);
            tvFrom = v.findViewById(R.id.tvFrom);
            tvTo = v.findViewById(R.id.tvTo);
            // Any failure while setting the bitmap, such as a missing index, is swallowed, and the
            // QR image stays as inflated.
            try {
                ivQrCode.setImageBitmap(mBarcodes.get(position));
            } catch (Exception e) {
            }
            // Must come after the lookups above, since setupTicket writes into those fields.
            setupTicket();
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed rather than cached, and instantiateItem rebuilds them when they
            // are needed again.
            container.removeView((View) object);

        }

        @Override
        public int getCount() {
            return mTickets.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        private void setupTicket() {

            tvPnr.setText(this.mData.getPnr());
            tvName.setText(this.mData.getName());
            tvType.setText(this.mData.getCategory());
            tvSeat.setText(this.mData.getSeatNo());
            tvSaloon.setText(this.mData.getSaloonName());
            // Reformats the date from the year-month-day source pattern into a display pattern of
            // day, full month name, year and short weekday.
            tvDate.setText(DateUtil.format(this.mData.getDate(), "yyyy-MM-dd", "dd MMMM yyyy EEE"));
            tvTime.setText(this.mData.getDepartureTime());
            tvFrom.setText(this.mData.getDeparturePort());
            tvTo.setText(this.mData.getArrivalPort());
        }


    }
}
