/*
 * Runs the payment screen for two flows: a new reservation purchase and a paid ticket change,
 * chosen by the isChange extra. handleIntent reads the extras, builds the PaymentPresenter and
 * fills the price breakdown. The presenter calls back through the PaymentContract.View methods
 * here. done() asks the presenter to check the reservation time, and showCheckReservationTime then
 * starts the payment for whichever method strpaymentType names. Outcomes arrive as showBrowser,
 * showSuccessActivty, showErrorActivity or showPaymentError, and an external wallet app's result
 * returns through onNewIntent and onResume.
 */
package net.galviza.client.ido.ui.reservation.payment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.TicketTimerService;
import net.galviza.client.ido.data.local.Global;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Payment;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.ResponseIsOrderCompleted;
import net.galviza.client.ido.data.model.request.TicketChangeCompleteRequest;
import net.galviza.client.ido.data.model.response.BrowserData;
import net.galviza.client.ido.data.model.response.VoucherResponse;
import net.galviza.client.ido.data.model.response.paymentgarantipay.PaymentResponseGarantiPay;
import net.galviza.client.ido.ui.base.NavigationActivity;
import net.galviza.client.ido.ui.browser.BrowserActivity;
import net.galviza.client.ido.ui.home.HomeActivity;
import net.galviza.client.ido.ui.ticket.change.error.TicketChangeErrorActivity;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.client.ido.util.IdoValidatorNew;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.support.component.dialog.DialogUtil;
import net.galviza.support.component.dialog.SimpleDialog;
import net.galviza.support.util.ContextUtil;
import net.galviza.support.util.Formatter;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;

public class PaymentActivity extends NavigationActivity implements PaymentContract.View {
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgLogo)
    ImageView imgLogo;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.price)
    TextView tvPrice;
    @BindView(R.id.tv_ticket_price_title)
    TextView tvTicketPriceTitle;
    @BindView(R.id.tv_ticket_price)
    TextView tvTicketPrice;
    @BindView(R.id.tv_service_fee_title)
    TextView tvServiceFeeTitle;
    @BindView(R.id.tv_service_fee)
    TextView tvServiceFee;
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.ll_service_fee)
    LinearLayout llServiceFee;
    @BindView(R.id.ll_discounts)
    LinearLayout llDiscounts;
    @BindView(R.id.ll_insurance)
    LinearLayout llInsurance;
    @BindView(R.id.tv_discounts)
    TextView tvDiscounts;
    @BindView(R.id.tv_insurance)
    TextView tvInsurance;
    @BindView(R.id.tvIdoName)
    TextView tvIdoName;
    @BindView(R.id.tvIdoMoney)
    TextView tvIdoMoney;
    @BindView(R.id.paymentType)
    IdoLabelMaterial paymentType;
    @BindView(R.id.layNewCard)
    LinearLayout layNewCard;
    @BindView(R.id.layPaymentType)
    LinearLayout layPaymentType;
    @BindView(R.id.layIdo)
    LinearLayout layIdo;
    @BindView(R.id.view_pager)
    ViewPager mPagerCards;
    @BindView(R.id.lay_save_card)
    LinearLayout laySaveCard;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.etCardNo)
    IdoEditLabelMaterial etCardNo;
    @BindView(R.id.etSecCode)
    IdoEditLabelMaterial etSecCode;
    @BindView(R.id.expiry_month)
    IdoLabelMaterial tvExpiryMonth;
    @BindView(R.id.expiry_year)
    IdoLabelMaterial tvExpiryYear;
    @BindView(R.id.etCardOwner)
    IdoEditLabelMaterial etCardOwner;
    @BindView(R.id.done)
    Button btnDone;
    @BindView(R.id.laySubtotal)
    LinearLayout laySubtotal;
    @BindView(R.id.add_voucher)
    Button addVoucher;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.voucher_layout)
    ConstraintLayout voucherLayout;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.tv_voucher_Info)
    TextView tvVoucherInfo;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.layGarantiPay)
    LinearLayout layGarantiPay;

    /**
     * Read in onVoucher, where a voucher code is sent only while this field is enabled.
     */
    EditText searchViewEditText;

    /**
     * Holds the display text of the chosen payment method. Every branch compares it with the
     * paymenttype_* string resources, so the option labels and the branching must share the same
     * resources.
     */
    String strpaymentType;
    private PaymentPresenter mPresenter;
    private Payment mPayment;
    /**
     * True for the ticket change flow started by the second start overload, and false for a normal
     * purchase. It is set only in handleIntent, from the isChange extra.
     */
    private Boolean isChange;
    private String pnr;
    private String exquotacode;
    private String newquotacode;
    private TicketChangeCompleteRequest ticketChangeCompleteRequest;
    /**
     * Sum of per-person insurance computed by calcTotalInsurancePrice. It is added on top of
     * subtotals in setPrice and showVouchers.
     */
    private double mTotalInsurancePrice;
    /**
     * Amount payable for a purchase, set only by setPrice outside the change flow. It is compared
     * against the user's points and shown when switching payment type.
     */
    private double mTotalPrice;

    /**
     * These four stay 0.0 when an extra is absent, because handleIntent reads each with a default
     * of 0.
     */
    private double ticketPrice = 0.0;
    private double serviceFee = 0.0;
    private double penaltyFee = 0.0;
    private double totalCharge = 0.0;
    private VoucherResponse mVouchers = null;

    /**
     * Order id taken from the deep link in onNewIntent. While it is non-empty, onResume asks the
     * presenter whether that order completed.
     */
    String garantiPayCardOrderId = null;
    /**
     * Package and start activity of the external wallet app. It is launched in
     * paymentInfoGarantiPay, probed in garantiPayIsExist and opened in the store by
     * openGarantiPayAppOnMarket.
     */
    private String bonusFlasPackageNamePROD = "com.garanti.bonusapp";
    private String bonusFlasPackageNameTEST = "com.garanti.bonusapp.tst";
    private String bonusFlasStartActivity = "com.garanti.bonusapp.activity.start.StartActivity";

    /**
     * Starts a normal purchase. The extra keys must match what handleIntent reads, and isChange is
     * forced to false.
     */
    public static void start(Context context, double ticketPrice, double serviceFee, Reservation reservation, VoucherResponse vouchers) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("ticket_price", ticketPrice);
        intent.putExtra("service_fee", serviceFee);
        intent.putExtra("reservation", reservation);
        intent.putExtra("vouchers", vouchers);
        intent.putExtra("isChange", false);
        Navi.newScene(context)
                .intent(intent)
                .build();
    }

    /**
     * Starts the ticket change payment. penalty_fee and total_price feed the change-specific
     * labels, and pnr, the two quota codes and the request are passed on to
     * makePaymentForChangeTicket.
     */
    public static void start(Context context, double penaltyFee, double totalPrice, double serviceFee, Reservation reservation, String pnr, String exquotacode, String newquotacode, TicketChangeCompleteRequest ticketChangeCompleteRequest) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("penalty_fee", penaltyFee);
        intent.putExtra("total_price", totalPrice);
        intent.putExtra("service_fee", serviceFee);
        intent.putExtra("reservation", reservation);
        intent.putExtra("pnr", pnr);
        intent.putExtra("exquotacode", exquotacode);
        intent.putExtra("newquotacode", newquotacode);
        intent.putExtra("ticketChangeCompleteRequest", ticketChangeCompleteRequest);
        intent.putExtra("isChange", true);
        Navi.newScene(context)
                .intent(intent)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_new);
        btnDone.setText(R.string.make_payment);
        tvTitle.setText(R.string.payment_title);
        imgLogo.setImageDrawable(ContextCompat.getDrawable(PaymentActivity.this, R.drawable.ic_payment_check));
        // New card is the default method until the user picks another in paymentTypeSelect.
        strpaymentType = getString(R.string.paymenttype_new_card);
        // handleIntent writes into the bound views, so it must run after setContentView.
        handleIntent();
        if (Constants.isLollipop())
            setEnterTransition(new Slide(Gravity.BOTTOM));
    }

    /**
     * Returns the orderId query parameter of the intent's data URI. It returns null when the
     * intent, its data or the parameter is missing.
     */
    private String getDeepLinkForGarantiPayCard(Intent intent) {

        if (intent == null)
            return null;

        if (intent.getData() == null)
            return null;

        if (intent.getData().getQueryParameter("orderId") == null)
            return null;

        return intent.getData().getQueryParameter("orderId");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The order id is only picked up here, so it reaches onResume only when the activity is
        // brought back with a new intent.
        garantiPayCardOrderId = getDeepLinkForGarantiPayCard(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is checked for both null and empty, so a link with an empty orderId value
        // triggers no status query.
        if (garantiPayCardOrderId != null && !garantiPayCardOrderId.equalsIgnoreCase("")) {
            if (mPresenter != null) {
                // Siparişin başarılı olup olmadığı kontrol ediliyor.
                mPresenter.isOrderCompleted(garantiPayCardOrderId);
            }
        }
    }

    /**
     * REST API üzerinden yapılan garantipay ödeme isteğinin başarılı olduğuna dair REST response sonucu.
     * Bu sonuç ile Garanti pay uygulaması başlatılır.
     */
    @Override
    public void paymentInfoGarantiPay(PaymentResponseGarantiPay responseGarantiPay) {
        System.out.println(responseGarantiPay.getRedirectUrl());
        // Launches the wallet app by explicit component, using the package and activity names
        // above, with the presenter's bundle as extras.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(bonusFlasPackageNamePROD, bonusFlasStartActivity));
        intent.putExtras(responseGarantiPay.getGarantiPayBundle());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // CLEAR_TOP with NEW_TASK opens the app in its own task. Its result then comes back
        // through a deep link, handled in onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When the app is not installed the loading state is cleared and the user is offered
            // to install it or fall back to a new card.
            showContent();
            garantiPayInstallDialog();
        }
    }

    @OnClick(R.id.add_voucher)
    void onVoucher() {
        // Sends the typed code only when it is non-empty and the input field is enabled.
        if (!TextUtils.isEmpty(searchView.getQuery().toString()) && searchViewEditText.isEnabled()) {
            mPresenter.addVouchers(searchView.getQuery().toString());
        }
    }

    @OnClick(R.id.tv_voucher_Info)
    void onInfoShow() {
        // The info panel and its arrow are always toggled together, so they never disagree in
        // visibility.
        if (voucherLayout.getVisibility() == View.VISIBLE) {
            voucherLayout.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
        } else {
            voucherLayout.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.close_info)
    void dismissInfo() {
        voucherLayout.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // super runs first. If the voucher info label is visible, the presenter is then asked to
        // delete the vouchers for the current query text.
        super.onBackPressed();
        if (tvVoucherInfo.getVisibility() == View.VISIBLE) {
            mPresenter.deleteVouchers(searchView.getQuery().toString());
        }
    }

    @Override
    public void showVouchers(VoucherResponse data) {
        // The loading state is cleared even when there is no voucher data, so a null response
        // still returns to the content view.
        showContent();
        if (data == null) {
            return;
        }
        // Discount label priority: applied vouchers come first, showing the first product
        // promotion description if one exists. Otherwise the reservation's first promotion name is
        // shown, and otherwise the row is hidden.
        if (!Validate.isEmpty(data.getAppliedVouchers())) {
            llDiscounts.setVisibility(View.VISIBLE);
            if (!Validate.isEmpty(data.getAppliedProductPromotions())) {
                tvDiscounts.setText(data.getAppliedProductPromotions().get(0).getPromotion().getDescription());
            }
        } else {
            if (mPresenter.getReservation() != null && !Validate.isEmpty(mPresenter.getReservation().getAppliedPromotionNames())) {
                llDiscounts.setVisibility(View.VISIBLE);
                tvDiscounts.setText(mPresenter.getReservation().getAppliedPromotionNames().get(0));
            } else {
                llDiscounts.setVisibility(View.GONE);
            }
        }
        // Total shown is the voucher-adjusted price plus insurance. For example, 900 plus 150
        // insurance shows 1050 in the response currency.
        tvPrice.setText(Formatter.format(this, data.getTotalPrice().getValue() + getTotalInsurancePrice(), data.getTotalPrice().getCurrency()));
    }

    @Override
    public Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("p", "Payment");
        return map;
    }

    @Override
    public void showCheckReservationTime(boolean isExpire) {
        if (isChange) {
            if (isExpire) {
                showContent();
                // The static timer flag is cleared before the dialog, and the dialog cannot be
                // cancelled, so the only way on is OK. OK stops the service and clears the back
                // stack to HomeActivity.
                TicketTimerService.checkReservationTime = false;
                if (!isFinishing()) {
                    SimpleDialog.create(this)
                            .mode(0)
                            .title(getString(R.string.alert_warning))
                            .message(getString(R.string.alert_check_time))
                            .positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    IdoApp.stopService();
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .cancelable(false)
                            .build()
                            .show();
                }
            } else {
                // A ticket change is always paid by a card typed on screen, so the card fields are
                // validated and the expiry is pushed to the presenter before calling it.
                if (isValid()) {
                    // Month comes from the label's value, for example "03" giving 3, while year
                    // comes from its text.
                    mPresenter.setExpiryDate(Integer.valueOf(tvExpiryMonth.getValue()), Integer.valueOf(tvExpiryYear.getText()));
                    mPresenter.makePaymentForChangeTicket(etCardOwner.getText(),
                            etCardNo.getText(),
                            etSecCode.getText(),
                            pnr, exquotacode, newquotacode, ticketChangeCompleteRequest);
                } else {
                    showContent();
                }
            }
        } else {
            if (isExpire) {
                showContent();
                TicketTimerService.checkReservationTime = false;
                if (!isFinishing()) {
                    SimpleDialog.create(this)
                            .mode(0)
                            .title(getString(R.string.alert_warning))
                            .message(getString(R.string.alert_check_time))
                            .positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
                                @Override
                                public void onClick(SimpleDialog dialog) {
                                    IdoApp.stopService();
                                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })
                            .cancelable(false)
                            .build()
                            .show();
                }
            } else {
                if (strpaymentType.equals(getResources().getString(R.string.paymenttype_saved_card))) {
                    int currentItem = mPagerCards.getCurrentItem();
                    // The pager position is used as the index into the presenter's card list, so
                    // the pager must show that list in the same order.
                    mPresenter.makePayment(strpaymentType, mPresenter.getCardList().get(currentItem).getToken(), mPresenter.getCardList().get(currentItem).getCardUserKey(), "", "", "");
                } else {
                    if (strpaymentType.equals(getResources().getString(R.string.paymenttype_ido_money))) {
                        // Points cannot pay for insurance. Any insurance amount above zero blocks
                        // this method with an error dialog.
                        if (getTotalInsurancePrice() > 0.0) {
                            if (!isFinishing()) {
                                showContent();
                                DialogUtil.showSingleChoiceAlertDialog(this, R.string.error_payment_points_insurance);
                            }
                        } else {
                            try {
                                // Stored points are parsed as a double and compared to
                                // mTotalPrice. For example, "120.50" against 150 shows the error,
                                // while "200" pays. If parsing throws, the payment is started
                                // anyway.
                                if (Double.parseDouble(IdoPrefs.getInstance().getPoints()) < mTotalPrice) {
                                    if (!isFinishing()) {
                                        DialogUtil.showSingleChoiceAlertDialog(this, R.string.error_payment_points);
                                    }
                                } else
                                    mPresenter.makePayment(strpaymentType, "", "", "", "", "");
                            } catch (Exception e) {
                                mPresenter.makePayment(strpaymentType, "", "", "", "", "");
                            }
                        }
                    } else if (strpaymentType.equals(getResources().getString(R.string.paymenttype_garantipay))) {
                        // This method needs no card data. The presenter's answer arrives in
                        // paymentInfoGarantiPay.
                        mPresenter.makePayment(strpaymentType, "", "", "", "", "");
                    } else if (isValid()) {
                        mPresenter.setExpiryDate(Integer.valueOf(tvExpiryMonth.getValue()), Integer.valueOf(tvExpiryYear.getText()));
                        mPresenter.makePayment(strpaymentType, "", "", etCardOwner.getText(), etCardNo.getText(), etSecCode.getText());
                    } else {
                        showContent();
                    }
                }
            }
        }
    }

    @Override
    public void showError(Throwable error) {
        showContent();
        // Skipped while the activity is finishing, because a dialog window can no longer be
        // attached then.
        if (!isFinishing()) {
            DialogUtil.showAlertDialog(this, error);
        }
    }

    @Override
    public boolean isValid() {
        // The checks run in screen order and stop at the first empty field, so only that field is
        // reported. The order is owner, number, month, year, security code.
        return IdoValidatorNew.checkNotEmpty(mScrollView, etCardOwner) &&
                IdoValidatorNew.checkNotEmpty(mScrollView, etCardNo) &&
                IdoValidatorNew.checkNotEmpty(mScrollView, tvExpiryMonth, getResources().getString(R.string.month)) &&
                IdoValidatorNew.checkNotEmpty(mScrollView, tvExpiryYear, getResources().getString(R.string.year)) &&
                IdoValidatorNew.checkNotEmpty(mScrollView, etSecCode);
    }

    @Override
    public void setPrice(Double subTotal, String currency) {
        if (!isChange) { // ticket chnage islemlerinde total price atanmiyor, diff_price atanacak.
            // For example, a subtotal of 1000 with 150 insurance makes mTotalPrice 1150.
            mTotalPrice = subTotal + getTotalInsurancePrice();
            tvPrice.setText(Formatter.format(this, mTotalPrice, currency));
        }
    }

    /**
     * Adds the reservation's single insurance price once for every insured passenger and infant.
     * With a price of 50, two insured passengers and one insured infant, the total is 150. A null
     * reservation leaves the previous total in place.
     */
    public void calcTotalInsurancePrice(Reservation reservation) {
        if (reservation != null) {
            // Reset before summing, so repeated calls do not add up.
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

    @Override
    public void showPaymentError(String error) {
        // Opens the ticket change error screen and finishes this one, so back does not return to
        // the payment form.
        TicketChangeErrorActivity.start(PaymentActivity.this, error);
        PaymentActivity.this.finish();

    }

    @Override
    public void showBrowser(String url) {
        showContent();
        // The okUrl path depends on the flow: ticket changes watch the ticketactions callback and
        // purchases watch the merchant callback.
        new BrowserActivity.Builder(this)
                .method(1)
                .action(0)
                .title(R.string.make_payment)
                .url(url)
                .okUrl(isChange ?
                        "/checkout/multi/summary/3dsconfirm/ticketactions_callback" :
                        "/checkout/multi/summary/3dsconfirm/merchant_callback")
                .fitScreen()
                .build();
    }

    @Override
    public void showTicketDetail(String flightNo, String CheckoutIsOkKey) {
        showContent();
    }

    @Override
    public void showSuccessActivty(BrowserData browserData) {
        mPayment = new Payment();
        // A positive penalty fee is set only by the change flow's start, so then the change total
        // is charged. Otherwise the reservation's total price is used.
        if (penaltyFee > 0.0)
            mPayment.setAmount(totalCharge);
        else
            mPayment.setAmount(mPresenter.getReservation().getTotalPrice().getValue());
        // Card details are recorded only for a typed new card. The stored number is masked, while
        // the full number keeps only digits and other characters, with spaces removed.
        if (strpaymentType.equals(getResources().getString(R.string.paymenttype_new_card))) {
            mPayment.setCardOwner(etCardOwner.getText());
            mPayment.setCreditCardNumber(maskedCardNumber());
            mPayment.setCreditCardNumberFull(etCardNo.getText().replaceAll(" ", ""));
            mPayment.setExpiryDate(mPresenter.getMonth() + "/" + mPresenter.getYear());
        }
        mPayment.setBrowserData(browserData);
        mPayment.setPaymentChannel(strpaymentType);

        // mPayment must be filled before getMyAccount, because showMyAccount later passes that
        // same object to the success screen.
        if (IdoPrefs.getInstance().isActive()) {
            mPresenter.getMyAccount();
        } else {
            PaymentSuccessActivity.start(this, mPayment, mPresenter.getReservation(), isChange);
        }
    }

    @Override
    public void showSuccessActivty(String result) {
        mPayment = new Payment();
        // This result-based success always uses the reservation's total and carries no card
        // details.
        mPayment.setAmount(mPresenter.getReservation().getTotalPrice().getValue());
        mPayment.setPaymentChannel(strpaymentType);
        mPayment.setResult(result);
        if (IdoPrefs.getInstance().isActive()) {
            mPresenter.getMyAccount();
        } else {
            PaymentSuccessActivity.start(this, mPayment, mPresenter.getReservation(), isChange);
        }
    }

    @Override
    public void showMyAccount() {
        // Called after the account refresh requested in showSuccessActivty, and forwards the
        // Payment built there.
        PaymentSuccessActivity.start(PaymentActivity.this, mPayment, mPresenter.getReservation(), isChange);
    }

    @Override
    public void showErrorActivity(BrowserData browserData) {
        // Builds a separate Payment that is not kept in mPayment. It always uses the reservation
        // total, whichever flow is running.
        Payment payment = new Payment();
        payment.setAmount(mPresenter.getReservation().getTotalPrice().getValue());
        if (strpaymentType.equals(getResources().getString(R.string.paymenttype_new_card))) {
            payment.setCardOwner(etCardOwner.getText());
            payment.setCreditCardNumber(maskedCardNumber());
            payment.setCreditCardNumberFull(etCardNo.getText().replaceAll(" ", ""));
            payment.setExpiryDate(mPresenter.getMonth() + "/" + mPresenter.getYear());
        }
        payment.setBrowserData(browserData);
        PaymentErrorActivity.start(PaymentActivity.this, payment);
    }

    @Override
    public void setPaymentTypeLayout() {
        // The method selector is hidden for ticket changes, where only a typed card is accepted.
        if (!isChange) {
            layPaymentType.setVisibility(View.VISIBLE);
        } else {
            layPaymentType.setVisibility(View.GONE);
        }
        showContent();
    }

    @Override
    public void showCards(final ArrayList<Card> cards) {
        // Expects at least one card, since the first card is marked selected before the adapter is
        // built. An empty list throws at this line.
        cards.get(0).setSelected(true);
        CardAdapter adapter = new CardAdapter(this, cards);
        mPagerCards.setAdapter(adapter);
        // Side padding of 120 pixels with clipping off lets the neighbouring cards show beside the
        // current one. Three offscreen pages stay alive on each side.
        mPagerCards.setPageMargin(dpToPx(1));
        mPagerCards.setClipToPadding(false);
        mPagerCards.setOffscreenPageLimit(3);
        mPagerCards.setPadding(120, 0, 120, 0);
        mPagerCards.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.v("onPageScrolled: ", "" + i);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageSelected: ", "" + position);
                // Keeps exactly one card flagged as selected, the one at the shown position. The
                // adapter is then told to redraw the flags.
                for (int i = 0; i < cards.size(); i++) {
                    cards.get(i).setSelected(i == position);
                }
                mPagerCards.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("PageScrollStateChanged:", "" + i);
            }
        });
    }

    /**
     * Garantipay sipariş sorgusunun sonucu.
     * Success değeri true ise başarılı sipariş var demektir, değil ise hata ekranı açılır.
     */
    @Override
    public void isOrderCompletedResponse(ResponseIsOrderCompleted responseIsOrderCompleted) {
        showContent();
        // Success needs both a non-empty stored order id and a true success flag. Either outcome
        // finishes this screen, so the user cannot return to the paid form.
        if (!TextUtils.isEmpty(garantiPayCardOrderId) && responseIsOrderCompleted.getSuccess()) {
            Payment garantipayPayment = new Payment();
            garantipayPayment.setPaymentChannel(getString(R.string.paymenttype_garantipay));
            garantipayPayment.setOrderNumber(garantiPayCardOrderId);
            PaymentSuccessActivity.startWithGarantiPay(PaymentActivity.this, garantipayPayment);
            PaymentActivity.this.finish();
        } else {
            PaymentErrorGarantiPayActivity.start(PaymentActivity.this);
            PaymentActivity.this.finish();
        }
    }

    @OnClick(R.id.expiry_month)
    void showExpiryMonthPicker() {
        if (!isFinishing()) {
            // Range 1 to 12, starting from the presenter's month. The label is zero-padded, so 3
            // shows as "03".
            DialogUtil.showNumberPickerDialog(this,
                    getString(R.string.select),
                    mPresenter.getMonth(),
                    1, 12,
                    (dialog, oldValue, newValue) -> {
                        Log.d("showExpiryMonthPicker", "oldVal ? " + oldValue + " newVal: " + newValue);
                        mPresenter.setExpiryDate(newValue, mPresenter.getYear());
                        tvExpiryMonth.setValue(String.format(Locale.getDefault(), "%02d", newValue));
                    });
        }
    }

    @OnClick(R.id.expiry_year)
    void showExpiryYearPicker() {
        if (!isFinishing()) {
            // Range runs from the current calendar year to fifteen years after it. The label shows
            // the plain number.
            DialogUtil.showNumberPickerDialog(this,
                    getString(R.string.select),
                    mPresenter.getYear(),
                    Calendar.getInstance().get(Calendar.YEAR),
                    Calendar.getInstance().get(Calendar.YEAR) + 15,
                    (dialog, oldValue, newValue) -> {
                        Log.d("showExpiryYearPicker", "newVal ? " + newValue + " oldVal: " + oldValue);
                        mPresenter.setExpiryDate(mPresenter.getMonth(), newValue);
                        tvExpiryYear.setValue(String.format(Locale.getDefault(), "%d", newValue));
                    });
        }
    }

    @OnClick(R.id.done)
    void done() {
        ContextUtil.hideKeyboard(this);
        // The change flow goes straight to the time check, and validation happens in
        // showCheckReservationTime.
        if (isChange) { // ticket chnage islemleri ido money veya kayitli kart olamaz, pos olacak.
            try {
                // Builds the departure moment from the departure date formatted as "dd MM yyyy"
                // plus the voyage time, suffixed with seconds and a fixed +0300 offset. For
                // example, a time of 09:30 becomes "09:30:00+0300". The result is then parsed back
                // into milliseconds.
                long reservationTime = DateUtil.parse(DateUtil.format(mPresenter.getReservation().getDepartureDate(), "dd MM yyyy") + " "
                        + mPresenter.getReservation().getDepartureVoyage().getDepartureTime() + ":00+0300", "dd MM yyyy HH:mm:ssZ").getTime();
                mPresenter.checkReservationTime(mPresenter.getReservation().getCart().getId(), reservationTime);
            } catch (Exception ex) {
                showError(ex);
            }
        } else {
            // A new card must pass validation before the time check, while the other methods go
            // straight to it.
            if (!strpaymentType.equals(getString(R.string.paymenttype_new_card)) || isValid()) {
                try {
                    long reservationTime = DateUtil.parse(DateUtil.format(mPresenter.getReservation().getDepartureDate(), "dd MM yyyy") + " "
                            + mPresenter.getReservation().getDepartureVoyage().getDepartureTime() + ":00+0300", "dd MM yyyy HH:mm:ssZ").getTime();
                    mPresenter.checkReservationTime(mPresenter.getReservation().getCart().getId(), reservationTime);
                } catch (Exception ex) {
                    // If the time cannot be built or checked, the payment starts directly without
                    // the expiry check. It uses the same method branching as
                    // showCheckReservationTime.
                    if (strpaymentType.equals(getResources().getString(R.string.paymenttype_saved_card))) {
                        int currentItem = mPagerCards.getCurrentItem();
                        mPresenter.makePayment(strpaymentType, mPresenter.getCardList().get(currentItem).getToken(), mPresenter.getCardList().get(currentItem).getCardUserKey(), "", "", "");
                    } else {
                        if (strpaymentType.equals(getResources().getString(R.string.paymenttype_ido_money))) {
                            if (getTotalInsurancePrice() > 0.0) {
                                if (!isFinishing()) {
                                    DialogUtil.showSingleChoiceAlertDialog(this, R.string.error_payment_points_insurance);
                                }
                            } else {
                                try {
                                    if (Double.parseDouble(IdoPrefs.getInstance().getPoints()) < mTotalPrice) {
                                        if (!isFinishing()) {
                                            DialogUtil.showSingleChoiceAlertDialog(this, R.string.error_payment_points);
                                        }
                                    } else
                                        mPresenter.makePayment(strpaymentType, "", "", "", "", "");
                                } catch (Exception e) {
                                    mPresenter.makePayment(strpaymentType, "", "", "", "", "");
                                }
                            }
                        } else if (strpaymentType.equals(getResources().getString(R.string.paymenttype_garantipay))) {
                            mPresenter.makePayment(strpaymentType, "", "", "", "", "");
                        } else if (isValid()) {
                            mPresenter.setExpiryDate(Integer.valueOf(tvExpiryMonth.getValue()), Integer.valueOf(tvExpiryYear.getText()));
                            mPresenter.makePayment(strpaymentType, "", "", etCardOwner.getText(), etCardNo.getText(), etSecCode.getText());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before super so that no late callback touches a destroyed
        // view.
        mPresenter.unsubscribe();
        super.onDestroy();
    }

    private void handleIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Every double falls back to 0 when absent. For example, a purchase never gets a
            // penalty fee, which later keeps showSuccessActivty on the reservation total.
            ticketPrice = extras.getDouble("ticket_price", 0);
            serviceFee = extras.getDouble("service_fee", 0);
            totalCharge = extras.getDouble("total_price", 0);
            penaltyFee = extras.getDouble("penalty_fee", 0);
            Reservation reservation = extras.getParcelable("reservation");
            mVouchers = extras.getParcelable("vouchers");
            // The presenter is created here from the parcelled reservation, so it is null if the
            // activity started without extras.
            mPresenter = new PaymentPresenter(this, reservation);
            isChange = extras.getBoolean("isChange", false);

            if (isChange) {
                pnr = extras.getString("pnr");
                exquotacode = extras.getString("exquotacode");
                newquotacode = extras.getString("newquotacode");
                ticketChangeCompleteRequest = extras.getParcelable("ticketChangeCompleteRequest");
                layPaymentType.setVisibility(View.GONE);
            }

            calcTotalInsurancePrice(mPresenter.getReservation());

            if (isChange) {
                tvTicketPriceTitle.setText(R.string.ticket_withdrawal_pay);
                tvServiceFeeTitle.setText(R.string.ticket_nonrefundable_service_amount);
                tvPriceTitle.setText(R.string.ticket_difference_amount_payable);
                // In the change flow the ticket row shows the penalty, and the payable total
                // excludes the service fee. For example, a total of 300 with a service fee of 20
                // shows 280.
                tvTicketPrice.setText(Formatter.format(this, penaltyFee, mPresenter.getReservation().getTotalPrice().getCurrency()));
                tvPrice.setText(Formatter.format(this, totalCharge - serviceFee, mPresenter.getReservation().getTotalPrice().getCurrency()));
            } else {
                // The purchase total is shown rounded to a whole number with no currency. For
                // example, 1049.6 shows "1050". setPrice or showVouchers later replace it with a
                // formatted value.
                tvPrice.setText(String.format("%.0f", (mPresenter.getReservation().getTotalPrice().getValue() + getTotalInsurancePrice())));
                tvTicketPrice.setText(Formatter.format(this, ticketPrice, mPresenter.getReservation().getTotalPrice().getCurrency()));
            }

            // The service fee row appears only when a non-zero fee was passed in.
            if (serviceFee != 0) {
                llServiceFee.setVisibility(View.VISIBLE);
                tvServiceFee.setText(Formatter.format(this, serviceFee, mPresenter.getReservation().getTotalPrice().getCurrency()));
            }
            // This row uses the reservation's own insurance total rather than the per-person sum
            // from calcTotalInsurancePrice.
            if (reservation.getTotalInsurancePrice() != 0) {
                llInsurance.setVisibility(View.VISIBLE);
                tvInsurance.setText(Formatter.format(this, reservation.getTotalInsurancePrice(), mPresenter.getReservation().getTotalPrice().getCurrency()));
            } else {
                llInsurance.setVisibility(View.GONE);
            }

            if (!Validate.isEmpty(mPresenter.getReservation().getAppliedPromotionNames())) {
                llDiscounts.setVisibility(View.VISIBLE);
                tvDiscounts.setText(mPresenter.getReservation().getAppliedPromotionNames().get(0));
            }
            // The presenter starts before showVouchers, which may replace the discount label set
            // just above. In the change flow no vouchers are passed, so it only clears the loading
            // state.
            mPresenter.start();
            showVouchers(mVouchers);
        }
    }

    @OnClick(R.id.paymentType)
    void paymentTypeSelect() {
        // New card is always offered first. The saved card option needs a non-null card list.
        final ArrayList<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.paymenttype_new_card));
        if (mPresenter.getCardList() != null) {
            list.add(getResources().getString(R.string.paymenttype_saved_card));
        }
        // Points are offered only when the stored balance text is not exactly "0.00" and the
        // voyage is not flagged as Cyprus.
        if (!IdoPrefs.getInstance().getPoints().equals("0.00") && !Global.isCyprusVoyage) {
            list.add(getResources().getString(R.string.paymenttype_ido_money));
        }
        // The wallet app is offered only when the reservation has no insurance and the voyage is
        // not flagged as Cyprus.
        if (mPresenter.getReservation().getTotalInsurancePrice() == 0.0 && !Global.isCyprusVoyage) {
            list.add(getResources().getString(R.string.paymenttype_garantipay));
        }
        if (!isFinishing()) {
            SimpleDialog.create(this)
                    .mode(3)
                    .title("")
                    .items(list, (dialog, which, text) -> {
                        // The choice is matched by its text, not its index, because the list
                        // length changes with the options added above.
                        if (list.get(which).equals(getResources().getString(R.string.paymenttype_new_card))) {
                            selectPaymentNewCard();
                        } else if (list.get(which).equals(getResources().getString(R.string.paymenttype_saved_card))) {
                            selectPaymentSavedCard();
                        } else if (list.get(which).equals(getResources().getString(R.string.paymenttype_ido_money))) {
                            selectPaymentIdoMoney();
                        } else if (list.get(which).equals(getResources().getString(R.string.paymenttype_garantipay))) {
                            selectPaymentGarantiPay();
                        }
                        paymentType.setValue(list.get(which));
                        strpaymentType = list.get(which);
                    })
                    .build()
                    .show();
        }
    }

    @OnClick(R.id.imgBack)
    void back() {
        // Goes through onBackPressed, so the voucher cleanup there also runs for the toolbar back
        // arrow.
        onBackPressed();
    }

    /** The entered card number as its first and last four digits around a fixed mask, whatever its length. */
    private String maskedCardNumber() {
        // Spaces are removed first. An input shorter than four digits repeats in both halves, so
        // "12" becomes "12 **** **** 12".
        String cardNo = etCardNo.getText().replaceAll(" ", "");
        return cardNo.substring(0, Math.min(4, cardNo.length())) + " **** **** " + cardNo.substring(Math.max(0, cardNo.length() - 4));
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        // Rounds to the nearest pixel. For example, 1 dp on a 1.5 density screen gives 2 pixels.
        return Math.round(dp * displayMetrics.density);
    }

    private void garantiPayInstallDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        dialogBuilder.setMessage(getString(R.string.bonus_flash_app_not_installed));
        // Install opens the store page. No switches the screen back to a new card payment.
        dialogBuilder.setPositiveButton(R.string.install, (dialog, which) -> {
            openGarantiPayAppOnMarket();
            dialog.dismiss();
        });
        dialogBuilder.setNegativeButton(R.string.no, (dialog, which) -> {
            selectPaymentNewCard();
            dialog.dismiss();
        });

        //finally creating the alert dialog and displaying it
        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    private Boolean garantiPayIsExist() {
        try {
            // Only the production package name is probed. A missing package raises
            // NameNotFoundException and is reported as false.
            PackageInfo info = getPackageManager().getPackageInfo(bonusFlasPackageNamePROD, 0);
            return info != null ? true : false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.out.println("Garanti pay is not exist.");
            return false;
        }
    }

    private void openGarantiPayAppOnMarket() {
        try {
            // The market scheme opens the Play Store app directly. When no app handles it, the web
            // Play Store page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + bonusFlasPackageNamePROD)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + bonusFlasPackageNamePROD)));
        }
    }

    private void selectPaymentNewCard() {
        String strPaymentType = getResources().getString(R.string.paymenttype_new_card);
        layNewCard.setVisibility(View.VISIBLE);
        laySaveCard.setVisibility(View.GONE);
        layIdo.setVisibility(View.GONE);
        layGarantiPay.setVisibility(View.GONE);
        // Switching back to a card restores the currency-formatted amounts that
        // selectPaymentIdoMoney replaced with point units.
        tvPrice.setText(Formatter.format(this, mTotalPrice, mPresenter.getReservation().getTotalPrice().getCurrency()));
        tvTicketPrice.setText(Formatter.format(this, ticketPrice, mPresenter.getReservation().getTotalPrice().getCurrency()));
        tvServiceFee.setText(Formatter.format(this, serviceFee, mPresenter.getReservation().getTotalPrice().getCurrency()));

        paymentType.setValue(strPaymentType);
        strpaymentType = strPaymentType;
    }

    private void selectPaymentSavedCard() {
        String strPaymentType = getResources().getString(R.string.paymenttype_saved_card);
        layNewCard.setVisibility(View.GONE);
        laySaveCard.setVisibility(View.VISIBLE);
        layIdo.setVisibility(View.GONE);
        layGarantiPay.setVisibility(View.GONE);
        // Rebuilds the card pager each time this method is chosen.
        showCards(mPresenter.getCardList());
        tvPrice.setText(Formatter.format(this, mTotalPrice, mPresenter.getReservation().getTotalPrice().getCurrency()));
        tvTicketPrice.setText(Formatter.format(this, ticketPrice, mPresenter.getReservation().getTotalPrice().getCurrency()));
        tvServiceFee.setText(Formatter.format(this, serviceFee, mPresenter.getReservation().getTotalPrice().getCurrency()));

        paymentType.setValue(strPaymentType);
        strpaymentType = strPaymentType;
    }

    private void selectPaymentIdoMoney() {
        String strPaymentType = getResources().getString(R.string.paymenttype_ido_money);
        layNewCard.setVisibility(View.GONE);
        laySaveCard.setVisibility(View.GONE);
        layIdo.setVisibility(View.VISIBLE);
        layGarantiPay.setVisibility(View.GONE);
        tvIdoName.setText(IdoPrefs.getInstance().getFullName());
        tvIdoMoney.setText(String.valueOf(IdoPrefs.getInstance().getPoints()));
        // Amounts are shown in point units truncated to whole numbers. For example, 1149.9 shows
        // as 1149.
        tvPrice.setText((int) mTotalPrice + " " + getString(R.string.idomoney));
        tvTicketPrice.setText((int) ticketPrice + " " + getString(R.string.idomoney));
        tvServiceFee.setText((int) serviceFee + " " + getString(R.string.idomoney));

        paymentType.setValue(strPaymentType);
        strpaymentType = strPaymentType;
    }

    private void selectPaymentGarantiPay() {
        String strPaymentType = getResources().getString(R.string.paymenttype_garantipay);

        layNewCard.setVisibility(View.GONE);
        laySaveCard.setVisibility(View.GONE);
        layIdo.setVisibility(View.GONE);
        layGarantiPay.setVisibility(View.VISIBLE);
        // Prompts for installation right away when the app is absent. The price labels are left as
        // they were.
        if (!garantiPayIsExist()) {
            garantiPayInstallDialog();
        }

        paymentType.setValue(strPaymentType);
        strpaymentType = strPaymentType;
    }
}
