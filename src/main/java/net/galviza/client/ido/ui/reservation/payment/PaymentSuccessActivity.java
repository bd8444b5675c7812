/*
 * Shows the screen that follows a completed payment. The two static starters pack a Payment
 * (wrapped with Parceler) and some flags into an intent that clears the task. onCreate sets the
 * layout and calls handleIntent, which reads the same extras to fill in the order code, the totals
 * and the optional insurance-error and save-card rows. getMap reads the extras again to build a
 * key/value map of page name, amount and transaction id. The payment field is written only by
 * handleIntent and is read later by saveCard, which hands it to CardSaveActivity.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Payment;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.reservation.payment.card.CardSaveActivity;
import net.galviza.client.ido.ui.ticket.TicketActivity;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.util.Formatter;
import net.galviza.support.view.FTextView;

import org.parceler.Parcels;

public class PaymentSuccessActivity extends NavigationActivity {

    /**
     * Unwrapped from the "data" extra in handleIntent. saveCard passes it on unchanged, so it
     * stays null when the activity has no extras.
     */
    Payment payment;

    /**
     * The reservation is stored as a plain Parcelable, while the payment goes through
     * Parcels.wrap, so handleIntent reads each with the matching call. A true isChange hides the
     * amount block and keeps the save-card row hidden.
     */
    public static void start(Context context, Payment response, Reservation reservation, Boolean isChange) {
        Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra("data", Parcels.wrap(response));
        intent.putExtra("reservation", reservation);
        intent.putExtra("isChange", isChange);
        // NEW_TASK together with CLEAR_TASK drops every screen below this one, which is why back
        // is sent home in onBackPressed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the screen without a reservation. handleIntent sees isGarantiPay, hides every amount
     * view and shows the payment's order number as the code.
     */
    public static void startWithGarantiPay(Context context, Payment response) {
        Intent intent = new Intent(context, PaymentSuccessActivity.class);
        intent.putExtra("data", Parcels.wrap(response));
        intent.putExtra("isGarantiPay", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    /**
     * These views are filled by PaymentSuccessActivity_ViewBinding. tvTickects is bound from the
     * tvTickets id.
     */
    @BindView(R.id.layAmountInfo)
    LinearLayout layAmountInfo;
    @BindView(R.id.layTotalPrice)
    LinearLayout layTotalPrice;
    @BindView(R.id.tvTotalPrice)
    FTextView tvTotalPrice;
    @BindView(R.id.layPromotion)
    LinearLayout layPromotion;
    @BindView(R.id.tvPromotion)
    FTextView tvPromotion;
    @BindView(R.id.tvTotal)
    FTextView tvTotal;
    @BindView(R.id.tvPNRCode)
    FTextView tvPNRCode;
    @BindView(R.id.tvHome)
    FTextView tvHome;
    @BindView(R.id.tvTickets)
    FTextView tvTickects;
    @BindView(R.id.laySaveCard)
    LinearLayout laySaveCard;

    @BindView(R.id.layout_insurance_error)
    LinearLayout layInsuranceError;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success_new);
        IdoApp.stopService();
        // handleIntent writes to the bound views, so it runs after the layout is set.
        handleIntent();
    }

    /**
     * Gives "p" a fixed page name and "am" the formatted amount. "trid" is chosen by channel: the
     * ido-money channel uses getResult, the garantipay channel gets no entry, and every other
     * channel uses the browser order code. With no extras, only "p" is present.
     */
    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "PaymentSuccess");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Payment payment = Parcels.unwrap(extras.getParcelable("data"));
            map.put("am", "" + Formatter.format(payment.getAmount()));
            // Channels are matched by comparing the payment's channel string with string
            // resources, the same test handleIntent uses.
            if (payment.getPaymentChannel().equals(getResources().getString(R.string.paymenttype_ido_money))) {
                map.put("trid", payment.getResult());
            } else if (!payment.getPaymentChannel().equals(getResources().getString(R.string.paymenttype_garantipay))) {
                map.put("trid", payment.getBrowserData().getOrderCode());
            }
        }
        return map;
    }

    @Override
    public void onBackPressed() {
        // With the task cleared there is no earlier screen, so back opens home with a cleared top
        // instead.
        HomeActivity.startClearTop(this);
        supportFinishAfterTransition();
    }

    @OnClick(R.id.layout_insurance_error)
    void showInsuranceErrorDialog() {
        // Skips the dialog once the activity is finishing, because showing a dialog on a window
        // being torn down can fail.
        if (!isFinishing()) {
            DialogUtil.showSingleChoiceAlertDialog(this, R.string.insurance_error_popup);
        }
    }

    @OnClick(R.id.laySaveCard)
    void saveCard() {
        // Opens the card-save flow on top of this screen with the payment from the intent; this
        // screen is not finished.
        CardSaveActivity.start(this, payment);
    }

    @OnClick(R.id.tvHome)
    void goHome() {
        HomeActivity.startClearTop(this);
        supportFinishAfterTransition();
    }

    @OnClick(R.id.tvTickets)
    void goTickets() {
        TicketActivity.start(this);
        // Unlike onBackPressed, this leaves for the tickets screen and then closes this one.
        supportFinishAfterTransition();
    }

    /**
     * Picks one of two layouts from the isGarantiPay extra, then reports the purchase per voyage.
     * It finally decides whether to show the save-card row. Missing extras leave every flag false
     * and the views untouched.
     */
    private void handleIntent() {
        Reservation reservation = null;
        boolean isGarantiPay = false, isChange = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isGarantiPay = extras.getBoolean("isGarantiPay", false);
            isChange = extras.getBoolean("isChange", false);
            payment = Parcels.unwrap(extras.getParcelable("data"));
            reservation = extras.getParcelable("reservation");

            // On this path the payment has no browser data in use, so only the order number is
            // shown.
            if (isGarantiPay) {
                layAmountInfo.setVisibility(View.GONE);
                layPromotion.setVisibility(View.GONE);
                tvTotalPrice.setVisibility(View.GONE);
                tvTotal.setVisibility(View.GONE);

                tvPNRCode.setText(payment.getOrderNumber());
            } else {
                // In the change flow the amount block is hidden, but the totals below are still
                // computed and written.
                layAmountInfo.setVisibility(isChange ? View.GONE : View.VISIBLE);
                // The ido-money channel shows getResult as the code. Every other channel shows the
                // browser order code and reveals the insurance-error row when its message is
                // non-empty.
                if (payment.getPaymentChannel().equals(getResources().getString(R.string.paymenttype_ido_money))) {
                    tvPNRCode.setText(payment.getResult());
                } else {
                    tvPNRCode.setText(payment.getBrowserData().getOrderCode());
                    if (!TextUtils.isEmpty(payment.getBrowserData().getInsurancePaymentError())) {
                        layInsuranceError.setVisibility(View.VISIBLE);
                    }
                }

                layPromotion.setVisibility(View.GONE);
                if (payment.getPaymentChannel().equals(getResources().getString(R.string.paymenttype_ido_money))) {
                    // Example: an amount of 120.0 plus an insurance total of 30 gives 150.0, shown
                    // as "150 " followed by the idomoney string. The int cast truncates, so 150.9
                    // also shows 150.
                    double total = payment.getAmount() + (reservation != null ? reservation.getTotalInsurancePrice() : 0);
                    tvTotalPrice.setText((int) total + " " + getString(R.string.idomoney));
                    tvTotal.setText((int) total + " " + getString(R.string.idomoney));
                } else {
                    try {
                        // Insurance is added only when no insurance payment error is present. For
                        // an amount of 200 and insurance of 25, that gives 225 without an error
                        // and 200 with one, formatted in the reservation's total-price currency.
                        // Any exception thrown here is ignored, so both total views keep their
                        // layout text.
                        double total = payment.getAmount() + (reservation != null && TextUtils.isEmpty(payment.getBrowserData().getInsurancePaymentError())? reservation.getTotalInsurancePrice() : 0);
                        tvTotalPrice.setText(Formatter.format(this, total, reservation.getTotalPrice().getCurrency()));
                        tvTotal.setText(Formatter.format(this, total, reservation.getTotalPrice().getCurrency()));
                    } catch (Exception e) {
                    }
                }
                // Reads the code back from tvPNRCode, so it must follow the setText calls above.
                // The amount gets " tl" appended, e.g. 150.0 becomes "150.0 tl".
                InsiderHelper.setReservation(reservation, "" + payment.getAmount() + " tl", tvPNRCode.getText().toString());
            }
            // Runs on both paths: one itemPurchased call for the departure voyage and one more for
            // a return voyage. Each call carries the full payment amount and the same code.
            if (reservation != null) {
                InsiderHelper.itemPurchased(tvPNRCode.getText().toString(), reservation.getDepartureVoyage(), payment.getAmount(), "tl");
                if (reservation.getReturnVoyage() != null) {
                    InsiderHelper.itemPurchased(tvPNRCode.getText().toString(), reservation.getReturnVoyage(), payment.getAmount(), "tl");
                }
            }
        }
        // The save-card row appears only for a normal payment (neither GarantiPay nor change) made
        // on the new-card channel while IdoPrefs reports active.
        if (!isGarantiPay && !isChange && IdoPrefs.getInstance().isActive() && (payment.getPaymentChannel().equals(getResources().getString(R.string.paymenttype_new_card)))) {
            laySaveCard.setVisibility(View.VISIBLE);
        }
    }
}
