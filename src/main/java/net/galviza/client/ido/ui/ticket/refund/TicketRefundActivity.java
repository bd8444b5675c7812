/*
 * Shows one voyage of a ticket for cancellation and drives the refund through a presenter. The
 * static start method packs the contact person, voyage and PNR into extras. onCreate reads them
 * back, asks the presenter for the penalty calculation and fills the screen from the voyage. The
 * presenter answers through the contract callbacks, which either update the refund figures or show
 * a dialog that closes the screen. Confirming sends the refund for the same PNR and entry numbers,
 * and a completed refund swaps the refund panel for the success panel.
 */
package net.galviza.client.ido.ui.ticket.refund;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.data.model.response.TicketRefundPenaltyCalculateResponse;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.support.util.Navi;
import net.galviza.support.view.FTextView;

public class TicketRefundActivity extends NavigationActivity implements TicketRefundContract.View {

    @BindView(R.id.voyage_title) FTextView voyage_title;
    @BindView(R.id.tdate) FTextView tDate;
    @BindView(R.id.ttime) FTextView tTime;
    @BindView(R.id.tvoyage) FTextView tVoyage;
    @BindView(R.id.recycler_view) RecyclerView recycler_view;

    @BindView(R.id.layoutCar) ConstraintLayout layoutCar;
    @BindView(R.id.ivCar) ImageView ivCar;
    @BindView(R.id.textCarCount) TextView textCarCount;
    @BindView(R.id.viewLineCar) View viewLineCar;

    @BindView(R.id.layoutChild) ConstraintLayout layoutChild;
    @BindView(R.id.ivChild) ImageView ivChild;
    @BindView(R.id.textChildCount) TextView textChildCount;
    @BindView(R.id.viewLineChild) View viewLineChild;

    @BindView(R.id.layoutPet) ConstraintLayout layoutPet;
    @BindView(R.id.ivPet) ImageView ivPet;
    @BindView(R.id.textPetCount) TextView textPetCount;
    @BindView(R.id.viewLinePet) View viewLinePet;

    @BindView(R.id.tpnr) FTextView tPnr;

    @BindView(R.id.layoutRefund) LinearLayout layoutRefund;
    @BindView(R.id.tvRefundAmount) FTextView tvRefundAmount;
    @BindView(R.id.tvPenaltyFee) FTextView tvPenaltyFee;
    @BindView(R.id.tvPenaltyDescription) FTextView tvPenaltyDescription;
    @BindView(R.id.tvNotRefundedServiceFee) FTextView tvNotRefundedServiceFee;

    @BindView(R.id.layoutRefundCompleted) LinearLayout layoutRefundCompleted;
    @BindView(R.id.tvRefundedAmountSuccess) FTextView tvRefundedAmountSuccess;

    @BindView(R.id.tvTitle) TextView tvTitle;

    /**
     * Read from the intent extras in onCreate and kept for the click handlers: confirm resends pnr
     * with the voyage's entry numbers, and the info button needs pnr and the contact's last name.
     */
    TicketDetailResponse.TicketDetailContactPerson contactPerson;
    TicketDetailResponse.TicketDetailVoyage item;
    String pnr;

    private TicketRefundPresenter mPresenter;

    /**
     * The extra keys here must match the ones onCreate reads; the two model objects go in as
     * Parcelables and come back through getParcelableExtra.
     */
    public static void start(Context context, TicketDetailResponse.TicketDetailContactPerson contactPerson, TicketDetailResponse.TicketDetailVoyage item, String pnr){
        Intent intent = new Intent(context, TicketRefundActivity.class);
        intent.putExtra("contactPerson", contactPerson);
        intent.putExtra("item", item);
        intent.putExtra("pnr", pnr);

        Navi.newScene(context).intent(intent).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket_refund);
        tvTitle.setText(R.string.ticket_cancellation);
        // The presenter must exist before the extras are read, because the penalty request goes
        // out right after.
        mPresenter = new TicketRefundPresenter(this);

        if(getIntent() != null){
            contactPerson = getIntent().getParcelableExtra("contactPerson");
            pnr = getIntent().getStringExtra("pnr");
            item = getIntent().getParcelableExtra("item");

            // The penalty calculation is requested at once; its answer arrives later through
            // penaltyCalculateResponse or penaltyCalculateError.
            mPresenter.postRefundPenaltyCalculate(pnr, item.entryNumbers());
            handleIntent(item);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry does not reissue the request here; after the base handling, the screen is closed.
        onBackPressed();
    }

    /**
     * Fills the voyage header, the vehicle, infant and pet counters, the passenger list and a
     * first refund amount from the voyage itself. A return voyage gets orange icons, tints and
     * backgrounds, and an outbound one gets the primary colour.
     */
    void handleIntent(TicketDetailResponse.TicketDetailVoyage item){
            tVoyage.setText(item.getDeparturePort() + " - " + item.getArrivalPort());
            tPnr.setText(pnr);
            tDate.setText(getDate(item.getStartDate()));
            tTime.setText(item.getDepartureTime() + " - " + item.getArrivalTime());
            voyage_title.setText(getString(item.getIsReturn() ? R.string.return_ticket : R.string.departure_tickets));

            tDate.setCompoundDrawablesWithIntrinsicBounds(item.getIsReturn() ? R.drawable.ic_tdate_orange : R.drawable.ic_tdate_blue, 0,0,0);
            tTime.setCompoundDrawablesWithIntrinsicBounds(item.getIsReturn() ? R.drawable.ic_thour_orange : R.drawable.ic_thour_blue, 0,0,0);
            tVoyage.setCompoundDrawablesWithIntrinsicBounds(item.getIsReturn() ? R.drawable.ic_troute_orange : R.drawable.ic_troute_blue, 0,0,0);

            voyage_title.setTextColor(ContextCompat.getColor(this, item.getIsReturn() ? R.color.pumpkinOrange : R.color.colorPrimary));

            // A null list counts as zero, and a zero count hides both the row and its divider
            // line; for example, two vehicles show the row with "2".
            int carCount = item.getVehiclesInfo() == null ? 0 : item.getVehiclesInfo().size();
            layoutCar.setVisibility(carCount > 0 ? View.VISIBLE : View.GONE);
            viewLineCar.setVisibility(carCount > 0 ? View.VISIBLE : View.GONE);

            ImageViewCompat.setImageTintList(ivCar, ColorStateList.valueOf(ContextCompat.getColor(this, item.getIsReturn() ? R.color.pumpkinOrange : R.color.colorPrimary)));
            textCarCount.setText(String.valueOf(carCount));
            textCarCount.setBackground(ContextCompat.getDrawable(this, item.getIsReturn() ? R.drawable.button_orange_new : R.drawable.button_blue));

            // Same rule as the vehicle row, applied to infants here and to pets below.
            int childCount = item.getInfants() == null ? 0 : item.getInfants().size();
            layoutChild.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);
            viewLineChild.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);

            ImageViewCompat.setImageTintList(ivChild, ColorStateList.valueOf(ContextCompat.getColor(this, item.getIsReturn() ? R.color.pumpkinOrange : R.color.colorPrimary)));
            textChildCount.setText(String.valueOf(childCount));
            textChildCount.setBackground(ContextCompat.getDrawable(this, item.getIsReturn() ? R.drawable.button_orange_new : R.drawable.button_blue));

            int petCount = item.getPets() == null ? 0 : item.getPets().size();
            layoutPet.setVisibility(petCount > 0 ? View.VISIBLE : View.GONE);
            viewLinePet.setVisibility(petCount > 0 ? View.VISIBLE : View.GONE);

            ImageViewCompat.setImageTintList(ivPet, ColorStateList.valueOf(ContextCompat.getColor(this, item.getIsReturn() ? R.color.pumpkinOrange : R.color.colorPrimary)));
            textPetCount.setText(String.valueOf(petCount));
            textPetCount.setBackground(ContextCompat.getDrawable(this, item.getIsReturn() ? R.drawable.button_orange_new : R.drawable.button_blue));

            bindPersonNameList(item);

            // The refund panel starts visible and the completed panel hidden;
            // ticketRefundCompleted later flips them.
            layoutRefund.setVisibility(View.VISIBLE);

            // The voyage's own amount is shown first, formatted with the lira sign appended;
            // penaltyCalculateResponse overwrites this text with the calculated amount.
            tvRefundAmount.setText(getString(R.string.refund_amount_filter, decimalFormat(item.getAmount()) + "₺"));

            layoutRefundCompleted.setVisibility(View.GONE);
    }

    /**
     * Adds one row per passenger in list order, each as first name, a space and surname; the
     * adapter gets the return flag to tint the person icons.
     */
    private void bindPersonNameList(TicketDetailResponse.TicketDetailVoyage item) {
        ArrayList<String> data = new ArrayList<>();

        for(int i = 0; i < item.getPassengers().size(); i++){
           TicketDetailResponse.TicketDetailPassenger p = item.getPassengers().get(i);
           data.add(p.getFirstName() + " " + p.getSurname());
        }

        TicketRefundPersonNameAdapter adapter = new TicketRefundPersonNameAdapter(this, data, item.getIsReturn());
        recycler_view.setAdapter(adapter);
    }

    // Falls back to the raw value when it cannot be parsed
    private String getDate(String date){
        // The input is read as year-month-day and rewritten as day, full month name, year and
        // weekday name in the device locale; any exception, including one from a null input,
        // leaves result equal to the input.
        String result = date;
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            result = new SimpleDateFormat("dd MMMM yyyy EEEE", Locale.getDefault()).format(d);
        }
        catch (Exception e){ }
        return result;
    }

    @OnClick(R.id.imgBack)
    void onBackClick(){
        onBackPressed();
    }

    @OnClick(R.id.btn_confirm)
    void onConfirmClick(){
        // Uses the same PNR and entry numbers as the penalty request, so the refund targets what
        // was priced on screen.
        mPresenter.postRefundTicket(pnr, item.entryNumbers());
    }

    @OnClick(R.id.btn_compensation_info)
    void onClickCompensationInfo() {
        // Both query values are percent-encoded with Uri.encode, so spaces or reserved characters
        // in the PNR or last name cannot break the query string.
        String url = "https://ticket-portal.example/index.html?pnr=" + Uri.encode(pnr) + "&soyad=" + Uri.encode(contactPerson.getLastname());
        // ACTION_VIEW leaves the choice of app to the system.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void penaltyCalculateError(TicketRefundPenaltyCalculateResponse response) {
         // Only pressing OK closes the screen as well as the dialog.
         showContent();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(response.getError());
        alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            onBackPressed();
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void penaltyCalculateResponse(TicketRefundPenaltyCalculateResponse response) {
        showContent();
        tvRefundAmount.setText(getString(R.string.refund_amount_filter, decimalFormat(response.getAmount()) + "₺"));
        // The penalty description and fee appear only when the calculated amount is zero, and the
        // non-refunded service fee only when it is non-zero; for example, amount 0 with service
        // fee 5 shows all three lines.
        tvPenaltyDescription.setVisibility(response.getAmount() == 0 ? View.VISIBLE : View.GONE);
        tvPenaltyFee.setVisibility(response.getAmount() == 0 ? View.VISIBLE : View.GONE);
        tvNotRefundedServiceFee.setVisibility(response.getNotRefundedServiceFee() == 0 ? View.GONE : View.VISIBLE);
        tvPenaltyFee.setText(getString(R.string.ticket_refund_penalty_fee, decimalFormat(response.getPenaltyFee()) + "₺"));
        tvNotRefundedServiceFee.setText(getString(R.string.ticket_not_refunded_service_fee, decimalFormat(response.getNotRefundedServiceFee()) + "₺"));
    }

    @Override
    public void ticketRefundUnSuccessful() {
        showContent();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // OK closes the dialog and then the screen, as in the penalty error case.
        alertDialogBuilder.setMessage(R.string.ticket_refund_unsuccessful_not_refunded);
        alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, id) -> {
            dialog.dismiss();
            onBackPressed();
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void ticketRefundCompleted() {
        showContent();
        layoutRefundCompleted.setVisibility(View.VISIBLE);
        layoutRefund.setVisibility(View.GONE);
        // The transferred amount is read from the presenter, since this view keeps no copy of the
        // calculated figures.
        tvRefundedAmountSuccess.setText(getString(R.string.your_refunded_amount_transferred_your_card, decimalFormat(mPresenter.getAmount()) + "₺"));
    }

    @Override
    public void showError(Throwable e) {
        // A message that is null or contains "no resource" or "java" is replaced with the generic
        // unknown-error string; for example, a message naming a java exception class is hidden
        // behind that text, while any other message passes through unchanged.
        super.showError(e.getMessage() == null || e.getMessage().contains("no resource") || e.getMessage().contains("java") ?
                new Throwable(getString(R.string.error_unknown)) : e);
    }

    @Override
    public Map<String, String> getMap() {
        // Builds a new map on each call with the single entry p=TicketRefund.
        Map<String, String> params = new HashMap<>();
        params.put("p", "TicketRefund");

        return params;
    }
}
