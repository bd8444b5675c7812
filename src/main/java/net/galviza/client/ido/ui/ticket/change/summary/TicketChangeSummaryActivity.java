/*
 * Shows the summary screen for changing a booked voyage ticket. start packs the reservation, old
 * ticket details, PNR, locations, new quota id and price response into intent extras, and onCreate
 * unpacks them in handleIntent to build the presenter and fill the departure header. The presenter
 * reports back through the contract callbacks: showSummary renders the departure breakdown of
 * vehicles, passengers, infants, pets and service fee into lSummary, and complete fills the
 * price-difference rows. The ticket-free-change callbacks close this screen and open the success
 * or error screen. The Done button requires the agreement switch, then either completes the change
 * directly or opens payment, depending on the price difference the presenter holds.
 */
package net.galviza.client.ido.ui.ticket.change.summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Pet;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Summary;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.ResponseTicketChangePriceDifferent;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.data.model.response.ticketChangeFreeResponse.TicketChangeFreeResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.reservation.payment.PaymentActivity;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.ui.ticket.change.error.TicketChangeErrorActivity;
import net.galviza.client.ido.ui.ticket.change.success.TicketChangeSuccessActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.StringUtil;
import net.galviza.support.BaseApp;
import net.galviza.support.util.Formatter;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;
import net.galviza.support.util.ViewUtil;
import net.galviza.support.view.FTextView;

public class TicketChangeSummaryActivity extends NavigationActivity implements TicketChangeSummaryContract.View {

    /**
     * Fields annotated with BindView are filled by ButterKnife from the given view ids, and the
     * code here only touches them after setContentView has run in onCreate.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    /**
     * The switch the user must turn on before Done proceeds; tvAgrementError and vErrorAgreement
     * are the error views shown when it is off.
     */
    @BindView(R.id.transportation_agreement)
    SwitchCompat chkAgreement;
    @BindView(R.id.transportation_agreement_hint)
    FTextView tvTransportation;
    @BindView(R.id.tvAgrementError)
    TextView tvAgrementError;
    @BindView(R.id.agreement_layout)
    RelativeLayout agreementLayout;
    @BindView(R.id.subTotalLayout)
    LinearLayout subTotalLayout;
    @BindView(R.id.servicefeePriceLabel)
    TextView servicefeePriceLabel;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.notRefundedServiceFeeLayout)
    LinearLayout notRefundedServiceFeeLayout;
    @BindView(R.id.subTotalPriceLabel)
    TextView subTotalPriceLabel;
    @BindView(R.id.layoutNoPenaltyAmount)
    LinearLayout layoutNoPenaltyAmount;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.view_error_agreement)
    View vErrorAgreement;
    @BindView(R.id.done)
    Button btnDone;
    @BindView(R.id.summary)
    LinearLayout lSummary;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvFrom)
    TextView tvFrom;
    @BindView(R.id.tvTo)
    TextView tvTo;
    @BindView(R.id.layTripType)
    LinearLayout layTripType;
    @BindView(R.id.ivVoyageType)
    ImageView ivVoyageType;
    @BindView(R.id.tvVoyageType)
    TextView tvVoyageType;
    /**
     * Header total. handleIntent first writes the presenter's total price here, then addViewNew
     * overwrites it with the leg total plus insurance. The locals named tvPrice inside addViewNew
     * shadow this field.
     */
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    /**
     * Created in handleIntent only when the launch intent has extras; showSummary, addViewNew and
     * btnDoneOnClick read it without a null check.
     */
    private TicketChangeSummaryPresenter mPresenter;
    /**
     * Price split computed in showSummary. ticketPrice is the leg totals minus their service fees,
     * and serviceFee is the summed fees. The per-leg fees decide whether addViewNew shows a fee
     * row.
     */
    private double ticketPrice = 0;
    private double serviceFee = 0;
    private double departureServiceFee = 0;
    private double returnServiceFee = 0;
    private double mTotalInsurancePrice;
    /**
     * Both flags are reset to true on every showSummary call.
     */
    private boolean isFirstSelectionDeparture = true;
    private boolean isFirstSelectionReturn = true;
    /**
     * Set from showSummary's arguments; mReturnSum is null whenever the presenter passes no return
     * sum.
     */
    private CalculateTotalPriceResponse mDepartureSum = null;
    private CalculateTotalPriceResponse mReturnSum = null;


    /**
     * Builds the launch intent. The extra keys used here must match the ones handleIntent reads
     * back, and the Parcelable arguments travel as parcels inside the intent. The finished intent
     * is handed to Navi.newScene for the given context.
     */
    public static void start(Context context, Reservation reservation, TicketDetailResponse.TicketDetailContactPerson ticketDetailContactPerson,
                             TicketDetailResponse.TicketDetailVoyage ticketDetailVoyage, String pnr, Location fromLocation, Location toLocation,
                             String newQuotaId, CalculateTotalPriceResponse calculateTotalPriceResponse) {

        Intent intent = new Intent(context, TicketChangeSummaryActivity.class);
        intent.putExtra("reservation", reservation);
        intent.putExtra("contactPerson", ticketDetailContactPerson);
        intent.putExtra("item", ticketDetailVoyage);
        intent.putExtra("pnr", pnr);
        intent.putExtra("fromLocation", fromLocation);
        intent.putExtra("toLocation", toLocation);
        intent.putExtra("newQuotaId", newQuotaId);
        intent.putExtra("priceResponse", calculateTotalPriceResponse);

        Navi.newScene(context)
                .intent(intent)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent and setAgreements both write into views of this layout, so the layout has
        // to be set before either of them runs.
        setContentView(R.layout.activity_ticket_change_summary);

        tvTitle.setText(R.string.ticket_update);

        handleIntent();
        setAgreements();
        // Checking the switch clears the errors that btnDoneOnClick shows. Unchecking changes
        // nothing, so the error only reappears on the next Done tap. The underline is set
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        chkAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvAgrementError.setVisibility(View.GONE);
                    vErrorAgreement.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public Map<String, String> getMap() {
        // Returns a one-entry map whose p key names this screen.
        Map<String, String> m = new HashMap<>();
        m.put("p", "TicketChangeSummary");
        return m;
    }

    @OnClick(R.id.iv_back)
    void onBackClick() {
        // The back icon behaves exactly like the system back action.
        onBackPressed();
    }

    /**
     * Reads back the extras written by start and wires up the presenter. With no extras nothing
     * happens: mPresenter stays null and the header is left unfilled.
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Reservation reservation = bundle.getParcelable("reservation");
            TicketDetailResponse.TicketDetailContactPerson ticketDetailContactPerson = bundle.getParcelable("contactPerson");
            TicketDetailResponse.TicketDetailVoyage ticketDetailVoyage = bundle.getParcelable("item");
            String mPnr = bundle.getString("pnr");
            Location fromLocation = bundle.getParcelable("fromLocation");
            Location toLocation = bundle.getParcelable("toLocation");
            String newQuotaId = bundle.getString("newQuotaId");
            CalculateTotalPriceResponse calculateTotalPriceResponse = bundle.getParcelable("priceResponse");

            mPresenter = new TicketChangeSummaryPresenter(this, reservation, ticketDetailContactPerson, ticketDetailVoyage,
                    mPnr, fromLocation, toLocation, newQuotaId, calculateTotalPriceResponse);
            // The header below reads the reservation and price response back through the
            // presenter's getters rather than through the local variables.
            mPresenter.start();

            // Insurance is totalled from the reservation taken from the extras, before any summary
            // is drawn.
            calcTotalInsurancePrice(reservation);

            // The header always describes the departure leg: its date, time, departure and arrival
            // ports, and voyage type text and icon.
            tvDate.setText(DateUtil.format(mPresenter.getReservation().getDepartureDate(), "dd MMMM yyyy EEEE"));
            tvTime.setText(mPresenter.getReservation().getDepartureVoyage().getDepartureTime());
            tvFrom.setText(mPresenter.getReservation().getDepartureVoyage().getDeparturePort().getName());
            tvTo.setText(mPresenter.getReservation().getDepartureVoyage().getArrivalPort().getName());
            tvVoyageType.setText(StringUtil.convertVoyageType(this, mPresenter.getReservation().getDepartureVoyageType().getStringId()));
            ivVoyageType.setImageDrawable(ContextCompat.getDrawable(this, mPresenter.getReservation().getDepartureVoyageType().getIconId()));
            // %.0f rounds to a whole number in the device locale, e.g. 249.6 is shown as 250.
            tvPrice.setText(String.format(Locale.getDefault(), "%.0f", mPresenter.getPriceResponse().getTotalPrice()));

        }

    }

    /**
     * Fills the price-difference rows. The non-refunded fee is the gap between the difference
     * including service fee and the plain difference, e.g. 120 - 100 = 20.
     */
    @Override
    public void complete(ResponseTicketChangePriceDifferent responseTicketChangePriceDifferent) {

        showContent();
        btnDone.setClickable(true);

        double newPrice = responseTicketChangePriceDifferent.getTotalDifferenceWithServiceFeeForApiTest();
        double oldPrice = responseTicketChangePriceDifferent.getTotalDifference();
        double notReFoundedServiceFee = newPrice - oldPrice;

        // A zero difference shows the no-penalty row. Otherwise the penalty and fee rows each
        // appear only when their amount is nonzero; rows are made visible here but never hidden.
        if (responseTicketChangePriceDifferent.getTotalDifference() == 0) {
            layoutNoPenaltyAmount.setVisibility(View.VISIBLE);
        } else {
            layoutNoPenaltyAmount.setVisibility(View.GONE);
            if (responseTicketChangePriceDifferent.getTotalPenaltyFee() != 0) {
                subTotalLayout.setVisibility(View.VISIBLE);
                subTotalPriceLabel.setText(String.format(Locale.getDefault(), "%.0f %s",
                        responseTicketChangePriceDifferent.getTotalPenaltyFee(),
                        "\u20ba"));
            }
            if (notReFoundedServiceFee != 0) {
                notRefundedServiceFeeLayout.setVisibility(View.VISIBLE);
                // Math.abs keeps the shown fee positive even when the difference with fee is below
                // the plain difference, e.g. 80 - 100 is shown as 20.
                servicefeePriceLabel.setText(String.format(Locale.getDefault(), "%.0f %s",
                        Math.abs(responseTicketChangePriceDifferent.getTotalDifferenceWithServiceFeeForApiTest() - responseTicketChangePriceDifferent.getTotalDifference()),
                        "\u20ba"));
            }
        }

        // Subtracting the fee brings newPrice back to the plain total difference, so the headline
        // price excludes the non-refunded fee: 120 - 20 = 100.
        newPrice -= notReFoundedServiceFee;

        price.setText(String.format(Locale.getDefault(), "%.0f %s", newPrice, "\u20ba"));

    }

    @Override
    public void unCompleteTicketFreeChange(String errorMessage) {
        // The screen closes before the error screen opens. finish only schedules the close, so
        // this activity is still usable as the context for start.
        finish();
        TicketChangeErrorActivity.start(this, errorMessage);
    }

    @Override
    public void completeTicketFreeChange(TicketChangeFreeResponse ticketChangeFreeResponse) {
        // Same close-then-open order as the error path; the success screen gets the code from the
        // response.
        finish();
        TicketChangeSuccessActivity.start(this, ticketChangeFreeResponse.getCode(), false);
    }

    /**
     * The agreement switch gates everything. When it is unchecked, the scroll view moves to the
     * agreement block and both error views show. When it is checked, a total difference of zero or
     * less completes the change through the presenter with no payment, while a positive difference
     * opens PaymentActivity.
     */
    @OnClick(R.id.done)
    public void btnDoneOnClick() {

        if (!chkAgreement.isChecked()) {
            ViewUtil.requestFocus(mScrollView, agreementLayout);
            tvAgrementError.setVisibility(View.VISIBLE);
            vErrorAgreement.setVisibility(View.VISIBLE);

        } else if (!(mPresenter.getmTicketChangePriceDifferent().getTotalDifference() > 0)) {
            // The negated comparison also takes this branch when the difference is NaN, since
            // every comparison with NaN is false.
            mPresenter.postTicketChangeComplete();
        } else {
            // Payment receives the penalty fee, the difference including service fee, the
            // presenter's service fee, the old ticket's quota code, the new quota id and the
            // presenter's completion request body. The presenter must already hold a non-null
            // price difference.
            PaymentActivity.start(this, mPresenter.getmTicketChangePriceDifferent().getTotalPenaltyFee(),
                    mPresenter.getmTicketChangePriceDifferent().getTotalDifferenceWithServiceFeeForApiTest(),
                    mPresenter.getServiceFee(),
                    mPresenter.getReservation(),
                    mPresenter.getPnr(),
                    mPresenter.getOldTicket().getQuotaCode(),
                    mPresenter.getNewQuotaId(),
                    mPresenter.getTicketChangeCompleteBody());
        }
    }

    /**
     * Entry point for the breakdown. Nothing is drawn until the presenter holds a price
     * difference, and a missing departure sum shows the empty state instead. Only the departure
     * leg is rendered, even when a return sum is given.
     */
    @Override
    public void showSummary(Reservation reservation, CalculateTotalPriceResponse departureSum, CalculateTotalPriceResponse returnSum,
                            TicketDetailResponse ticketDetailResponse) {

        if (mPresenter.getmTicketChangePriceDifferent() == null) {
            return;
        }

        if (departureSum == null) {
            showEmpty();
            return;
        }

        // For a round trip the fees of both legs are split out of the totals. For example,
        // departure 500 with fee 20 and return 300 with fee 10 give ticketPrice 770 and serviceFee
        // 30.
        if (returnSum != null) {
            departureServiceFee = departureSum.getServicefee();
            returnServiceFee = returnSum.getServicefee();
            ticketPrice = (departureSum.getTotalPrice() + returnSum.getTotalPrice()) -
                    (departureSum.getServicefee() + returnSum.getServicefee());
            serviceFee = departureSum.getServicefee() + returnSum.getServicefee();

        } else {
            departureServiceFee = departureSum.getServicefee();
            ticketPrice = departureSum.getTotalPrice() - departureSum.getServicefee();
            serviceFee = departureSum.getServicefee();
        }

        isFirstSelectionDeparture = true;
        isFirstSelectionReturn = true;

        mDepartureSum = departureSum;
        mReturnSum = returnSum;

        // The fee fields above must be set first, because addViewNew reads departureServiceFee to
        // decide whether to show the fee row.
        addViewNew(reservation, departureSum, "departure", ticketDetailResponse);

        showContent();
    }

    /**
     * Builds one leg's breakdown in a fresh item_summary_new view and appends it to lSummary.
     * Nothing removes earlier blocks, so every call adds another one. type selects which vehicles
     * and pets belong to the leg and which seat and fee layout is used. Passenger and infant rows
     * always come from the departure voyage of ticketDetailResponse.
     */
    private void addViewNew(Reservation reservation, CalculateTotalPriceResponse calculateTotalPriceResponse, String type, TicketDetailResponse ticketDetailResponse) {

        if (calculateTotalPriceResponse == null) {
            return;
        }

        int passengerCount = 0;
        int petCount = 0;
        int infantCount = 0;
        int vChildCount = 0;

        // Inflated with lSummary as the parent only to get layout params, without attaching; the
        // block is added at the end, once all sections are filled.
        View v = getLayoutInflater().inflate(R.layout.item_summary_new, lSummary, false);
        LinearLayout layoutVehicles = (LinearLayout) v.findViewById(R.id.layoutVehicles);
        LinearLayout layoutPassenger = (LinearLayout) v.findViewById(R.id.layoutPassenger);
        LinearLayout llChilds = (LinearLayout) v.findViewById(R.id.layoutChilds);
        LinearLayout llPets = (LinearLayout) v.findViewById(R.id.layoutPets);
        LinearLayout llSeats = (LinearLayout) v.findViewById(R.id.layoutSeatSelectionDeparture);
        LinearLayout llSeats2 = (LinearLayout) v.findViewById(R.id.layoutSeatSelectionReturn);

        // Overrides handleIntent's header value with this leg's total plus departure insurance. No
        // Locale is passed here, so the default locale does the formatting.
        tvPrice.setText(String.format("%.0f", calculateTotalPriceResponse.getTotalPrice() + mPresenter.getmTotalInsurancePriceDepart()));

        if (reservation.getReturnVoyage() == null)
            layTripType.setVisibility(View.GONE);

        // Vehicle Summary
        if (Validate.isEmpty(calculateTotalPriceResponse.getVehiclePrices())) {
            layoutVehicles.setVisibility(View.GONE);
        } else {
            // Each vehicle on this leg gets its own header and row. Rows are paired by position
            // with the departure passengers: the first matching vehicle takes passenger 0, the
            // second passenger 1, and so on. There must therefore be at least as many passengers
            // as matching vehicles.
            for (Vehicle vehicle : reservation.getVehicles()) {
                if (vehicle.getVoyage().equals(type)) {
                    vChildCount++;
                    layoutVehicles.setVisibility(View.VISIBLE);

                    View header = getLayoutInflater().inflate(R.layout.item_summary_header, layoutVehicles, false);
                    layoutVehicles.addView(header);

                    ImageView imgIcon = (ImageView) header.findViewById(R.id.imgIcon);
                    TextView tvTitle = (TextView) header.findViewById(R.id.tvTitle);
                    TextView tvPrice = (TextView) header.findViewById(R.id.tvPrice);

                    // set header
                    imgIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_vehicle));
                    tvTitle.setText(vehicle.getTypeName());

                    View item = getLayoutInflater().inflate(R.layout.item_summary_passenger_info, layoutVehicles, false);
                    TextView tvName = (TextView) item.findViewById(R.id.tvName);
                    RelativeLayout layoutInsurance = (RelativeLayout) item.findViewById(R.id.layoutInsurance);
                    LinearLayout llSeatSallon = (LinearLayout) item.findViewById(R.id.llSeatSallon);
                    TextView tvSallon = (TextView) item.findViewById(R.id.tvSallon);

                    tvSallon.setVisibility(View.GONE);


                    TicketDetailResponse.TicketDetailPassenger passenger = ticketDetailResponse.getDepartureVoyage().getPassengers().get(vChildCount - 1);

                    if (passenger != null) {
                        tvName.setText(String.format("%s %s", passenger.getFirstName(), passenger.getSurname()));
                        llSeatSallon.setVisibility(View.GONE);
                        layoutInsurance.setVisibility(View.GONE);
                    }

                    // Shows the unit price of the first summary whose code equals the vehicle
                    // type, e.g. a price of 400 with count 2 shows 200.
                    for (Summary summary : calculateTotalPriceResponse.getVehiclePrices()) {
                        if (vehicle.getType().equals(summary.getCode())) {
                            tvPrice.setText(Formatter.format(this, summary.getPrice() / summary.getCount(), reservation.getTotalPrice().getCurrency()));
                            break;
                        }
                    }

                    layoutVehicles.addView(item);
                }
            }
            // Vehicle prices can exist while no vehicle matches this leg; in that case the section
            // is hidden again.
            if (vChildCount == 0) {
                layoutVehicles.setVisibility(View.GONE);
            }
        }

        // Passengers summary
        if (Validate.isEmpty(calculateTotalPriceResponse.getPassengerPrices())) {
            layoutPassenger.setVisibility(View.GONE);
        } else {
            layoutPassenger.setVisibility(View.VISIBLE);

            View header = getLayoutInflater().inflate(R.layout.item_summary_header, layoutPassenger, false);
            layoutPassenger.addView(header);

            ImageView imgIcon = (ImageView) header.findViewById(R.id.imgIcon);
            TextView tvTitle = (TextView) header.findViewById(R.id.tvTitle);
            TextView tvPrice = (TextView) header.findViewById(R.id.tvPrice);

            // set header
            imgIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger));
            imgIcon.setColorFilter(ContextCompat.getColor(BaseApp.getContext(), R.color.aquaBlue));
            tvTitle.setText(R.string.passengers);

            // Every listed passenger is priced with the adult summary's unit price, whatever the
            // passenger's own type. For example, adult prices of 300 over count 3 with two listed
            // passengers show 100 each and give a header total of 200 plus passenger insurance.
            double adultPrice = 0;
            // passengers already listed under vehicles are skipped
            for (int j = vChildCount; j < ticketDetailResponse.getDepartureVoyage().getPassengers().size(); j++) {
                TicketDetailResponse.TicketDetailPassenger passenger = ticketDetailResponse.getDepartureVoyage().getPassengers().get(j);
                passengerCount++;

                View item = getLayoutInflater().inflate(R.layout.item_summary_passenger_info, layoutPassenger, false);
                TextView tvDriverInside = (TextView) item.findViewById(R.id.tvDriverInside);
                TextView tvName = (TextView) item.findViewById(R.id.tvName);
                TextView tvPassengerAdultPrice = (TextView) item.findViewById(R.id.tvPassengerPrice);
                RelativeLayout layoutInsurance = (RelativeLayout) item.findViewById(R.id.layoutInsurance);
                LinearLayout llSeatSallon = (LinearLayout) item.findViewById(R.id.llSeatSallon);

                tvDriverInside.setVisibility(View.GONE);

                tvName.setText(String.format("%s %s", passenger.getFirstName(), passenger.getSurname()));
                llSeatSallon.setVisibility(View.GONE);
                layoutInsurance.setVisibility(View.GONE);

                Summary summary = calculateTotalPriceResponse.getPassengerPriceSummary(Constants.PassengerType.ADULT.getTypeId());
                if (summary != null) {
                    tvPassengerAdultPrice.setText(Formatter.format(this, summary.getPrice() / summary.getCount(), reservation.getTotalPrice().getCurrency()));
                    adultPrice += summary.getPrice() / summary.getCount();
                }

                layoutPassenger.addView(item);
            }

            tvPrice.setText(Formatter.format(this, adultPrice + mPresenter.getmTotalInsurancePricePassengerDepart(), reservation.getTotalPrice().getCurrency()));
            // When the vehicles took every passenger, the loop adds no rows and the section is
            // hidden, although its header was already added.
            if (passengerCount == 0) {
                layoutPassenger.setVisibility(View.GONE);
            }
        }

        // Child summary
        if (reservation.getInfants().size() == 0) {
            llChilds.setVisibility(View.GONE);

        } else {
            llChilds.setVisibility(View.VISIBLE);

            View header = getLayoutInflater().inflate(R.layout.item_summary_header, llChilds, false);
            llChilds.addView(header);

            ImageView imgIcon = (ImageView) header.findViewById(R.id.imgIcon);
            TextView tvTitle = (TextView) header.findViewById(R.id.tvTitle);
            TextView tvPrice = (TextView) header.findViewById(R.id.tvPrice);

            imgIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.passenger_child));
            tvTitle.setText(R.string.childs);

            for (TicketDetailResponse.TicketDetailPassenger passenger : ticketDetailResponse.getDepartureVoyage().getInfants()) {
                infantCount++;

                View item = getLayoutInflater().inflate(R.layout.item_summary_passenger_info, llChilds, false);
                TextView tvDriverInside = (TextView) item.findViewById(R.id.tvDriverInside);
                TextView tvName = (TextView) item.findViewById(R.id.tvName);
                TextView tvPassengerAdultPrice = (TextView) item.findViewById(R.id.tvPassengerPrice);
                RelativeLayout layoutInsurance = (RelativeLayout) item.findViewById(R.id.layoutInsurance);
                LinearLayout llSeatSallon = (LinearLayout) item.findViewById(R.id.llSeatSallon);

                tvDriverInside.setVisibility(View.GONE);

                tvName.setText(String.format("%s %s", passenger.getFirstName(), passenger.getSurname()));
                llSeatSallon.setVisibility(View.GONE);
                layoutInsurance.setVisibility(View.GONE);

                llChilds.addView(item);
            }

            // Infant rows carry no price. The header shows only the infant insurance for this leg
            // type, and 0 for any type other than departure or return.
            tvPrice.setText(Formatter.format(this, type.equals("departure") ? mPresenter.getmTotalInsurancePriceInfantDepart() + 0 : type.equals("return") ?
                    mPresenter.getmTotalInsurancePriceInfantReturn() + 0 : 0, reservation.getTotalPrice().getCurrency()));
            if (infantCount == 0) {
                llChilds.setVisibility(View.GONE);
            }
        }

        // Pet summary
        if (reservation.getPets().size() == 0) {
            llPets.setVisibility(View.GONE);

        } else {
            llPets.setVisibility(View.VISIBLE);

            View header = getLayoutInflater().inflate(R.layout.item_summary_header, llPets, false);
            llPets.addView(header);

            ImageView imgIcon = (ImageView) header.findViewById(R.id.imgIcon);
            TextView tvTitle = (TextView) header.findViewById(R.id.tvTitle);
            TextView tvPrice = (TextView) header.findViewById(R.id.tvPrice);
            LinearLayout llPetTitle = (LinearLayout) header.findViewById(R.id.llPetTitle);

            llPetTitle.setVisibility(View.VISIBLE);

            // set header
            imgIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.passenger_pet));
            tvTitle.setText(R.string.pet);

            double petPrice = 0;
            // Pet rows are inflated against llChilds for layout params but added to llPets. Each
            // pet is named after the passenger whose cart item id matches its dependent passenger
            // id, so that passenger must exist in the reservation.
            for (Pet pet : reservation.getPets()) {
                if (pet.getVoyage().equals(type)) {
                    petCount++;

                    View item = getLayoutInflater().inflate(R.layout.item_summary_passenger_info, llChilds, false);
                    TextView tvDriverInside = (TextView) item.findViewById(R.id.tvDriverInside);
                    TextView tvName = (TextView) item.findViewById(R.id.tvName);
                    TextView tvPassengerAdultPrice = (TextView) item.findViewById(R.id.tvPassengerPrice);
                    RelativeLayout layoutInsurance = (RelativeLayout) item.findViewById(R.id.layoutInsurance);
                    LinearLayout llSeatSallon = (LinearLayout) item.findViewById(R.id.llSeatSallon);
                    TextView tvSeatNo = (TextView) item.findViewById(R.id.tvSeatNo);
                    TextView tvSallon = (TextView) item.findViewById(R.id.tvSallon);

                    tvDriverInside.setVisibility(View.GONE);
                    tvSeatNo.setVisibility(View.GONE);
                    tvSallon.setVisibility(View.GONE);
                    layoutInsurance.setVisibility(View.GONE);
                    llSeatSallon.setVisibility(View.GONE);

                    tvName.setText(findPassenger(reservation, pet.getDependentPassenger()).getFullName());

                    // Pet prices are looked up in the passenger price list by pet type code. The
                    // first match's unit price is added to the header total; the pet rows
                    // themselves show no price.
                    for (Summary summary : calculateTotalPriceResponse.getPassengerPrices()) {
                        if (pet.getType().equals(summary.getCode())) {
                            petPrice += summary.getPrice() / summary.getCount();
                            break;
                        }
                    }

                    llPets.addView(item);
                }
            }

            tvPrice.setText(Formatter.format(this, petPrice, reservation.getTotalPrice().getCurrency()));
            if (petCount == 0) {
                llPets.setVisibility(View.GONE);
            }
        }

        // Seat summary
        if (type.equals("departure")) {
            llSeats.setVisibility(View.VISIBLE);

            llSeats2.setVisibility(View.GONE);

            View layoutSeats = getLayoutInflater().inflate(R.layout.item_departure_seat, llSeats, false);
            llSeats.addView(layoutSeats);
            if (departureServiceFee != 0) {
                RelativeLayout rl_feeLayout = layoutSeats.findViewById(R.id.rl_departure_fee);
                rl_feeLayout.setVisibility(View.VISIBLE);

                TextView textViewServiceFee = ((TextView) layoutSeats.findViewById(R.id.tv_departure_service_fee));
                textViewServiceFee.setText(Formatter.format(this, departureServiceFee, reservation.getTotalPrice().getCurrency()));
            }
            View seatSelection = layoutSeats.findViewById(R.id.seat_selection_departure);
            seatSelection.setVisibility(View.GONE);
        } else {
            llSeats.setVisibility(View.GONE);

            llSeats2.setVisibility(View.VISIBLE);

            View layoutSeats2 = getLayoutInflater().inflate(R.layout.item_return_seat, llSeats2, false);
            llSeats2.addView(layoutSeats2);
            if (returnServiceFee != 0) {
                RelativeLayout rl_feeLayout = layoutSeats2.findViewById(R.id.rl_return_fee);
                rl_feeLayout.setVisibility(View.VISIBLE);

                TextView textViewServiceFee = ((TextView) layoutSeats2.findViewById(R.id.tv_return_service_fee));
                textViewServiceFee.setText(Formatter.format(this, returnServiceFee, reservation.getTotalPrice().getCurrency()));
            }
            View seatSelection = layoutSeats2.findViewById(R.id.seat_selection_return);
            seatSelection.setVisibility(View.GONE);
        }
        // Attaching last means lSummary only ever receives a fully built block.
        lSummary.addView(v);
    }

    /**
     * Linear search by cart item id; returns null when no passenger matches.
     */
    private Passenger findPassenger(Reservation reservation, String id) {
        for (Passenger passenger : reservation.getPassengers()) {
            if (passenger.getCartItemId().equals(id))
                return passenger;
        }
        return null;
    }

    /**
     * Counts the reservation's passengers whose voyage equals type, such as "departure".
     */
    private int getVoyagePassengerSize(Reservation reservation, String type) {
        int count = 0;
        for (Passenger passenger : reservation.getPassengers()) {
            if (passenger.getVoyage().equals(type))
                count++;
        }
        return count;
    }

    /**
     * Resets and recomputes mTotalInsurancePrice, adding one insurance price per insured passenger
     * and per insured infant. For example, a price of 15 with two insured passengers and one
     * insured infant gives 45. A null reservation keeps the previous total.
     */
    public void calcTotalInsurancePrice(Reservation reservation) {
        if (reservation != null) {
            mTotalInsurancePrice = 0.0;
            for (Passenger passenger : reservation.getPassengers()) {
                mTotalInsurancePrice += passenger.isInsurance() ? reservation.getInsurancePrice().getValue() : 0;
            }
            for (Infant infant : reservation.getInfants()) {
                mTotalInsurancePrice += infant.isInsurance() ? reservation.getInsurancePrice().getValue() : 0;
            }
        }
    }

    /**
     * Set agreements to the {@link TextView}
     */
    private void setAgreements() {

        // The full agreement text is wrapped once. Each of the three link phrases below is passed
        // to StringUtil.setClickableSpan with its own span, which opens StaticContentActivity with
        // the phrase and a fixed content key.
        SpannableString span = new SpannableString(getString(R.string.transportation_agreement));

        final String saleAgreementSpanVehicle = getString(R.string.transportation_agreement_vehicle);
        final String saleAgreementSpanPrivacy = getString(R.string.transportation_agreement_privacy);
        final String saleAgreementSpanCancel = getString(R.string.transportation_agreement_cancel);


        StringUtil.setClickableSpan(span, saleAgreementSpanVehicle, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticContentActivity.start(TicketChangeSummaryActivity.this, saleAgreementSpanVehicle, "mobil-arac-bagaj-kurallari");
            }
        });

        StringUtil.setClickableSpan(span, saleAgreementSpanPrivacy, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticContentActivity.start(TicketChangeSummaryActivity.this, saleAgreementSpanPrivacy, "PrivacyPolicyClass");
            }
        });

        StringUtil.setClickableSpan(span, saleAgreementSpanCancel, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                StaticContentActivity.start(TicketChangeSummaryActivity.this, saleAgreementSpanCancel, "CancelReturnsAndChangesClass");
            }
        });
        tvTransportation.setText(span);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans set
        // above.
        tvTransportation.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
