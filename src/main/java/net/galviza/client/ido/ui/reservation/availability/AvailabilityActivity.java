/*
 * Shows the voyages available for one leg of a trip, departure or return, with a three-day bar of
 * lowest fares above the list, and passes the chosen voyage on to reservation. The static start
 * methods pack the requests, cart and flags into intent extras. onCreate calls handleIntent, which
 * unpacks them, fills the header and creates and starts the AvailabilityPresenter. The presenter
 * then calls back through the contract methods: showVoyages refreshes the day bar and the adapter,
 * setVoyage either opens this screen again for the return leg or asks for a reservation, and
 * onComplete moves on to the next screen.
 */
package net.galviza.client.ido.ui.reservation.availability;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Quota;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.TimeTable;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.data.model.response.TicketPriceResponse;
import net.galviza.client.ido.ui.base.NavigationListActivity;
import net.galviza.client.ido.ui.reservation.passengerInfo.PassengerInfoActivity;
import net.galviza.client.ido.ui.ticket.change.summary.TicketChangeSummaryActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Formatter;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;

import org.parceler.Parcels;

public class AvailabilityActivity extends NavigationListActivity implements AvailabilityContract.View {

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.departure_voyage)
    FrameLayout lDeparture;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.tvTo)
    TextView tvTo;
    @BindView(R.id.layoutTripType)
    LinearLayout layoutTripType;
    @BindView(R.id.tvTripType)
    TextView tvTripType;

    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_date1)
    TextView tvDate1;
    @BindView(R.id.tv_date2)
    TextView tvDate2;
    @BindView(R.id.tv_date3)
    TextView tvDate3;
    @BindView(R.id.tv_desc1)
    TextView tvDesc1;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.v_line2)
    View vLine2;
    @BindView(R.id.v_line3)
    View vLine3;
    @BindView(R.id.iv_prev_date)
    ImageView ivPrevDate;

    /**
     * Assigned only in handleIntent, and only when the intent carries extras; every callback,
     * click handler and onDestroy reads it.
     */
    private AvailabilityPresenter mPresenter;
    /**
     * Created on the first non-empty showVoyages and kept, so later results are reloaded into the
     * same adapter instead of replacing it.
     */
    private AvailabilityAdapter mAdapter;

    Constants.VoyageType voyageType;

    /**
     * Entry point for a normal booking: isTicketChange is false, and type decides which request
     * fills the header and which selection the presenter gets ("departure" or anything else for
     * return).
     */
    public static void start(
            Context context,
            VoyageRequest departureVoyageRequest,
            VoyageRequest returnVoyageRequest,
            Cart cart,
            String type
    ) {
        Intent intent = new Intent(context, AvailabilityActivity.class);
        intent.putExtra("departure", Parcels.wrap(departureVoyageRequest));
        intent.putExtra("return", Parcels.wrap(returnVoyageRequest));
        intent.putExtra("cart", Parcels.wrap(cart));
        intent.putExtra("type", type);
        intent.putExtra("isTicketChange", false);
        Navi.newScene(context).intent(intent).build();
    }

    /**
     * Entry point for changing an existing ticket: there is no return request, so handleIntent
     * hides the trip-type row; contactPerson, pnr and item are read back in onComplete, and item
     * is also handed to the presenter.
     */
    public static void start(Context context,
                             VoyageRequest departureVoyageRequest,
                             Cart cart,
                             TicketDetailResponse.TicketDetailContactPerson contactPerson,
                             String pnr,
                             TicketDetailResponse.TicketDetailVoyage item) {
        Intent intent = new Intent(context, AvailabilityActivity.class);
        intent.putExtra("departure", Parcels.wrap(departureVoyageRequest));
        intent.putExtra("cart", Parcels.wrap(cart));
        intent.putExtra("type", "departure");
        intent.putExtra("isTicketChange", true);
        intent.putExtra("contactPerson", contactPerson);
        intent.putExtra("pnr", pnr);
        intent.putExtra("item", item);
        Navi.newScene(context).intent(intent).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availability_new);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_header));
        tvTitle.setText(R.string.buy_ticket);
        // Runs after setContentView because it writes the header views and creates mPresenter,
        // which later callbacks rely on.
        handleIntent();
        tvTitle.setText(R.string.buy_ticket);
        if (Constants.isLollipop()) {
            setEnterTransition(new Slide(Gravity.BOTTOM));
        }
        // The middle of the three day slots starts highlighted.
        setActiveDay(1);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        mPresenter.getAvailability();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the app service while this screen is in front; onComplete starts it again before
        // leaving for the next screen.
        IdoApp.stopService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    @Override
    public void showConnectionError() {
        showContent();
        if (!isFinishing()) {
            DialogUtil.showConnectionErrorDialog(this);
        }
    }

    @Override
    public void showError(Throwable error) {
        showContent();
        if (!isFinishing()) {
            DialogUtil.showAlertDialog(this, error);
        }
    }

    @Override
    public void showError(@StringRes int messageId) {
        showContent();
        if (!isFinishing()) {
            DialogUtil.showSingleChoiceAlertDialog(this, messageId);
        }
    }

    @Override
    public void showError(CharSequence message) {
        showContent();
        if (!isFinishing()) {
            DialogUtil.showSingleChoiceAlertDialog(this, message);
        }
    }

    @Override
    public void onComplete(Reservation reservation, String pos,
                           CalculateTotalPriceResponse response) {
        IdoApp.startService();

        // The ticket-change flag and the contactPerson, item and pnr extras come from the second
        // start method; route endpoints come from the presenter's departure voyage.
        if (getIntent() != null && getIntent().getBooleanExtra("isTicketChange", false)) {
            TicketChangeSummaryActivity.start(this, reservation,
                    (TicketDetailResponse.TicketDetailContactPerson) getIntent().getParcelableExtra("contactPerson"),
                    (TicketDetailResponse.TicketDetailVoyage) getIntent().getParcelableExtra("item"),
                    getIntent().getStringExtra("pnr"),
                    mPresenter.getDepartureVoyage().getDeparture(),
                    mPresenter.getDepartureVoyage().getArrival(), pos,
                    response);
        } else {
            PassengerInfoActivity.start(this, reservation);
        }
        showContent();
    }

    @Override
    public void setVoyageName(String name) {

    }

    @Override
    public void setVoyage(Voyage voyage) {
        if (mPresenter.getReturnVoyage() != null && mPresenter.getReturnVoyage().getQuota() == null)
            start(
                    AvailabilityActivity.this,
                    mPresenter.getDepartureVoyage(), mPresenter.getReturnVoyage(),
                    mPresenter.getCart(), "return");
        else
            mPresenter.makeReservation();
    }

    @Override
    public void setPrice(Double price, String priceCurrency) {
        Log.d("VARIABLE", "Price: " + price.toString());
    }

    /**
     * Reports the number of voyages through the base setWis; for 4 voyages the map holds "4" under
     * its count key.
     */
    private void sendStats(ArrayList<Voyage> voyages) {
        Map<String, String> map = new HashMap<>();
        map.put("p", "TicketType");
        map.put("idorzvresn", "" + voyages.size());
        setWis(map, null);
    }

    @Override
    public void showVoyages(TimeTable timeTable, Constants.Selection selection) {
        Log.d("DEBUG", "showVoyages");
        ArrayList<Voyage> voyages = timeTable.getVoyages();

        // The day bar is refreshed even when the list is empty, so the fares and dates stay in
        // step with the chosen day.
        setDayBar(voyages);

        if (Validate.isEmpty(voyages)) {
            showEmpty();
        } else {
            sendStats(voyages);
            showContent();
            // Passes the current voyageType to the presenter on every non-empty result, before the
            // adapter is built or reloaded.
            mPresenter.setSelectedVoyageType(voyageType);

            if (getAdapter() == null) {
                // The adapter gets the return voyage when the presenter is in return mode,
                // otherwise the departure voyage.
                mAdapter = new AvailabilityAdapter(
                        this,
                        selection,
                        voyages,
                        voyageType,
                        mPresenter.isReturn() ? mPresenter.getReturnVoyage() : mPresenter.getDepartureVoyage(),
                        getSupportFragmentManager()
                );
                setHasFixedSize(true);
                setAdapter(mAdapter);
            } else {
                mAdapter.reload(voyages, voyageType);
            }
        }
    }

    /**
     * Fills the three day slots, either from the fare response or, when it is missing, from the
     * presenter's dates alone.
     */
    private void setDayBar(ArrayList<Voyage> voyages) {
        setPrevButtonEnabled();
        TicketPriceResponse ticketPriceResponse = mPresenter.getTicketPriceResponse();
        if (ticketPriceResponse != null && ticketPriceResponse.departureVoyage != null) {
            // With fewer than three fare entries nothing in the bar changes, because this if has
            // no else.
            if (ticketPriceResponse.departureVoyage.size() >= 3) {

                // Currency comes from the first source that gives a non-empty value: the departure
                // voyage's quota, then the return voyage's quota, then the first listed voyage's
                // quota or its first entry in getQuotas.
                String priceCurrency = "";
                if (mPresenter.getDepartureVoyage() != null && mPresenter.getDepartureVoyage().getQuota() != null) {
                    priceCurrency = mPresenter.getDepartureVoyage().getQuota().getPriceCurrency();
                }
                if (priceCurrency.length() == 0)
                    if (mPresenter.getReturnVoyage() != null && mPresenter.getReturnVoyage().getQuota() != null) {
                        priceCurrency = mPresenter.getReturnVoyage().getQuota().getPriceCurrency();
                    }
                if (priceCurrency.length() == 0)
                    if (voyages != null && voyages.size() > 0) {
                        if (voyages.get(0).getQuota() != null) {
                            priceCurrency = voyages.get(0).getQuota().getPriceCurrency();
                        } else if (voyages.get(0).getQuotas() != null && voyages.get(0).getQuotas().size() > 0) {
                            priceCurrency = ((Quota) voyages.get(0).getQuotas().get(0)).getPriceCurrency();
                        }
                    }

                // A minimum fare of zero or below counts as no voyage that day. Example: minimums
                // 120, 0, 95 show prices in slots one and three and "voyage not found" in slot
                // two.
                if (mPresenter.getDayMinPrice(0) > 0) {
                    tvPrice1.setText(Formatter.format(this, mPresenter.getDayMinPrice(0), priceCurrency));
                    tvDesc1.setText(getString(R.string.lowest_fee));
                } else {
                    tvPrice1.setText("");
                    tvDesc1.setText(getString(R.string.voyage_not_found));
                }
                if (mPresenter.getDayMinPrice(1) > 0) {
                    tvPrice2.setText(Formatter.format(this, mPresenter.getDayMinPrice(1), priceCurrency));
                    tvDesc2.setText(getString(R.string.lowest_fee));
                } else {
                    tvPrice2.setText("");
                    tvDesc2.setText(getString(R.string.voyage_not_found));
                }
                if (mPresenter.getDayMinPrice(2) > 0) {
                    tvPrice3.setText(Formatter.format(this, mPresenter.getDayMinPrice(2), priceCurrency));
                    tvDesc3.setText(getString(R.string.lowest_fee));
                } else {
                    tvPrice3.setText("");
                    tvDesc3.setText(getString(R.string.voyage_not_found));
                }
                // Slot dates always come from the first three entries of departureVoyage,
                // whichever leg is shown.
                tvDate1.setText(DateUtil.format(ticketPriceResponse.departureVoyage.get(0).date, "dd MMM"));
                tvDate2.setText(DateUtil.format(ticketPriceResponse.departureVoyage.get(1).date, "dd MMM"));
                tvDate3.setText(DateUtil.format(ticketPriceResponse.departureVoyage.get(2).date, "dd MMM"));
            }
        } else {
            // Without fare data the prices are cleared, while the description texts keep their
            // previous values; dates are filled only when the presenter has exactly three of them.
            tvPrice1.setText("");
            tvPrice2.setText("");
            tvPrice3.setText("");
            ArrayList<Date> dates = mPresenter.getDates();
            if (dates != null && dates.size() == 3) {
                try {
                    tvDate1.setText(DateUtil.format(dates.get(0), "dd MMM"));
                    tvDate2.setText(DateUtil.format(dates.get(1), "dd MMM"));
                    tvDate3.setText(DateUtil.format(dates.get(2), "dd MMM"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Highlighting is reapplied from the presenter, so a day change made there shows in the
        // bar.
        setActiveDay(mPresenter.getSelectedDay());
    }

    /**
     * Does nothing without extras, and in that case mPresenter stays unset.
     */
    private void handleIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            VoyageRequest departureVoyageRequest = Parcels.unwrap(extras.getParcelable("departure"));
            VoyageRequest returnVoyageRequest = Parcels.unwrap(extras.getParcelable("return"));
            Cart cart = Parcels.unwrap(extras.getParcelable("cart"));
            String type = extras.getString("type");
            Boolean isTicketChange = extras.getBoolean("isTicketChange");
            TicketDetailResponse.TicketDetailVoyage item = extras.getParcelable("item");

            // The trip-type row is shown only when a return request exists, that is for round
            // trips.
            if (returnVoyageRequest == null) {
                layoutTripType.setVisibility(View.GONE);
            } else {
                layoutTripType.setVisibility(View.VISIBLE);
            }

            Constants.Selection selection;
            // Only the exact value "departure" selects the departure leg; any other value uses the
            // return request, which must then be non-null.
            if (type.equals("departure")) {
                selection = Constants.Selection.DEPARTURE;
                tvDate.setText(DateUtil.format(departureVoyageRequest.getDate(), "dd MMMM yyyy EEEE"));
                tvFrom.setText(departureVoyageRequest.getDeparture().getPort().getName());
                tvTo.setText(departureVoyageRequest.getArrival().getPort().getName());
                tvTripType.setText(R.string.departure);
            } else {
                selection = Constants.Selection.RETURN;
                tvDate.setText(DateUtil.format(returnVoyageRequest.getDate(), "dd MMMM yyyy EEEE"));
                tvFrom.setText(returnVoyageRequest.getDeparture().getPort().getName());
                tvTo.setText(returnVoyageRequest.getArrival().getPort().getName());
                tvTripType.setText(R.string.arrival);
            }
            mPresenter = new AvailabilityPresenter(this,
                    cart,
                    departureVoyageRequest,
                    returnVoyageRequest,
                    selection,
                    item);
            mPresenter.start();
        }
    }

    private void setActiveDay(int day) {
        // Day indices 0 to 2 map to slots one to three: the chosen slot gets the dark colour and
        // its underline, the others are greyed and hide their line. Any other index leaves no slot
        // highlighted.
        tvDate1.setTextColor(day == 0 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        tvPrice1.setTextColor(day == 0 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        tvDesc1.setTextColor(day == 0 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        tvDate2.setTextColor(day == 1 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        tvPrice2.setTextColor(day == 1 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        tvDesc2.setTextColor(day == 1 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        tvDate3.setTextColor(day == 2 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        tvPrice3.setTextColor(day == 2 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        tvDesc3.setTextColor(day == 2 ? getResources().getColor(R.color.black20) : getResources().getColor(R.color.gray_warm));
        vLine1.setVisibility(day == 0 ? View.VISIBLE : View.GONE);
        vLine2.setVisibility(day == 1 ? View.VISIBLE : View.GONE);
        vLine3.setVisibility(day == 2 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.lay_day1)
    void day1Selected() {
        mPresenter.changeDay(0);
        setActiveDay(0);
    }

    @OnClick(R.id.lay_day2)
    void day2Selected() {
        mPresenter.changeDay(1);
        setActiveDay(1);
    }

    @OnClick(R.id.lay_day3)
    void day3Selected() {
        mPresenter.changeDay(2);
        setActiveDay(2);
    }

    @OnClick(R.id.lay_prev_date)
    void prevDateClick() {
        mPresenter.getPrevDays();
        setPrevButtonEnabled();
    }

    @OnClick(R.id.lay_next_date)
    void nextDateClick() {
        mPresenter.getNextDays();
        setPrevButtonEnabled();
    }

    private void setPrevButtonEnabled() {
        // The back arrow is tinted white when the presenter reports earlier days are available,
        // and grey otherwise.
        ColorStateList colorStateList = AppCompatResources.getColorStateList(this, mPresenter.isPrevAvailable() ? R.color.white : R.color.gray);
        ImageViewCompat.setImageTintList(ivPrevDate, colorStateList);
    }

    @OnClick(R.id.imgBack)
    void back() {
        finish();
    }

    @Override
    public Map<String, String> getMap() {
        return null;
    }
}
