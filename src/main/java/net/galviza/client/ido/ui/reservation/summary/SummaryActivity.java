/*
 * Shows the ticket summary of a reservation before payment and collects the contact, e-ticket and
 * voucher details that go with it. handleIntent builds a SummaryPresenter from the Reservation
 * extra, fills the departure header and starts the presenter. The presenter reports back through
 * the SummaryContract.View callbacks such as showSummary, showPassengers, setEmail and
 * showVouchers. showSummary derives the ticket price and service fee, then calls addViewNew once
 * per leg to build the passenger, vehicle, infant, pet and seat blocks. done() validates the
 * screen, writes into the presenter's ContactPerson and BillingInfo and calls updateReservation.
 * onComplete then opens PaymentActivity, and a seat change rebuilds the whole summary from the
 * cached per-leg sums.
 */
package net.galviza.client.ido.ui.reservation.summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.BillingInfo;
import net.galviza.client.ido.data.model.ContactPerson;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Pet;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.Summary;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.Voucher;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.VoucherResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.reservation.payment.PaymentActivity;
import net.galviza.client.ido.ui.reservation.summary.seatselection.SeatSelectionActivity;
import net.galviza.client.ido.ui.staticcontent.StaticContentActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.IdoValidator;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.util.StringUtil;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.client.ido.view.IdoSegmentButtonSeatNew;
import net.galviza.support.BaseApp;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.util.Formatter;
import net.galviza.support.util.Navi;
import net.galviza.support.util.ToastUtil;
import net.galviza.support.util.Validate;
import net.galviza.support.util.ViewUtil;
import net.galviza.support.view.FTextView;

public class SummaryActivity extends NavigationActivity implements SummaryContract.View {

    public static ArrayList<Voucher> promotions = new ArrayList<>();

    /**
     * Bound views are only valid after setContentView in onCreate; every handler below assumes
     * they exist.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvFrom)
    TextView tvFrom;

    @BindView(R.id.tvTo)
    TextView tvTo;

    @BindView(R.id.ivVoyageType)
    ImageView ivVoyageType;

    @BindView(R.id.tvVoyageType)
    TextView tvVoyageType;

    @BindView(R.id.layTripType)
    LinearLayout layTripType;

    @BindView(R.id.laySubtotal)
    LinearLayout laySubtotal;

    /**
     * Grand total line, including insurance; it is set from setPrice and from showVouchers.
     */
    @BindView(R.id.price)
    TextView tvTotPrice;

    /**
     * Price shown in the departure header; addViewNew writes it as a whole number.
     */
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.summary)
    LinearLayout lSummary;

    /**
     * Read-only label holding the chosen contact's full name; tapping it opens the passenger
     * picker in selectContactInfo.
     */
    @BindView(R.id.name)
    IdoLabelMaterial spName;

    @BindView(R.id.email)
    IdoEditLabelMaterial etEmail;

    @BindView(R.id.phone)
    IdoEditLabelMaterial etPhone;

    /**
     * E-ticket switch; onTicketEnabled shows or hides the name and national-id fields, and isValid
     * checks them only while it is on.
     */
    @BindView(R.id.ticket)
    SwitchCompat chkTicket;

    @BindView(R.id.ticket_name)
    IdoEditLabel etTicketName;

    @BindView(R.id.ticket_no)
    IdoEditLabel etTicketNo;

    @BindView(R.id.tvTicketInfo)
    TextView tvTicketInfo;

    /**
     * Must be checked before done() goes any further; the error views below are shown by done()
     * and hidden by the listener in onCreate.
     */
    @BindView(R.id.transportation_agreement)
    SwitchCompat chkAgreement;

    @BindView(R.id.add_voucher)
    Button addVoucher;

    @BindView(R.id.tvAgrementError)
    TextView tvAgrementError;

    @BindView(R.id.view_error_agreement)
    View vErrorAgreement;

    @BindView(R.id.transportation_agreement_hint)
    FTextView tvTransportation;

    @BindView(R.id.agreement_layout)
    RelativeLayout agreementLayout;

    /**
     * Voucher code input; its inner EditText is looked up in onCreate and its enabled state gates
     * onVoucher.
     */
    @BindView(R.id.search_view)
    SearchView searchView;

    /**
     * Info popup that tvVoyageType toggles together with arrow; cancel_btn always hides both.
     */
    @BindView(R.id.voucher_layout)
    ConstraintLayout voucherLayout;

    @BindView(R.id.arrow)
    ImageView arrow;

    /**
     * Acts as the "voucher applied" flag: the close icon and onBackPressed delete the voucher only
     * while this view is visible.
     */
    @BindView(R.id.tv_voucher_Info)
    TextView tvVoucherInfo;

    @BindView(R.id.ll_discounts)
    LinearLayout llDiscounts;

    @BindView(R.id.tv_ticket_price)
    TextView tvTicketPrice;

    @BindView(R.id.ll_insurance)
    LinearLayout llInsurance;

    @BindView(R.id.tv_insurance)
    TextView tvInsurance;

    @BindView(R.id.ll_service_fee)
    LinearLayout llServiceFee;

    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;

    @BindView(R.id.tv_discounts)
    TextView tvDiscounts;

    /**
     * Created only in handleIntent, and only when the launching intent has extras; almost every
     * other method dereferences it.
     */
    private SummaryPresenter mPresenter;

    private String mSurName;

    /**
     * Each flag swallows the first selection callback of its seat segment; showSummary resets both
     * to true before it builds new segments.
     */
    private boolean isFirstSelectionDeparture = true;
    private boolean isFirstSelectionReturn = true;

    /**
     * Cached from the last showSummary that had a non-null departure sum, so showSelectSeats and
     * onActivityResult can redraw without new prices; null until then.
     */
    private CalculateTotalPriceResponse mDepartureSum = null;
    private CalculateTotalPriceResponse mReturnSum = null;

    /**
     * ticketPrice is the leg totals minus their service fees, serviceFee is the sum of those fees;
     * onComplete passes both to PaymentActivity.
     */
    private double ticketPrice = 0.0;
    private double serviceFee = 0.0;

    /**
     * Per-leg fees that showSummary sets before addViewNew reads them to fill the fee row of each
     * seat block.
     */
    private double departureServiceFee = 0.0;
    private double returnServiceFee = 0.0;

    /**
     * Latest voucher response, null until showVouchers runs; it is forwarded to PaymentActivity as
     * is.
     */
    private VoucherResponse mVouchers = null;

    PromotionAdapter adapter;

    /**
     * The SearchView's internal text field; showVouchers disables it once a voucher is applied,
     * which blocks further submissions.
     */
    EditText searchViewEditText;

    /**
     * Seat selection controls created by addViewNew; each stays null if its leg was never
     * rendered, and done() validates only the non-null ones.
     */
    private IdoSegmentButtonSeatNew segmentDeparture;
    private IdoSegmentButtonSeatNew segmentReturn;

    /**
     * The caller gets the reservation back as the result that onBackPressed sets, and can match it
     * with request code 1004.
     */
    public static void start(Context context, Reservation reservation) {
        Intent intent = new Intent(context, SummaryActivity.class);
        intent.putExtra("reservation", reservation);

        Navi.newScene(context)
                .intent(intent)
                .requestCode(1004)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_summary_new);

        tvTitle.setText(R.string.ticket_summary);

        imgLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_payment_check));

        // Must run before the close-icon listener can fire, because that listener uses mPresenter.
        handleIntent();
        setAgreements();

        // Only clears the agreement error on checking; the error is shown again only by done().
        chkAgreement.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                tvAgrementError.setVisibility(View.GONE);
                vErrorAgreement.setVisibility(View.INVISIBLE);
            }
        });

        // The slide-in enter transition is applied only where Constants.isLollipop() allows it.
        if (Constants.isLollipop()) {
            Slide slide = new Slide(Gravity.BOTTOM);
            setEnterTransition(slide);
        }

        // search_src_text is the appcompat id of the SearchView's own EditText; the AllCaps filter
        // upper-cases every voucher code typed.
        searchViewEditText = searchView.findViewById(R.id.search_src_text);
        searchViewEditText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        searchViewEditText.setTextColor(ContextCompat.getColor(this, R.color.tciket_lpg));

        ImageView closeIcon = searchView.findViewById(R.id.search_close_btn);
        // The higher Z (10 over 8) draws the voucher popup above its arrow and the content around
        // it.
        ViewCompat.setZ(voucherLayout,10);
        ViewCompat.setZ(arrow,8);

        // Replaces the default clear behaviour: with a voucher applied it asks the presenter to
        // delete that code and re-enables the add button, otherwise it only empties the query.
        closeIcon.setOnClickListener(v -> {
            if (tvVoucherInfo.getVisibility() == View.VISIBLE) {
                mPresenter.deleteVouchers(searchView.getQuery().toString());
                addVoucher.setEnabled(true);
            } else {
                searchView.setQuery("", false);
            }
        });
    }

    /**
     * Sends the code only when it is non-empty and the field is still enabled, so a second code
     * cannot be added while one is applied.
     */
    @OnClick(R.id.add_voucher)
    void onVoucher() {
        if (!TextUtils.isEmpty(searchView.getQuery().toString()) && searchViewEditText.isEnabled()) {
            mPresenter.addVouchers(searchView.getQuery().toString());
        }
    }

    /**
     * Toggles the popup and its arrow together so they never show apart.
     */
    @OnClick(R.id.tvVoyageType)
    void onInfoShow() {
        if (voucherLayout.getVisibility() == View.VISIBLE) {
            voucherLayout.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
        } else {
            voucherLayout.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.cancel_btn)
    void dismissInfo() {
        voucherLayout.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
    }

    /**
     * Called with the presenter's voucher result; a non-empty applied-voucher list counts as
     * success.
     */
    @Override
    public void showVouchers(VoucherResponse response) {
        showContent();

        // On success the input is locked and the discount line shows the first applied product
        // promotion's description, if there is one.
        if (!Validate.isEmpty(response.getAppliedVouchers())) {
            ToastUtil.show(this, R.string.voucher_add_success);
            searchView.setEnabled(false);
            addVoucher.setEnabled(false);
            searchViewEditText.setEnabled(false);

            tvVoucherInfo.setVisibility(View.VISIBLE);
            llDiscounts.setVisibility(View.VISIBLE);

            if (!Validate.isEmpty(response.getAppliedProductPromotions())) {
                tvDiscounts.setText(response.getAppliedProductPromotions().get(0).getPromotion().getDescription());
            }
        } else {
            searchView.setQuery("", false);
            searchView.setEnabled(true);
            searchViewEditText.setEnabled(true);
            tvVoucherInfo.setVisibility(View.GONE);
            if (!Validate.isEmpty(mPresenter.getReservation().getAppliedPromotionNames())) {
                llDiscounts.setVisibility(View.VISIBLE);
                tvDiscounts.setText(mPresenter.getReservation().getAppliedPromotionNames().get(0));
            } else {
                llDiscounts.setVisibility(View.GONE);
            }
        }

        mVouchers = response;

        // Adds the insurance computed here to the voucher total, e.g. a total of 500 with two
        // insured passengers at 25 each shows 550.
        tvTotPrice.setText(Formatter.format(this, mVouchers.getTotalPrice().getValue() + getTotalInsurancePrice(), mVouchers.getTotalPrice().getCurrency()));
    }

    /**
     * Insurance sum for all insured passengers and infants, filled by calcTotalInsurancePrice from
     * handleIntent.
     */
    private double mTotalInsurancePrice;

    /**
     * Adds the flat insurance price once per insured passenger and infant, with no filter by leg;
     * e.g. two insured passengers and one insured infant at 20 give 60. A null reservation leaves
     * the previous value untouched.
     */
    public void calcTotalInsurancePrice(Reservation reservation) {
        if (reservation != null) {
            mTotalInsurancePrice = 0.0;
            for (Passenger passenger : reservation.getPassengers()) {
                mTotalInsurancePrice += (passenger.isInsurance() ? reservation.getInsurancePrice().getValue() : 0.0);
            }

            for (Infant infant : reservation.getInfants()) {
                mTotalInsurancePrice += (infant.isInsurance() ? reservation.getInsurancePrice().getValue() : 0.0);
            }
        }
    }

    public double getTotalInsurancePrice() {
        return mTotalInsurancePrice;
    }

    /**
     * Builds a fresh single-entry map on every call.
     */
    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "Confirmation");

        return map;
    }

    /**
     * Stops the presenter's work when the screen goes away; this assumes handleIntent created
     * mPresenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubscribe();
    }

    /**
     * Adds both legs' insurance totals from the presenter to the given price, e.g. 400 + 30 + 30
     * shows 460.
     */
    @Override
    public void setPrice(Double price, String currency) {
        tvTotPrice.setText(Formatter.format(this,
                (price + mPresenter.getmTotalInsurancePriceReturn() + mPresenter.getmTotalInsurancePriceDepart()),
                currency));
    }

    /**
     * Prices the trip and rebuilds the per-leg blocks; showSelectSeats and onActivityResult call
     * it again after clearing lSummary.
     */
    @Override
    public void showSummary(Reservation reservation, CalculateTotalPriceResponse departureSum, CalculateTotalPriceResponse returnSum) {

        // Without a departure sum there is nothing to show, so the empty state is shown and no
        // view or field is touched.
        if (departureSum == null) {
            showEmpty();
            return;
        }

        // The discount line is only ever switched on here; showVouchers can hide it again.
        if (!Validate.isEmpty(reservation.getAppliedPromotionNames())) {
            llDiscounts.setVisibility(View.VISIBLE);
            tvDiscounts.setText(reservation.getAppliedPromotionNames().get(0));
        }

        // Round trip: e.g. departure total 300 with fee 10 and return total 250 with fee 10 give
        // ticketPrice 530 and serviceFee 20.
        if (returnSum != null) {
            departureServiceFee = departureSum.getServicefee();

            returnServiceFee = returnSum.getServicefee();

            ticketPrice = departureSum.getTotalPrice() + returnSum.getTotalPrice() - (departureSum.getServicefee() + returnSum.getServicefee());
            serviceFee = departureSum.getServicefee() + returnSum.getServicefee();

            tvTicketPrice.setText(Formatter.format(this, ticketPrice,
                    reservation.getTotalPrice().getCurrency()));

            // The fee row appears only for a non-zero fee.
            if (serviceFee != 0.0) {
                llServiceFee.setVisibility(View.VISIBLE);
                tvServiceFee.setText(Formatter.format(this, serviceFee,
                        reservation.getTotalPrice().getCurrency()));
            }
        } else {
            // One way: e.g. total 300 with fee 10 gives ticketPrice 290 and serviceFee 10.
            departureServiceFee = departureSum.getServicefee();

            ticketPrice = departureSum.getTotalPrice() - departureSum.getServicefee();
            serviceFee = departureSum.getServicefee();

            tvTicketPrice.setText(Formatter.format(this, ticketPrice,
                    reservation.getTotalPrice().getCurrency()));

            if (serviceFee != 0.0) {
                llServiceFee.setVisibility(View.VISIBLE);
                tvServiceFee.setText(Formatter.format(this, serviceFee,
                        reservation.getTotalPrice().getCurrency()));
            }
        }

        // New segment controls are about to be created and preset, so their first callbacks must
        // be ignored again.
        isFirstSelectionDeparture = true;
        isFirstSelectionReturn = true;

        mDepartureSum = departureSum;
        mReturnSum = returnSum;

        // Departure must be built first: the return call adds its own header to lSummary before
        // its block, so it lands after the departure block. It returns at once when returnSum is
        // null.
        addViewNew(reservation, departureSum, "departure");
        addViewNew(reservation, returnSum, "return");

        showContent();
    }

    @Override
    public void setEmail(String email) {
        etEmail.setText(email);
    }

    @Override
    public void setPhone(String phone) {
        etPhone.setText(phone);
    }

    @Override
    public void setBillingName(String billingName) {
        etTicketName.setText(billingName);
    }

    @Override
    public void setNationalId(String nationalId) {
        etTicketNo.setText(nationalId);
    }

    private ArrayList<Passenger> contactPassengers;

    /**
     * Ignores its argument and makes the reservation's first passenger the default contact, which
     * assumes the list is not empty.
     */
    @Override
    public void showPassengers(ArrayList<Passenger> passengers) {
        spName.setValue(mPresenter.getReservation().getPassengers().get(0).getName()
                + " "
                + mPresenter.getReservation().getPassengers().get(0).getSurname());
        mPresenter.setContactInfo(mPresenter.getReservation().getPassengers().get(0));
    }

    /**
     * Dialog rows follow getPassengers() order, so the chosen index maps straight back to the
     * passenger passed to setContactInfo.
     */
    @OnClick(R.id.name)
    void selectContactInfo() {
        ArrayList<String> mPassengerNames = new ArrayList<>();

        for (Passenger passenger : mPresenter.getReservation().getPassengers()) {
            mPassengerNames.add(String.format("%s %s", passenger.getName(), passenger.getSurname()));
        }

        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            SimpleDialog.create(this)
                    .mode(3)
                    .title(getString(R.string.contact_person_info))
                    .items(mPassengerNames, (dialog, index, sequence) -> {
                        spName.setValue(mPassengerNames.get(index));
                        mPresenter.setContactInfo(mPresenter.getReservation().getPassengers().get(index));
                    })
                    .build()
                    .show();
        }
    }

    /**
     * The checks run in a fixed order: agreement first, then each rendered seat segment, and each
     * stops the submit at the first failure.
     */
    @OnClick(R.id.done)
    void done() {
        ContextUtil.hideKeyboard(this);

        if (!chkAgreement.isChecked()) {
            // Scrolls the agreement row into view before showing its error.
            ViewUtil.requestFocus(mScrollView, agreementLayout);
            tvAgrementError.setVisibility(View.VISIBLE);
            vErrorAgreement.setVisibility(View.VISIBLE);
            return;
        }

        // isValid gets the scroll view so the segment can handle its own error display.
        if (segmentDeparture != null && !segmentDeparture.isValid(mScrollView)) {
            return;
        }

        if (segmentReturn != null && !segmentReturn.isValid(mScrollView)) {
            return;
        }

        // The presenter's contact and billing objects are changed in place and then handed back to
        // updateReservation.
        ContactPerson contactPerson = mPresenter.getContactPerson();

        contactPerson.setName(spName.getText());
        contactPerson.setEmail(etEmail.getText());
        // Drop the leading character and spaces from the formatted phone number
        if (!TextUtils.isEmpty(etPhone.getText()))
            contactPerson.setPhone(etPhone.getText().substring(1).replace(" ", ""));

        BillingInfo billingInfo = mPresenter.getBillingInfo();

        // Name and national id are copied even when the e-ticket switch is off, so hidden field
        // text is sent too.
        billingInfo.seteTicket(chkTicket.isChecked());
        billingInfo.seteTicketName(etTicketName.getText());
        billingInfo.seteTicketNationalId(etTicketNo.getText());

        mPresenter.updateReservation(contactPerson, billingInfo);
    }

    /**
     * Does nothing without extras, which leaves mPresenter null.
     */
    private void handleIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Reservation reservation = bundle.getParcelable("reservation");
            mPresenter = new SummaryPresenter(this, reservation);
            // The insurance total is computed before the presenter starts, so showVouchers later
            // finds it ready.
            calcTotalInsurancePrice(mPresenter.getReservation());

            tvDate.setText(DateUtil.format(mPresenter.getReservation().getDepartureDate(), "dd MMMM yyyy EEEE"));
            tvTime.setText(mPresenter.getReservation().getDepartureVoyage().getDepartureTime());
            tvFrom.setText(mPresenter.getReservation().getDepartureVoyage().getDeparturePort().getName());
            tvTo.setText(mPresenter.getReservation().getDepartureVoyage().getArrivalPort().getName());
            tvVoyageType.setText(StringUtil.convertVoyageType(this, mPresenter.getReservation().getDepartureVoyageType().getStringId()));
            ivVoyageType.setImageDrawable(ContextCompat.getDrawable(this, mPresenter.getReservation().getDepartureVoyageType().getIconId()));

            // The insurance row depends on the reservation's own total insurance value, not on
            // mTotalInsurancePrice.
            if (reservation.getTotalInsurancePrice() != 0.0) {
                llInsurance.setVisibility(View.VISIBLE);
                tvInsurance.setText(Formatter.format(this,
                        reservation.getTotalInsurancePrice(),
                        mPresenter.getReservation().getTotalPrice().getCurrency()));
            } else {
                llInsurance.setVisibility(View.GONE);
            }

            // The presenter is started last, after the header and insurance row are filled.
            mPresenter.start();
        }
    }

    /**
     * Builds one agreement text in which three phrases are made clickable, each opening
     * StaticContentActivity with that phrase and a fixed content key.
     */
    private void setAgreements() {
        SpannableString saleAgreement = new SpannableString(getString(R.string.transportation_agreement));

        String saleAgreementSpanVehicle = getString(R.string.transportation_agreement_vehicle);
        String saleAgreementSpanPrivacy = getString(R.string.transportation_agreement_privacy);
        String saleAgreementSpanCancel = getString(R.string.transportation_agreement_cancel);

        StringUtil.setClickableSpan(saleAgreement, saleAgreementSpanVehicle, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StaticContentActivity.start(SummaryActivity.this, saleAgreementSpanVehicle, "mobil-arac-bagaj-kurallari");
            }
        });

        StringUtil.setClickableSpan(saleAgreement, saleAgreementSpanPrivacy, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StaticContentActivity.start(SummaryActivity.this, saleAgreementSpanPrivacy, "PrivacyPolicyClass");
            }
        });

        StringUtil.setClickableSpan(saleAgreement, saleAgreementSpanCancel, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                StaticContentActivity.start(SummaryActivity.this, saleAgreementSpanCancel, "CancelReturnsAndChangesClass");
            }
        });

        tvTransportation.setText(saleAgreement);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvTransportation.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds one leg's block. voyageType is "departure" or "return" and is compared with each
     * item's getVoyage() to pick that leg's vehicles, passengers, infants and pets; a null summary
     * adds nothing.
     */
    private void addViewNew(Reservation reservation, CalculateTotalPriceResponse summary, String voyageType) {
        if (summary == null) {
            return;
        }

        ViewGroup parent = (ViewGroup) getLayoutInflater().inflate(R.layout.item_summary_new, lSummary, false);

        LinearLayout layoutVehicles = parent.findViewById(R.id.layoutVehicles);
        LinearLayout layoutPassenger = parent.findViewById(R.id.layoutPassenger);
        LinearLayout layoutChilds = parent.findViewById(R.id.layoutChilds);
        LinearLayout layoutPet = parent.findViewById(R.id.layoutPets);
        LinearLayout layoutSeatDeparture = parent.findViewById(R.id.layoutSeatSelectionDeparture);
        LinearLayout layoutSeatReturn = parent.findViewById(R.id.layoutSeatSelectionReturn);

        // The return leg adds a header with its own date, route and type, placed in lSummary
        // before the block; the departure leg reuses the activity's top header.
        if (voyageType.equals("return")) {
            View header = getLayoutInflater().inflate(R.layout.header_ticket, lSummary, false);
            lSummary.addView(header);

            TextView date = header.findViewById(R.id.tvDate);
            TextView time = header.findViewById(R.id.tvTime);
            TextView from = header.findViewById(R.id.tvFrom);
            TextView to = header.findViewById(R.id.tvTo);
            TextView price = header.findViewById(R.id.tvPrice);
            ImageView voyageTypeIcon = header.findViewById(R.id.ivVoyageType);
            TextView voyageTypeName = header.findViewById(R.id.tvVoyageType);

            date.setText(DateUtil.format(mPresenter.getReservation().getReturnDate(), "dd MMMM yyyy EEEE"));
            time.setText(mPresenter.getReservation().getReturnVoyage().getDepartureTime());
            from.setText(mPresenter.getReservation().getReturnVoyage().getDeparturePort().getName());
            to.setText(mPresenter.getReservation().getReturnVoyage().getArrivalPort().getName());
            // %.0f rounds to a whole number, e.g. 249.6 plus 20 of insurance shows 270.
            price.setText(String.format("%.0f", summary.getTotalPrice() + mPresenter.getmTotalInsurancePriceReturn()));

            voyageTypeName.setText(StringUtil.convertVoyageType(this, reservation.getReturnVoyageType().getStringId()));
            voyageTypeIcon.setImageDrawable(ContextCompat.getDrawable(this, reservation.getReturnVoyageType().getIconId()));
        } else {
            tvPrice.setText(String.format("%.0f", summary.getTotalPrice() + mPresenter.getmTotalInsurancePriceDepart()));

            // A one-way trip hides the trip type row.
            if (reservation.getReturnVoyage() == null) {
                layTripType.setVisibility(View.GONE);
            }
        }

        // The section is shown only if this leg actually has a vehicle; vehicleSize tracks that
        // and hides it at the end if it is zero.
        if (Validate.isEmpty(summary.getVehiclePrices())) {
            layoutVehicles.setVisibility(View.GONE);
        } else {

            int vehicleSize = 0;
            for (Vehicle vehicle : reservation.getVehicles()) {

                if (!vehicle.getVoyage().equals(voyageType)) {
                    continue;
                }

                vehicleSize++;

                layoutVehicles.setVisibility(View.VISIBLE);

                View vehicleHeader = getLayoutInflater().inflate(R.layout.item_summary_header, layoutVehicles, false);
                layoutVehicles.addView(vehicleHeader);

                ImageView vehicleIcon = vehicleHeader.findViewById(R.id.imgIcon);
                TextView vehicleTitle = vehicleHeader.findViewById(R.id.tvTitle);
                TextView vehiclePrice = vehicleHeader.findViewById(R.id.tvPrice);

                vehicleIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_vehicle));
                vehicleTitle.setText(vehicle.getTypeName());

                View vehicleInfo = getLayoutInflater().inflate(R.layout.item_summary_passenger_info, layoutVehicles, false);

                TextView vehicleName = vehicleInfo.findViewById(R.id.tvName);
                TextView tvInsurancePrice = vehicleInfo.findViewById(R.id.tvIsurancePrice);
                RelativeLayout layoutInsurance = vehicleInfo.findViewById(R.id.layoutInsurance);
                LinearLayout layoutSeat = vehicleInfo.findViewById(R.id.llSeatSallon);
                TextView tvSeatNo = vehicleInfo.findViewById(R.id.tvSeatNo);
                TextView tvSallon = vehicleInfo.findViewById(R.id.tvSallon);

                tvSallon.setVisibility(View.GONE);

                // Stays null when no passenger's cart item id matches, and then the driver name,
                // seat and insurance fields are left as inflated.
                Passenger passenger = null;

                // The driver is the passenger this vehicle depends on
                for (Passenger item : reservation.getPassengers()) {
                    if (vehicle.getDependentPassenger().equals(item.getCartItemId())) {
                        passenger = item.clone();
                        break;
                    }
                }

                if (passenger != null) {
                    vehicleName.setText(passenger.getFullName());

                    // An empty seat number hides the seat row; otherwise the number is shown.
                    if (passenger.getSeatNo().isEmpty()) {
                        layoutSeat.setVisibility(View.GONE);
                    } else {
                        tvSeatNo.setText(passenger.getSeatNo());
                    }

                    if (!passenger.isInsurance()) {
                        layoutInsurance.setVisibility(View.GONE);
                    }

                    tvInsurancePrice.setText(Formatter.format(this,
                            reservation.getInsurancePrice().getValue(),
                            reservation.getTotalPrice().getCurrency()));
                }

                // Unit price is the code's price divided by its count, plus insurance if the
                // driver is insured; e.g. 600 for 2 vehicles with 25 of insurance shows 325. No
                // matching code leaves the price text unset.
                for (Summary item : summary.getVehiclePrices()) {
                    if (vehicle.getType().equals(item.getCode())) {
                        vehiclePrice.setText(Formatter.format(this, (item.getPrice() / item.getCount()) + (passenger != null && passenger.isInsurance() ? reservation.getInsurancePrice().getValue() : 0), reservation.getTotalPrice().getCurrency()));
                        break;
                    }
                }

                layoutVehicles.addView(vehicleInfo);
            }

            if (vehicleSize == 0) {
                layoutVehicles.setVisibility(View.GONE);
            }
        }

        // The header total sums the per-passenger prices of non-drivers, then adds the presenter's
        // passenger insurance total for this leg.
        if (Validate.isEmpty(summary.getPassengerPrices())) {
            layoutPassenger.setVisibility(View.GONE);
        } else {

            layoutPassenger.setVisibility(View.VISIBLE);
            View passengerHeader = getLayoutInflater().inflate(R.layout.item_summary_header, layoutPassenger, false);
            layoutPassenger.addView(passengerHeader);

            ImageView passengerIcon = passengerHeader.findViewById(R.id.imgIcon);
            TextView passengerTitle = passengerHeader.findViewById(R.id.tvTitle);
            TextView passengerPrice = passengerHeader.findViewById(R.id.tvPrice);

            passengerIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_passenger));
            passengerIcon.setColorFilter(ContextCompat.getColor(BaseApp.getContext(), R.color.aquaBlue));
            passengerTitle.setText(R.string.passengers);

            double totalPrice = 0.0;
            int passengerSize = 0;

            for (Passenger item : reservation.getPassengers()) {
                if (!item.getVoyage().equals(voyageType)) {
                    continue;
                }

                // Drivers are listed under their vehicle
                if (!TextUtils.isEmpty(item.getDependentVehicle())) {
                    // A driver who is the leg's only passenger hides the whole section. Otherwise
                    // an insured driver's insurance is subtracted from the header total, before
                    // the leg's insurance total is added after the loop.
                    if (getVoyagePassengerSize(reservation, voyageType) == 1) {
                        layoutPassenger.setVisibility(View.GONE);
                    } else {
                        if (item.isInsurance()) {
                            totalPrice -= reservation.getInsurancePrice().getValue();
                        }
                    }
                    continue;
                }

                // Counts only non-drivers; if none remain on this leg the section is hidden after
                // the loop.
                passengerSize++;

                View info = getLayoutInflater().inflate(R.layout.item_summary_passenger_info, layoutPassenger, false);

                TextView driverInside = info.findViewById(R.id.tvDriverInside);
                TextView passengerName = info.findViewById(R.id.tvName);
                TextView price = info.findViewById(R.id.tvPassengerPrice);
                RelativeLayout layoutInsurance = info.findViewById(R.id.layoutInsurance);
                TextView tvInsurancePrice = info.findViewById(R.id.tvIsurancePrice);
                LinearLayout layoutSeat = info.findViewById(R.id.llSeatSallon);
                TextView tvSeatNo = info.findViewById(R.id.tvSeatNo);
                TextView tvSallon = info.findViewById(R.id.tvSallon);

                driverInside.setVisibility(View.GONE);
                passengerName.setText(String.format("%s %s", item.getName(), item.getSurname()));

                if (item.getSeatNo().isEmpty()) {
                    layoutSeat.setVisibility(View.GONE);
                } else {
                    tvSeatNo.setText(item.getSeatNo());
                }

                if (!item.isInsurance()) {
                    layoutInsurance.setVisibility(View.GONE);
                }

                tvInsurancePrice.setText(Formatter.format(this,
                        reservation.getInsurancePrice().getValue(),
                        reservation.getTotalPrice().getCurrency()));

                // Per-passenger price is the code's price divided by its count, e.g. 400 for 2
                // adults gives 200 per row and 200 to the total each time.
                for (Summary priceSummary : summary.getPassengerPrices()) {
                    if (item.getType().equals(priceSummary.getCode())) {
                        price.setText(Formatter.format(this, priceSummary.getPrice() / priceSummary.getCount(), reservation.getTotalPrice().getCurrency()));
                        totalPrice += priceSummary.getPrice() / priceSummary.getCount();
                        break;
                    }
                }

                layoutPassenger.addView(info);
            }

            // E.g. two rows at 200, one insured driver at 25 and a leg insurance total of 75 give
            // 400 - 25 + 75 = 450.
            if (voyageType.equals("departure")) {
                totalPrice += mPresenter.getmTotalInsurancePricePassengerDepart();
            } else if (voyageType.equals("return")) {
                totalPrice += mPresenter.getmTotalInsurancePricePassengerReturn();
            }

            passengerPrice.setText(Formatter.format(this, totalPrice, reservation.getTotalPrice().getCurrency()));

            if (passengerSize == 0) {
                layoutPassenger.setVisibility(View.GONE);
            }
        }

        // Built whenever the reservation has any infants; if none belong to this leg, childSize is
        // zero and the section is hidden again.
        if (reservation.getInfants().size() == 0) {
            layoutChilds.setVisibility(View.GONE);
        } else {
            layoutChilds.setVisibility(View.VISIBLE);

            View childHeader = getLayoutInflater().inflate(R.layout.item_summary_header, layoutChilds, false);
            layoutChilds.addView(childHeader);

            ImageView childIcon = childHeader.findViewById(R.id.imgIcon);
            TextView childTitle = childHeader.findViewById(R.id.tvTitle);
            TextView childPrice = childHeader.findViewById(R.id.tvPrice);

            childIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.passenger_child));
            childTitle.setText(R.string.childs);

            double totalPrice = 0.0;
            int childSize = 0;

            for (Infant infant : reservation.getInfants()) {
                if (!infant.getVoyage().equals(voyageType)) {
                    continue;
                }

                childSize++;

                View info = getLayoutInflater().inflate(R.layout.item_summary_passenger_info, layoutChilds, false);

                TextView driverInside = info.findViewById(R.id.tvDriverInside);
                TextView passengerName = info.findViewById(R.id.tvName);
                TextView price = info.findViewById(R.id.tvPassengerPrice);
                RelativeLayout layoutInsurance = info.findViewById(R.id.layoutInsurance);
                TextView tvInsurancePrice = info.findViewById(R.id.tvIsurancePrice);
                LinearLayout layoutSeat = info.findViewById(R.id.llSeatSallon);
                TextView tvSeatNo = info.findViewById(R.id.tvSeatNo);
                TextView tvSallon = info.findViewById(R.id.tvSallon);

                driverInside.setVisibility(View.GONE);
                passengerName.setText(String.format("%s %s", infant.getName(), infant.getSurname()));

                // The seat text is set for every infant; the visibility set below decides whether
                // it shows.
                tvSeatNo.setText(infant.getSeatNo());

                if (!infant.isInsurance()) {
                    layoutInsurance.setVisibility(View.GONE);
                }

                tvInsurancePrice.setText(Formatter.format(this,
                        reservation.getInsurancePrice().getValue(),
                        reservation.getTotalPrice().getCurrency()));

                // A free infant has no seat row and no price, and adds nothing to the total.
                if (infant.isFree()) {
                    layoutSeat.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(infant.getSeatNo())) {
                        layoutSeat.setVisibility(View.GONE);
                    } else {
                        layoutSeat.setVisibility(View.VISIBLE);
                    }

                    for (Summary passengerPrice : summary.getPassengerPrices()) {
                        if (infant.getType().equals(passengerPrice.getCode())) {
                            double infantPrice = 0.0;

                            // Free infants are not counted in the per-infant price
                            if (voyageType.equals("departure")) {
                                // Free infants share the code's count but not its price, so they
                                // are taken out of the divisor, e.g. 100 for a count of 3 with 1
                                // free gives 50 each.
                                infantPrice = passengerPrice.getPrice() / (passengerPrice.getCount() - mPresenter.getmFreeInfantCountDepart());
                            } else if (voyageType.equals("return")) {
                                infantPrice = passengerPrice.getPrice() / (passengerPrice.getCount() - mPresenter.getmFreeInfantCountReturn());
                            }

                            price.setText(Formatter.format(this, infantPrice, reservation.getTotalPrice().getCurrency()));
                            totalPrice += infantPrice;
                            break;
                        }
                    }
                }

                layoutChilds.addView(info);
            }

            // The leg's infant insurance total from the presenter is added once, after all rows.
            if (voyageType.equals("departure")) {
                totalPrice += mPresenter.getmTotalInsurancePriceInfantDepart();
            } else if (voyageType.equals("return")) {
                totalPrice += mPresenter.getmTotalInsurancePriceInfantReturn();
            }

            childPrice.setText(Formatter.format(this, totalPrice, reservation.getTotalPrice().getCurrency()));

            if (childSize == 0) {
                layoutChilds.setVisibility(View.GONE);
            }
        }

        // Pet rows hide the seat, hall, insurance and driver fields and show the owner's full
        // name, found through the pet's dependent passenger.
        if (reservation.getPets().size() == 0) {
            layoutPet.setVisibility(View.GONE);
        } else {
            layoutPet.setVisibility(View.VISIBLE);

            View petHeader = getLayoutInflater().inflate(R.layout.item_summary_header, layoutPet, false);
            layoutPet.addView(petHeader);

            ImageView petIcon = petHeader.findViewById(R.id.imgIcon);
            TextView petTitle = petHeader.findViewById(R.id.tvTitle);
            TextView petPrice = petHeader.findViewById(R.id.tvPrice);
            LinearLayout llPetTitle = petHeader.findViewById(R.id.llPetTitle);

            llPetTitle.setVisibility(View.VISIBLE);

            petIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.passenger_pet));
            petTitle.setText(R.string.pet);

            double totalPrice = 0.0;
            int petSize = 0;

            for (Pet pet : reservation.getPets()) {
                if (!pet.getVoyage().equals(voyageType)) {
                    continue;
                }

                petSize++;

                View info = getLayoutInflater().inflate(R.layout.item_summary_passenger_info, layoutChilds, false);

                TextView driverInside = info.findViewById(R.id.tvDriverInside);
                TextView passengerName = info.findViewById(R.id.tvName);
                TextView price = info.findViewById(R.id.tvPassengerPrice);
                RelativeLayout layoutInsurance = info.findViewById(R.id.layoutInsurance);
                LinearLayout layoutSeat = info.findViewById(R.id.llSeatSallon);
                TextView tvSeatNo = info.findViewById(R.id.tvSeatNo);
                TextView tvSallon = info.findViewById(R.id.tvSallon);

                driverInside.setVisibility(View.GONE);
                tvSeatNo.setVisibility(View.GONE);
                tvSallon.setVisibility(View.GONE);
                layoutInsurance.setVisibility(View.GONE);
                layoutSeat.setVisibility(View.GONE);

                passengerName.setText(findPassenger(reservation, pet.getDependentPassenger()).getFullName());

                // Each pet adds its matching code's price divided by that code's count, so the
                // header shows the sum over this leg's pets.
                for (Summary passengerPrice : summary.getPassengerPrices()) {
                    if (pet.getType().equals(passengerPrice.getCode())) {
                        totalPrice += passengerPrice.getPrice() / passengerPrice.getCount();
                        break;
                    }
                }

                layoutPet.addView(info);
            }

            petPrice.setText(Formatter.format(this, totalPrice, reservation.getTotalPrice().getCurrency()));

            if (petSize == 0) {
                layoutPet.setVisibility(View.GONE);
            }
        }

        // Each leg gets its own seat block; the other leg's container is hidden inside this block.
        if (voyageType.equals("departure")) {
            layoutSeatDeparture.setVisibility(View.VISIBLE);
            layoutSeatReturn.setVisibility(View.GONE);

            View seatDeparture = getLayoutInflater().inflate(R.layout.item_departure_seat, layoutSeatDeparture, false);

            layoutSeatDeparture.addView(seatDeparture);

            // The departure fee row appears only for a non-zero departure fee set by showSummary.
            if (departureServiceFee != 0.0) {
                RelativeLayout rlDeparture = seatDeparture.findViewById(R.id.rl_departure_fee);
                rlDeparture.setVisibility(View.VISIBLE);

                TextView tvPriceDeparture = seatDeparture.findViewById(R.id.tv_departure_service_fee);
                tvPriceDeparture.setText(Formatter.format(this, departureServiceFee, reservation.getTotalPrice().getCurrency()));
            }

            segmentDeparture = seatDeparture.findViewById(R.id.seat_selection_departure);
            // Presets the control to the voyage's stored seat selection status.
            segmentDeparture.setSelection(mPresenter.getReservation().getDepartureVoyage().getSeatSelectionStatus());

            // The first callback comes from the initial setSelection and is ignored
            segmentDeparture.setSelectionChangedListener(selectionIndex -> {
                if (isFirstSelectionDeparture) {
                    isFirstSelectionDeparture = false;
                    return;
                }

                // Any later change on departure opens seat selection for this leg, whatever index
                // was chosen.
                SeatSelectionActivity.start(this,
                        voyageType,
                        mPresenter.getReservation());
            });
        } else {
            layoutSeatDeparture.setVisibility(View.GONE);
            layoutSeatReturn.setVisibility(View.VISIBLE);

            View seatReturn = getLayoutInflater().inflate(R.layout.item_return_seat, layoutSeatReturn, false);

            layoutSeatReturn.addView(seatReturn);

            if (returnServiceFee != 0.0) {
                RelativeLayout rlReturn = seatReturn.findViewById(R.id.rl_return_fee);
                rlReturn.setVisibility(View.VISIBLE);

                TextView tvPriceReturn = seatReturn.findViewById(R.id.tv_return_service_fee);
                tvPriceReturn.setText(Formatter.format(this, returnServiceFee, reservation.getTotalPrice().getCurrency()));
            }

            segmentReturn = seatReturn.findViewById(R.id.seat_selection_return);
            // The return segment is preset the same way, and its first callback is ignored by
            // isFirstSelectionReturn.
            segmentReturn.setSelection(mPresenter.getReservation().getReturnVoyage().getSeatSelectionStatus());

            segmentReturn.setSelectionChangedListener(selectionIndex -> {
                if (isFirstSelectionReturn) {
                    isFirstSelectionReturn = false;
                    return;
                }

                // On return, index 0 asks the presenter to pick seats itself and index 1 opens
                // seat selection; other indexes do nothing.
                if (selectionIndex == 0) {
                    mPresenter.autoSelectSeats(false);
                } else if (selectionIndex == 1) {
                    SeatSelectionActivity.start(this,
                            voyageType,
                            mPresenter.getReservation());
                }
            });
        }

        // The block is added after the return header that was added above, so the header sits on
        // top of it.
        lSummary.addView(parent);
    }

    /**
     * Linear search by cart item id; returns null when no passenger matches.
     */
    private Passenger findPassenger(Reservation reservation, String cartItemId) {
        for (Passenger item : reservation.getPassengers()) {
            if (item.getCartItemId().equals(cartItemId)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Counts every passenger on the leg, drivers included, which is why a lone driver makes it
     * return 1.
     */
    private int getVoyagePassengerSize(Reservation reservation, String voyageType) {
        int size = 0;

        for (Passenger item : reservation.getPassengers()) {
            if (!item.getVoyage().equals(voyageType)) {
                continue;
            }

            size++;
        }

        return size;
    }

    /**
     * The info text and the two input fields are shown in turn, never together.
     */
    @OnCheckedChanged(R.id.ticket)
    void onTicketEnabled(boolean isChecked) {
        if (isChecked) {
            etTicketName.setVisibility(View.VISIBLE);
            etTicketNo.setVisibility(View.VISIBLE);
            tvTicketInfo.setVisibility(View.GONE);
        } else {
            etTicketName.setVisibility(View.GONE);
            etTicketNo.setVisibility(View.GONE);
            tvTicketInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the prices worked out in showSummary and the latest voucher response, which may be
     * null, to the payment screen.
     */
    @Override
    public void onComplete(Reservation reservation) {
        PaymentActivity.start(this, ticketPrice, serviceFee, reservation, mVouchers);
        showContent();
    }

    /**
     * Clears every block and the return header before showSummary adds them again, otherwise they
     * would appear twice; nothing happens before the first summary.
     */
    @Override
    public void showSelectSeats() {
        if (mDepartureSum != null) {
            lSummary.removeAllViews();
            lSummary.removeAllViewsInLayout();

            showSummary(mPresenter.getReservation(), mDepartureSum, mReturnSum);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 1001 is handled; a missing intent keeps the current
        // reservation but still redraws.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data != null) {
                Reservation reservation = data.getParcelableExtra("reservation");
                mPresenter.setReservation(reservation);
            }

            if (mDepartureSum != null) {
                lSummary.removeAllViews();
                lSummary.removeAllViewsInLayout();

                showSummary(mPresenter.getReservation(), mDepartureSum, mReturnSum);
            }
        }
    }

    /**
     * The && chain stops at the first failing check in the order name, phone, email; the e-ticket
     * fields are checked with IdoValidator and only while the switch is on.
     */
    @Override
    public boolean isValid() {
        boolean isValid = IdoValidatorNew.checkNotEmpty(mScrollView, spName)
                && IdoValidatorNew.checkPhoneValid(mScrollView, etPhone)
                && IdoValidatorNew.checkEmailValid(mScrollView, etEmail);

        if (isValid && chkTicket.isChecked()) {
            isValid = IdoValidator.checkNotEmpty(mScrollView, etTicketName) && IdoValidator.checkNotEmpty(mScrollView, etTicketNo);
        }

        return isValid;
    }

    /**
     * A message containing "invalid.hes.code" gets its own dialog; every other error gets the
     * generic alert built from the throwable.
     */
    @Override
    public void showError(Throwable throwable) {
        showContent();

        if (!isFinishing()) {
            if (throwable.getLocalizedMessage() != null && throwable.getLocalizedMessage().contains("invalid.hes.code")) {
                DialogUtil.showSingleChoiceAlertDialog(this, R.string.invalid_hes_code_error);
                return;
            }

            DialogUtil.showAlertDialog(
                    this,
                    throwable
            );
        }
    }

    /**
     * The throwable is not shown; every voucher failure displays the same coupon error.
     */
    @Override
    public void showVoucherError(Throwable throwable) {
        showContent();

        if (!isFinishing()) {
            DialogUtil.showSingleChoiceAlertDialog(
                    this,
                    R.string.coupon_add_error
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btnBack)
    void back() {
        onBackPressed();
    }

    /**
     * The reservation is returned with RESULT_OK so the caller receives the seat and contact
     * changes made here.
     */
    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        result.putExtra("reservation", mPresenter.getReservation());
        setResult(RESULT_OK, result);

        super.onBackPressed();

        // After the back handling, a voucher that is still applied is deleted by the code left in
        // the search field.
        if (tvVoucherInfo.getVisibility() == View.VISIBLE) {
            mPresenter.deleteVouchers(searchView.getQuery().toString());
        }
    }
}
