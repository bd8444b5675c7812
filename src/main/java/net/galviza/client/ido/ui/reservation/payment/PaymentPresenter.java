/*
 * Drives the payment screen: it shows the price, loads saved cards, applies vouchers, starts
 * payments and routes their outcome to PaymentActivity. Every request checks connectivity where
 * needed and shows progress. Each one is built from an IdoDataManager observable moved onto the
 * main scheduler, and is registered through subscribe so the base presenter holds the
 * subscription. makePayment picks an endpoint by comparing the payment type with localized string
 * resources, and uses the expiry month and year stored by setExpiryDate. Card payments end in a
 * browser redirect; their result comes back as an OnBrowserAction event on the Bus, which the
 * listener set up in start turns into a success or error screen. GarantiPay payments keep their
 * response in a field that the view reads back through a getter.
 */
package net.galviza.client.ido.ui.reservation.payment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.data.model.MyAccount;
import net.galviza.client.ido.data.model.Price;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.ResponseIsOrderCompleted;
import net.galviza.client.ido.data.model.request.PaymentRequest;
import net.galviza.client.ido.data.model.request.TicketChangeCompleteRequest;
import net.galviza.client.ido.data.model.response.BrowserData;
import net.galviza.client.ido.data.model.response.CheckReservationTimeResponse;
import net.galviza.client.ido.data.model.response.PaymentResponse;
import net.galviza.client.ido.data.model.response.SavedCardResponse;
import net.galviza.client.ido.data.model.response.VoucherResponse;
import net.galviza.client.ido.data.model.response.paymentgarantipay.PaymentResponseGarantiPay;
import net.galviza.client.ido.data.remote.exception.IDOServiceException;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Observable;
import rx.functions.Func1;

class PaymentPresenter extends BasePresenter implements PaymentContract.Presenter {

    /**
     * Holds the concrete activity, not the contract interface, because the presenter also calls
     * Activity methods on it such as getString.
     */
    private final PaymentActivity mView;
    private Reservation mReservation;
    /**
     * Stays 0 until setExpiryDate runs or getMonth fills in a default. The payment methods read
     * these fields directly, not through the getters, so the getter defaults apply there only if a
     * getter ran first.
     */
    private int mMonth;
    private int mYear;
    /**
     * Filled only by the onNext callback in getCards. It is null before any response arrives and
     * whenever start resets it.
     */
    private ArrayList<Card> mCards;
    DateFormat format = new SimpleDateFormat("dd MMMM yyyy EEEE HH:mm");

    /**
     * The last GarantiPay start response, saved by the logged-in and guest GarantiPay paths. It is
     * null until one of them succeeds.
     */
    private PaymentResponseGarantiPay paymentResponseGarantiPay;

    PaymentPresenter(PaymentActivity view, Reservation reservation) {
        this.mView = view;
        this.mReservation = reservation;
    }

    /**
     * Shows the total price first. It loads saved cards only when IdoPrefs reports an active
     * session, then listens for browser results and builds the payment-type layout.
     */
    @Override
    public void start() {
        Price price = getReservation().getTotalPrice();
        mView.setPrice(price.getValue(), price.getCurrency());
        if (IdoPrefs.getInstance().isActive()) {
            getCards();
        }
        onEvent();
        mView.setPaymentTypeLayout();
        // Clears any list kept from an earlier start. getCards only subscribes here, so its onNext
        // can still assign a fresh list afterwards.
        mCards = null;
    }

    @Override
    public Reservation getReservation() { return mReservation; }
    
    /**
     * Sends the voucher code against the reservation's cart id. The server's VoucherResponse, not
     * local state, is what the view renders.
     */
    @Override
    public void addVouchers(String voucherCode) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        subscribe(IdoDataManager.getInstance()
                .addVouchers(getReservation().getCart().getId(), voucherCode)
                .compose(RxUtil.<VoucherResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<VoucherResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(VoucherResponse voucherResponse) {
                        mView.showVouchers(voucherResponse);
                    }
                }));
    }

    /**
     * Mirrors addVouchers through the delete endpoint. Both methods leave the displayed vouchers
     * to the returned response.
     */
    @Override
    public void deleteVouchers(String voucherCode) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        subscribe(IdoDataManager.getInstance()
                .deleteVouchers(getReservation().getCart().getId(), voucherCode)
                .compose(RxUtil.<VoucherResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<VoucherResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(VoucherResponse voucherResponse) {
                        mView.showVouchers(voucherResponse);
                    }
                }));
    }

    /**
     * Pays the price difference of a ticket change. It writes the card data into the given request
     * and posts it with the PNR, currency and amount.
     */
    @Override
    public void makePaymentForChangeTicket(String cardOwner, String cardNumber,
                                           String cardCvv, String pnrNumber,
                                           String moneyType, String moneyAmount,
                                           TicketChangeCompleteRequest request) {

        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // Removes every space from the card number, for example "4111 1111 1111 1111" becomes
        // "4111111111111111". Month 3 becomes "03". A two-digit year 27 becomes "2027", while 2027
        // stays "2027".
        final String replace = cardNumber.replaceAll(" ","");
        final String month = String.format(Locale.getDefault(),"%02d", mMonth);
        final String year = String.valueOf(mYear).length() == 2 ? "20" + mYear : String.valueOf(mYear);
        // Changes the caller's request object in place. The caller's instance therefore carries
        // these payment details after this call.
        request.setPaymentDetails(new PaymentRequest(cardOwner,replace,month,year,cardCvv));
        subscribe(IdoDataManager.getInstance()
                .postTicketChangeCompleteWithPaymentResponse(pnrNumber,moneyType,moneyAmount,request)
                .compose(RxUtil.<PaymentResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<PaymentResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);

                mView.showError(e);
            }

            @Override
            public void onNext(PaymentResponse paymentResponse) {
                System.out.println(paymentResponse.getError());
                System.out.println(paymentResponse.getRedirectUrl());
                // A non-null, non-empty error string counts as failure even though the call
                // succeeded. Only without an error does the redirect open and the change get
                // reported to InsiderHelper.
                if (paymentResponse.getError() != null && !paymentResponse.getError().isEmpty()) {
                    mView.showPaymentError(paymentResponse.getError());
                } else {
                    mView.showBrowser(paymentResponse.getRedirectUrl());
                    InsiderHelper.changeTicket(pnrNumber);
                }
            }
        }));
    }

    /**
     * Routes one payment by type and by whether a session is active. Every card path ends in
     * showBrowser with a redirect URL. The ido-money path goes straight to the success screen, and
     * the GarantiPay path hands its response to the view.
     */
    @Override
    public void makePayment(String paymentType, String cardToken, String cardCvv,
                            String cardOwner, String cardNumber, String issueNumber) {

        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        // Form validation blocks only the new-card type. Saved card, ido money and GarantiPay
        // proceed even when isValid is false.
        if (!mView.isValid() && paymentType.equals(IdoApp.getContext().getResources().getString(R.string.paymenttype_new_card))) {
            return;
        }

        mView.showProgress();

        final String replace = cardNumber.replaceAll(" ","");
        final String month = String.format(Locale.getDefault(),"%02d", mMonth);
        final String year = String.valueOf(mYear).length() == 2 ? "20" + mYear : String.valueOf(mYear);

        // With an active session, each type calls its own endpoint. Without one, the cart is first
        // tied to the contact person's email.
        if (IdoPrefs.getInstance().isActive()) {

            if (paymentType.equals(IdoApp.getContext().getResources().getString(R.string.paymenttype_new_card))) {

                // A new card sends owner, number, month, year and issueNumber, and leaves the CVV
                // and token arguments empty.
                subscribe(IdoDataManager.getInstance()
                        .makePayment(getReservation().getCart().getId(), cardOwner, replace, month, year, issueNumber, "", "")
                        .compose(RxUtil.<PaymentResponse>mainScheduler())
                        .subscribe(new DefaultSubscriber<PaymentResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                mView.showError(e);
                            }

                            @Override
                            public void onNext(PaymentResponse paymentResponse) {

                                mView.showBrowser(paymentResponse.getRedirectUrl());
                            }
                        }));

            } else if (paymentType.equals(IdoApp.getContext().getResources().getString(R.string.paymenttype_saved_card))) {

                // A saved card is the reverse of a new card. Only the CVV and the stored token are
                // sent, and every card field is an empty string.
                subscribe(IdoDataManager.getInstance().makePayment(getReservation().getCart().getId(), "", "", "", "", "", cardCvv, cardToken)
                        .compose(RxUtil.<PaymentResponse>mainScheduler())
                        .subscribe(new DefaultSubscriber<PaymentResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                mView.showError(e);
                            }

                            @Override
                            public void onNext(PaymentResponse paymentResponse) {

                                mView.showBrowser(paymentResponse.getRedirectUrl());
                            }
                        }));

            } else if (paymentType.equals(IdoApp.getContext().getResources().getString(R.string.paymenttype_ido_money))) {

                // Pays with the points stored in IdoPrefs. Success skips the browser step and
                // opens the success screen with the cart id alone.
                subscribe(IdoDataManager.getInstance().makePaymentMIL(getReservation().getCart().getId(),
                        IdoPrefs.getInstance().getPoints())
                        .compose(RxUtil.<PaymentResponse>mainScheduler())
                        .subscribe(new DefaultSubscriber<PaymentResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Replaces whatever the server returned with a generic payment
                                // error message, so the view never shows the original cause.
                                e = new Throwable(mView.getString(R.string.error_payment));
                                mView.showError(e);
                            }

                            @Override
                            public void onNext(PaymentResponse paymentResponse) {
                                mView.showSuccessActivty(getReservation().getCart().getId());

                            }
                        }));
            } else if(paymentType.equals(IdoApp.getContext().getResources().getString(R.string.paymenttype_garantipay))){
                // The response is kept in a field before it goes to the view. Later calls, such as
                // isOrderCompleted flows, can then read it through getPaymentResponseGarantiPay.
                subscribe(IdoDataManager.getInstance()
                        .makePaymentGarantiPay(getReservation().getCart().getId())
                        .compose(RxUtil.<PaymentResponseGarantiPay>mainScheduler())
                        .subscribe(new DefaultSubscriber<PaymentResponseGarantiPay>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e = new Throwable(mView.getString(R.string.error_payment));
                                mView.showError(e);
                            }

                            @Override
                            public void onNext(PaymentResponseGarantiPay paymentResponseGarantiPay) {
                                PaymentPresenter.this.paymentResponseGarantiPay = paymentResponseGarantiPay;
                                mView.paymentInfoGarantiPay(paymentResponseGarantiPay);
                            }
                        }));
            } else {
                // Any type that matches none of the four strings is sent as a new-card payment
                // with the entered card fields.
                subscribe(IdoDataManager.getInstance()
                        .makePayment(getReservation().getCart().getId(), cardOwner, replace, month, year, issueNumber, "", "")
                        .compose(RxUtil.<PaymentResponse>mainScheduler())
                        .subscribe(new DefaultSubscriber<PaymentResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                mView.showError(e);
                            }

                            @Override
                            public void onNext(PaymentResponse paymentResponse) {

                                mView.showBrowser(paymentResponse.getRedirectUrl());
                            }
                        }));
            }


        } else {

            if(paymentType.equals(IdoApp.getContext().getResources().getString(R.string.paymenttype_garantipay))){
                // flatMap starts the GarantiPay request only after registerEmail emits. If
                // registration fails, no payment is attempted, and the generic error message is
                // shown.
                subscribe(IdoDataManager.getInstance()
                .registerEmail(getReservation().getCart().getId(), getReservation().getContactPerson().getEmail())
                .flatMap(aVoid -> IdoDataManager.getInstance().makePaymentGarantiPay(getReservation().getCart().getId())
                )
                .compose(RxUtil.<PaymentResponseGarantiPay>mainScheduler())
                .subscribe(new DefaultSubscriber<PaymentResponseGarantiPay>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        e = new Throwable(mView.getString(R.string.error_payment));
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(PaymentResponseGarantiPay paymentResponseGarantiPay) {
                        PaymentPresenter.this.paymentResponseGarantiPay = paymentResponseGarantiPay;
                        mView.paymentInfoGarantiPay(paymentResponseGarantiPay);
                    }
                }));
            } else {
                // Both branches of the Func1 issue the same card request. For a guest, every type
                // other than GarantiPay is therefore sent with the entered card fields, and the
                // CVV and token arguments are left empty.
                subscribe(IdoDataManager.getInstance()
                .registerEmail(getReservation().getCart().getId(), getReservation().getContactPerson().getEmail())
                .flatMap(
                        new Func1<Void, Observable<PaymentResponse>>() {
                            @Override
                            public Observable<PaymentResponse> call(Void aVoid) {
                                if (paymentType.equals(IdoApp.getContext().getResources().getString(R.string.paymenttype_new_card))) {
                                    return IdoDataManager.getInstance().makePayment(getReservation().getCart().getId(), cardOwner, replace, month, year, issueNumber, "", "");
                                } else {
                                    return IdoDataManager.getInstance().makePayment(getReservation().getCart().getId(), cardOwner, replace, month, year, issueNumber, "", "");
                                }
                            }
                        }
        )
                .compose(RxUtil.<PaymentResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<PaymentResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(PaymentResponse paymentResponse) {

                        mView.showBrowser(paymentResponse.getRedirectUrl());
                    }
                }));
            }



        }
    }

    /**
     * Receives every Bus event but acts only on OnBrowserAction. A result with a null payload goes
     * to the error screen, which then receives null.
     */
    private void onEvent() {
        subscribe(Bus.getInstance()
                .toObservable()
                .compose(RxUtil.<Object>mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object event) {
                        if (event instanceof Event.OnBrowserAction) {
                            BrowserData data = ((Event.OnBrowserAction) event).getData();
                            
                            if (data != null) {
                                if (data.isSuccessful()) {
                                    mView.showSuccessActivty(data);
                                } else {
                                    mView.showErrorActivity(data);
                                }
                            } else {
                                mView.showErrorActivity(data);
                            }
                        }
                    }
                }));
    }

    /**
     * A failure here is not shown as an error. The view returns to its content, and mCards keeps
     * its previous value, which is null right after start.
     */
    @Override
    public void getCards() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        subscribe(IdoDataManager.getInstance().getSavedCards()
                .compose(RxUtil.<SavedCardResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<SavedCardResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showContent();
                    }

                    @Override
                    public void onNext(SavedCardResponse savedCardResponse) {
                        mCards = savedCardResponse.getCards();
                        // Rebuilds the payment-type layout once the cards arrive, so a saved-card
                        // option can appear after the first layout built in start.
                        mView.setPaymentTypeLayout();
                    }
                }));
    }

    /**
     * Stores the values as given, with no range check. makePayment later zero-pads the month and
     * expands a two-digit year.
     */
    @Override
    public void setExpiryDate(int month, int year) {
        mMonth = month;
        mYear = year;
    }

    /**
     * Treats 0 as unset and stores January. Later calls and makePayment then see 1, not 0.
     */
    @Override
    public int getMonth() {
        if (mMonth == 0)
            mMonth = 1;

        return mMonth;
    }

    /**
     * Treats 0 as unset and stores the current calendar year. The default is fixed at the first
     * call, not recomputed.
     */
    @Override
    public int getYear() {
        if (mYear == 0)
            mYear = Calendar.getInstance().get(Calendar.YEAR);

        return mYear;
    }

    /**
     * Returns the presenter's own list, not a copy. It is null until getCards succeeds.
     */
    @Override
    public ArrayList<Card> getCardList() {
        return mCards;
    }

    /**
     * Any failure is reported to the view as "time has not passed", the same as a negative answer
     * from the server.
     */
    @Override
    public void checkReservationTime(String cartId, long currentMilli) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        subscribe(IdoDataManager.getInstance()
                .checkReservationTime(cartId, currentMilli)
                .compose(RxUtil.<CheckReservationTimeResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<CheckReservationTimeResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showCheckReservationTime(false);
                    }

                    @Override
                    public void onNext(CheckReservationTimeResponse checkReservationTimeResponse) {
                        mView.showCheckReservationTime(checkReservationTimeResponse.isTimeHasPassed());
                    }
                }));
    }


    /**
     * Runs without a connectivity check or progress display. Only an IDOServiceException whose
     * error is "invalid_grant" shows an error. Every other failure, like success, continues to
     * showMyAccount.
     */
    @Override
    public void getMyAccount() {

        subscribe(IdoDataManager.getInstance()
                .getMyAccount()
                .compose(RxUtil.<MyAccount>mainScheduler())
                .subscribe(new DefaultSubscriber<MyAccount>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (e instanceof IDOServiceException) {
                            net.galviza.client.ido.data.model.Error error = ((IDOServiceException) e).getError();
                            if (error != null && error.getError() != null && error.getError().equals("invalid_grant")) {
                                e = new Throwable(IdoApp.getContext().getString(R.string.error_invalid_grant));
                                mView.showError(e);
                            } else {
                                mView.showMyAccount();
                            }
                        } else {
                            mView.showMyAccount();
                        }
                    }

                    @Override
                    public void onNext(MyAccount myAccount) {
                        mView.showMyAccount();
                    }
                }));

    }

    /**
     * Asks the server whether the GarantiPay order has completed and passes the raw response to
     * the view. It does not change the presenter's own state.
     */
    @Override
    public void isOrderCompleted(String orderId) {

        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        subscribe(IdoDataManager.getInstance()
                .getGarantiPayIsOrderCompleted(orderId).compose(RxUtil.<ResponseIsOrderCompleted>mainScheduler()).subscribe(new DefaultSubscriber<ResponseIsOrderCompleted>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(ResponseIsOrderCompleted responseIsOrderCompleted) {
                        mView.isOrderCompletedResponse(responseIsOrderCompleted);
                    }
                }));
    }

    /**
     * Returns null until a GarantiPay start request has succeeded in this presenter.
     */
    @Override
    public PaymentResponseGarantiPay getPaymentResponseGarantiPay() {
        return paymentResponseGarantiPay;
    }
}
