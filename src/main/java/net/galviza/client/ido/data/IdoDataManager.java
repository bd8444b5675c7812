/*
 * Exposes each remote operation of IdoService as an RxJava Observable, served from one lazily
 * created shared instance. Most methods build a request from their arguments plus session values
 * read from IdoPrefs, such as the active user, username, email or anonymity flag. They then call
 * the service, filter the result with RxUtil.checkNotNull() and flat-map it through
 * IdoServiceValidateFunc before the caller sees it. Some methods add doOnNext side effects: login
 * and registration write credentials and the token to IdoPrefs, lookup lists call their own save
 * or validate methods, and account calls store the GUID or points. Session values are read when a
 * method is called, not when its Observable is subscribed, so a later login does not change a
 * request that is already built.
 */
package net.galviza.client.ido.data;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.local.IdoPrefs;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.CustomerAddress;
import net.galviza.client.ido.data.model.MyAccount;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.ResponseIsOrderCompleted;
import net.galviza.client.ido.data.model.SeatSelection;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.request.AutoSeatRequest;
import net.galviza.client.ido.data.model.request.AvailVoyageQuotaRequest;
import net.galviza.client.ido.data.model.request.AvailabilityRequest;
import net.galviza.client.ido.data.model.request.CalculateTotalPriceRequest;
import net.galviza.client.ido.data.model.request.ChangePasswordRequest;
import net.galviza.client.ido.data.model.request.CheckOtpEmailRequest;
import net.galviza.client.ido.data.model.request.CheckOtpSmsRequest;
import net.galviza.client.ido.data.model.request.CheckReservationTimeRequest;
import net.galviza.client.ido.data.model.request.DeleteCardRequest;
import net.galviza.client.ido.data.model.request.ForgotPasswordRequest;
import net.galviza.client.ido.data.model.request.PaymentRequest;
import net.galviza.client.ido.data.model.request.PaymentRequestGarantiPay;
import net.galviza.client.ido.data.model.request.PaymentRequestMIL;
import net.galviza.client.ido.data.model.request.RegisterRequest;
import net.galviza.client.ido.data.model.request.RequestCampaignJoin;
import net.galviza.client.ido.data.model.request.ReservationRequest;
import net.galviza.client.ido.data.model.request.SaveCardRequest;
import net.galviza.client.ido.data.model.request.SeatSelectionRequest;
import net.galviza.client.ido.data.model.request.SendOtpMailRequest;
import net.galviza.client.ido.data.model.request.SendOtpSmsRequest;
import net.galviza.client.ido.data.model.request.TicketChangeCompleteRequest;
import net.galviza.client.ido.data.model.request.TicketDetailRequest;
import net.galviza.client.ido.data.model.request.TicketPriceRequest;
import net.galviza.client.ido.data.model.request.TicketRefundPenaltyCalculateRequest;
import net.galviza.client.ido.data.model.request.TicketRefundRequest;
import net.galviza.client.ido.data.model.request.UpdateProfileRequest;
import net.galviza.client.ido.data.model.request.VoyageRequest;
import net.galviza.client.ido.data.model.response.AnnouncementResponse;
import net.galviza.client.ido.data.model.response.AutoSeatResponse;
import net.galviza.client.ido.data.model.response.AvailVoyageQuotaResponse;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.CampaignResponse;
import net.galviza.client.ido.data.model.response.CheckReservationTimeResponse;
import net.galviza.client.ido.data.model.response.CityResponse;
import net.galviza.client.ido.data.model.response.ComponentResponse;
import net.galviza.client.ido.data.model.response.CountryResponse;
import net.galviza.client.ido.data.model.response.DeleteCardResponse;
import net.galviza.client.ido.data.model.response.EducationResponse;
import net.galviza.client.ido.data.model.response.JobResponse;
import net.galviza.client.ido.data.model.response.LocationResponse;
import net.galviza.client.ido.data.model.response.OrderResponse;
import net.galviza.client.ido.data.model.response.PassengerTypeResponse;
import net.galviza.client.ido.data.model.response.PaymentResponse;
import net.galviza.client.ido.data.model.response.ReservationResponse;
import net.galviza.client.ido.data.model.response.ResponseCampaignJoin;
import net.galviza.client.ido.data.model.response.ResponseCheckVersionWSDTO;
import net.galviza.client.ido.data.model.response.ResponseTicketChangePriceDifferent;
import net.galviza.client.ido.data.model.response.SaveCardResponse;
import net.galviza.client.ido.data.model.response.SavedCardResponse;
import net.galviza.client.ido.data.model.response.SearchVoyageResponse;
import net.galviza.client.ido.data.model.response.SeatSelectionResponse;
import net.galviza.client.ido.data.model.response.SendOtpSmsResponse;
import net.galviza.client.ido.data.model.response.SliderResponse;
import net.galviza.client.ido.data.model.response.SpecialCaseResponse;
import net.galviza.client.ido.data.model.response.StaticContentResponse;
import net.galviza.client.ido.data.model.response.TicketActionsRightsResponse;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.data.model.response.TicketPriceResponse;
import net.galviza.client.ido.data.model.response.TicketRefundPenaltyCalculateResponse;
import net.galviza.client.ido.data.model.response.TicketRefundResponse;
import net.galviza.client.ido.data.model.response.TokenResponse;
import net.galviza.client.ido.data.model.response.TownResponse;
import net.galviza.client.ido.data.model.response.VehicleBrandResponse;
import net.galviza.client.ido.data.model.response.VehicleTypeResponse;
import net.galviza.client.ido.data.model.response.VoucherResponse;
import net.galviza.client.ido.data.model.response.paymentgarantipay.PaymentResponseGarantiPay;
import net.galviza.client.ido.data.model.response.ticketChangeFreeResponse.TicketChangeFreeResponse;
import net.galviza.client.ido.data.remote.IdoService;
import net.galviza.client.ido.data.remote.ServiceFactory;
import net.galviza.client.ido.data.remote.validation.IdoServiceValidateFunc;
import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.client.ido.util.Utils;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.util.RxUtil;

import rx.Observable;

public class IdoDataManager {

    /**
     * Held volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile IdoDataManager sInstance;

    /**
     * Created once in the constructor against the base Constants.apiHost() + "services/v2/"; the
     * login calls pass a full token URL built from the same host instead.
     */
    private final IdoService mApi;
    /**
     * Session store, read at call time for user identity and written by the login, register,
     * password, user-info and account methods.
     */
    private final IdoPrefs mPrefs;
    /**
     * One Gson instance handed out through getGson, so callers can share it instead of building
     * their own.
     */
    private final Gson mGson;

    /**
     * Private, so the only instance comes from getInstance; it builds the service and fetches the
     * IdoPrefs singleton once.
     */
    private IdoDataManager() {
        mApi = ServiceFactory.createIdoService(Constants.apiHost() + "services/v2/");
        mPrefs = IdoPrefs.getInstance();
        mGson = new Gson();
    }

    /**
     * The unsynchronized first check avoids taking the class lock once the instance exists. The
     * second check inside the lock stops two threads that both saw null from each constructing an
     * instance.
     */
    public static IdoDataManager getInstance() {
        if (sInstance == null) {
            synchronized (IdoDataManager.class) {
                if (sInstance == null) {
                    sInstance = new IdoDataManager();
                }
            }
        }

        return sInstance;
    }

    public Gson getGson() {
        return mGson;
    }

    // Authentication

    public Observable<ResponseCheckVersionWSDTO> getCheckVersion(String version) {
        // Touches no session state, so it can run before any login; the version string is
        // forwarded unchanged.
        return mApi.getCheckVersion(version).filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());

    }

    public Observable<TokenResponse> login(final String username, final String password) {
        // Requests a token from a full URL under apiHost, not the services/v2/ base. The doOnNext
        // sits before the validation step, so it sees the raw response. A non-null body stores
        // username, password and token, marks the session active, posts OnSessionStateChanged and
        // reports the login to InsiderHelper. A null body calls logout on the prefs instead.
        // Errors from the call or from validation reach the subscriber unchanged.
        return mApi.login(Constants.apiHost() + "authorizationserver/oauth/token", "YOUR_CLIENT_ID", "password", username, password)
                .filter(RxUtil.checkNotNull())
                .doOnNext(response -> {
                    // A null body takes the else branch, so no token is stored from a response
                    // without one.
                    TokenResponse tokenResponse = response.body();
                    if (tokenResponse != null) {
                        mPrefs.setUsername(username);
                        mPrefs.setPassword(password);
                        mPrefs.setToken(tokenResponse.getToken());
                        // With an empty username, such as "", the token is still stored, but the
                        // session stays inactive; getUserCampaigns and getMyAccount check this
                        // flag before calling out.
                        mPrefs.setActive(!TextUtils.isEmpty(username));
                        Bus.getInstance().post(new Event.OnSessionStateChanged());
                        InsiderHelper.login(username);
                    } else {
                        mPrefs.logout();
                    }
                })
                .flatMap(new IdoServiceValidateFunc<>());
    }

    /**
     * Same request and the same side effects as login. The difference is that onErrorResumeNext
     * replaces any error, from the network or from validation, with a single null item followed by
     * normal completion. Callers must therefore treat a null item as the failure signal, because
     * onError never arrives.
     */
    public Observable<TokenResponse> silentLogin(final String username, final String password) {
        return mApi.login(Constants.apiHost() + "authorizationserver/oauth/token", "YOUR_CLIENT_ID", "password", username, password)
                .filter(RxUtil.checkNotNull())
                .doOnNext(response -> {
                    TokenResponse tokenResponse = response.body();
                    if (tokenResponse != null) {
                        mPrefs.setUsername(username);
                        mPrefs.setPassword(password);
                        mPrefs.setToken(tokenResponse.getToken());
                        mPrefs.setActive(!TextUtils.isEmpty(username));
                        Bus.getInstance().post(new Event.OnSessionStateChanged());
                        InsiderHelper.login(username);
                    } else {
                        mPrefs.logout();
                    }
                })
                .flatMap(new IdoServiceValidateFunc<>())
                .onErrorResumeNext(Observable.just(null));

    }

    public Observable<Void> checkUsername(String username) {
        // The Void result carries no data, so success or failure shows only as completion or an
        // error from the validation step.
        return mApi.checkUsername(username)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<Void> register(String email, final String username, final String password, String firstName, String lastName, String nationalId, String gender, String birthDate, boolean smsNewsletter, boolean emailNewsletter, String verificationCode) {
        // Stores the username and password only for items that pass validation, unlike login,
        // whose doOnNext runs before validation. No token is set and the session is not marked
        // active here.
        return mApi.register(new RegisterRequest(email, username, password, firstName, lastName, nationalId, gender, birthDate, smsNewsletter, emailNewsletter, verificationCode))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(aVoid -> {
                    mPrefs.setUsername(username);
                    mPrefs.setPassword(password);
                });
    }

    public Observable<Void> forgottenPassword(String username, String countryCode_phone) {
        // Sends the username and the combined country-code-and-phone string in one request;
        // nothing is read from or written to prefs.
        return mApi.forgottenPassword(new ForgotPasswordRequest(username, countryCode_phone))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<Void> changePassword(String password, String passwordAgain) {
        // Sent for the active user. The new password is written to prefs only after validation
        // lets an item through, so a rejected change leaves the stored password as it was.
        // passwordAgain is only forwarded; no local comparison is made.
        return mApi.changePassword(mPrefs.getActiveUser(), new ChangePasswordRequest(password, passwordAgain))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(aVoid -> mPrefs.setPassword(password));
    }

    // Operations

    public Observable<LocationResponse> getLocations(String countryCode, String locationType) {
        // Picks one of four endpoints, and TextUtils.isEmpty treats null and "" alike. If both
        // values are empty, it calls getLocations(). If only countryCode is empty, it calls
        // getAllLocations(locationType). If only locationType is empty, it calls
        // getLocations(countryCode). If both are set, it calls getAllLocations(countryCode,
        // locationType). For example, countryCode "TR" with locationType null takes the third
        // branch.
        return (TextUtils.isEmpty(countryCode) && TextUtils.isEmpty(locationType) ? mApi.getLocations() : TextUtils.isEmpty(countryCode) ? mApi.getAllLocations(locationType) : TextUtils.isEmpty(locationType) ? mApi.getLocations(countryCode) : mApi.getAllLocations(countryCode, locationType))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<LocationResponse> getAllLocations(String countryCode, String locationType) {
        // Unlike getLocations, this always uses the two-argument endpoint and passes empty or null
        // values through unchanged.
        return mApi.getAllLocations(countryCode, locationType)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<LocationResponse> getAllLocations(String countryCode) {
        // The single argument is a country code here, whereas getLocations uses the one-argument
        // getAllLocations for a location type.
        return mApi.getAllLocations(countryCode)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<Cart> createEmptyCart() {
        // Creates a cart for the active user; nothing is kept locally, so callers hold on to the
        // returned Cart themselves.
        return mApi.createEmptyCart(mPrefs.getActiveUser())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<TicketPriceResponse> getMinTicketPrice(String cartId, TicketPriceRequest request) {
        // Prices are requested within an existing cart for the active user; the request object is
        // forwarded as given.
        return mApi.getMinTicketPrice(mPrefs.getActiveUser(), cartId, request)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<AvailVoyageQuotaResponse> getAvailableVoyageQuotas(String cartId, VoyageRequest departureRequest, VoyageRequest returnRequest) {
        // Converts each leg with toAvailability but keeps a null leg null. A missing return
        // request therefore reaches the request object as null instead of throwing a
        // NullPointerException.
        return getAvailableVoyageQuotas(
                cartId,
                departureRequest == null ? null : departureRequest.toAvailability(),
                returnRequest == null ? null : returnRequest.toAvailability());
    }

    public Observable<AvailVoyageQuotaResponse> getAvailableVoyageQuotas(String cartId, AvailabilityRequest departureRequest, AvailabilityRequest returnRequest) {
        // Both legs go into one AvailVoyageQuotaRequest; either one may be null when called
        // through the overload above.
        return mApi.getAvailableVoyageQuotas(mPrefs.getActiveUser(), cartId, new AvailVoyageQuotaRequest(departureRequest, returnRequest))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<ReservationResponse> makeReservation(String cartId, String sessionId, String language) {
        // Sends the Android ID only when the session is anonymous, and null otherwise. The
        // reservation's validate call runs after service validation. An exception from it, or a
        // null reservation, is delivered to the subscriber as onError.
        return mApi.makeReservation(mPrefs.getActiveUser(), cartId, new ReservationRequest(sessionId, language, mPrefs.isAnonymous() ? Utils.getAndroidId() : null))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(response -> response.getReservation().validate());
    }

    public Observable<Reservation> updateReservation(String cartId, Reservation reservation) {
        // reservation must be non-null, because toRequest is called while the call is being built.
        // A null value throws straight away, outside the Observable.
        return mApi.updateReservation(mPrefs.getActiveUser(), cartId, reservation.toRequest())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<AutoSeatResponse> autoSelectSeats(String cartId, String sessionId) {
        // The only seat call not scoped to the active user; the cart and session IDs travel inside
        // the request body.
        return mApi.autoSelectSeats(new AutoSeatRequest(sessionId, cartId))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SeatSelectionResponse> setSeatsSelection(String cartId, ArrayList<SeatSelection> selections) {
        // The whole selection list is wrapped in one SeatSelectionRequest and sent for the active
        // user's cart.
        return mApi.setSeatSelection(mPrefs.getActiveUser(), cartId, new SeatSelectionRequest(selections))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<CalculateTotalPriceResponse> calculateTotalPrice(String cartId, String sessionId, boolean force) {
        // The force flag is forwarded in the request unchanged; nothing here branches on it.
        return mApi.calculateTotalPrice(mPrefs.getActiveUser(), cartId, new CalculateTotalPriceRequest(sessionId, force))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<VoucherResponse> addVouchers(String cartId, String couponCode) {
        // The coupon code is passed as its own argument rather than inside a request object;
        // deleteVouchers below does the same with the voucher.
        return mApi.addVouchers(mPrefs.getActiveUser(), cartId, couponCode)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<VoucherResponse> deleteVouchers(String cartId, String voucher) {
        return mApi.deleteVouchers(mPrefs.getActiveUser(), cartId, voucher)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<Void> registerEmail(String secure, String originalUid) {
        return mApi.registerEmail(mPrefs.getActiveUser(), secure, originalUid)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<PaymentResponse> makePayment(String cartId, String cardHolderName, String cardNumber, String expiryMonth, String expiryYear, String cvv, String installmentId, String installmentAmount) {
        // The card fields, including cvv, go into PaymentRequest for this call only; nothing here
        // writes them to prefs.
        return mApi.makePayment(mPrefs.getActiveUser(), cartId, new PaymentRequest(cardHolderName, cardNumber, expiryMonth, expiryYear, cvv, installmentId, installmentAmount))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<PaymentResponse> makePaymentMIL(String cartId, String phoneNumber) {
        // Passes the constant "MIL" as the first PaymentRequestMIL argument, together with the
        // caller's phone number.
        return mApi.makePaymentMIL(mPrefs.getActiveUser(), cartId, new PaymentRequestMIL("MIL", phoneNumber))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<PaymentResponseGarantiPay> makePaymentGarantiPay(String cartId) {
        // The request object is built with no arguments, so only the cart ID and active user
        // identify this payment.
        return mApi.makePaymentGarantiPay(mPrefs.getActiveUser(), cartId, new PaymentRequestGarantiPay())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<ResponseIsOrderCompleted> getGarantiPayIsOrderCompleted(String orderId) {
        // Each call sends one fresh request; no state is kept between calls, so callers that need
        // repeated checks must call again.
        return mApi.getGarantiPayIsOrderCompleted(mPrefs.getActiveUser(), orderId)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<OrderResponse> getOrders(int currentPage, int itemsPerPage) {
        // Paging values are forwarded unchanged, and the orders are requested for the active user.
        return mApi.getOrders(mPrefs.getActiveUser(), currentPage, itemsPerPage)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<OrderResponse> getHistory(int currentPage, int itemsPerPage) {
        // Keyed by the device Android ID instead of a session value, so this request carries
        // nothing read from prefs.
        return mApi.getHistory(Utils.getAndroidId(), currentPage, itemsPerPage)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<User> getUserInfo() {
        // After validation, stores the user's GUID in prefs and passes the user to InsiderHelper
        // before the subscriber receives it.
        return mApi.getUserInfo(mPrefs.getActiveUser())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(user -> {
                    mPrefs.setGuid(user.getGuid());
                    InsiderHelper.setUserInfo(user);
                });
    }

    public Observable<TicketDetailResponse> getTicketDetail(String orderCode, String ticketNumber, String surname, String name) {
        // Ticket lookup by order code, ticket number and name; no session value is sent, so it
        // works without a login.
        return mApi.getTicketDetail(new TicketDetailRequest(orderCode, ticketNumber, surname, name))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<TicketActionsRightsResponse> getTicketActionsRights(String ticketNumber) {
        return mApi.getTicketActionsRights(mPrefs.getActiveUser(), ticketNumber)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<TicketRefundPenaltyCalculateResponse> postTicketPenaltyCalculate(String orderCode, String[] ticketNumbers) {
        // Sends the order code and the ticket-number array in one request for the active user;
        // postTicketRefund below additionally carries a refundPenaltyCalculationToken.
        return mApi.postTicketPenaltyCalculate(mPrefs.getActiveUser(), new TicketRefundPenaltyCalculateRequest(orderCode, ticketNumbers))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<TicketRefundResponse> postTicketRefund(String orderCode, String refundPenaltyCalculationToken, String[] ticketNumbers) {
        return mApi.postTicketRefund(mPrefs.getActiveUser(), new TicketRefundRequest(orderCode, refundPenaltyCalculationToken, ticketNumbers))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<ResponseTicketChangePriceDifferent> getTicketChangePriceDifference(String orderCode, String ticketNumber, String seatClass, String departureVoyageId, String returnVoyageId) {
        // Unlike the refund calls, the three ticket-change calls send no active user; every
        // identifier comes from the caller.
        return mApi.getTicketChangePriceDifference(orderCode, ticketNumber, seatClass, departureVoyageId, returnVoyageId)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<TicketChangeFreeResponse> postTicketChangeCompleteFree(String orderCode, String ticketNumber, String refundPenaltyCalculationToken, TicketChangeCompleteRequest request) {
        return mApi.postTicketChangeCompleteFree(orderCode, ticketNumber, refundPenaltyCalculationToken, request)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<PaymentResponse> postTicketChangeCompleteWithPaymentResponse(String orderCode, String ticketNumber, String refundPenaltyCalculationToken, TicketChangeCompleteRequest request) {
        return mApi.postTicketChangeCompleteWithPaymentResponse(orderCode, ticketNumber, refundPenaltyCalculationToken, request)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    // Voyage

    public Observable<SearchVoyageResponse> getVoyages(String language, String departureLocation, String arrivalLocation, String departureDate) {
        // Runs when getVoyages is called, not on subscription. The InsiderHelper event therefore
        // fires once per call, even if the Observable is never subscribed or is subscribed several
        // times. Its argument order is arrival, date, departure, then two empty strings.
        InsiderHelper.searchTrip(arrivalLocation, departureDate, departureLocation, "", "");

        return mApi.getAllVoyages(language, departureLocation, arrivalLocation, departureDate)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    // Components

    public Observable<PassengerTypeResponse> getPassengerTypes() {
        // Each validated response is passed to its own save method before it reaches the
        // subscriber. Vehicle types, the slider and countries follow the same pattern.
        return mApi.getPassengerTypes()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(PassengerTypeResponse::save);
    }

    public Observable<VehicleTypeResponse> getVehicleTypes() {
        return mApi.getVehicleTypes()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(VehicleTypeResponse::save);
    }

    public Observable<Passenger> getPassenger(String passportNumber) {
        // A null or empty passport number skips the network and emits a single null item, so
        // subscribers must handle null.
        if (TextUtils.isEmpty(passportNumber)) {
            return Observable.just(null);
        } else {
            return mApi.getPassenger(passportNumber)
                    .filter(RxUtil.checkNotNull())
                    .flatMap(new IdoServiceValidateFunc<>());
        }
    }

    public Observable<SliderResponse> getSlider() {
        return mApi.getSlider()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(SliderResponse::save);
    }

    public Observable<ComponentResponse> getComponent() {
        // Requests one fixed component with two constant keys; the method takes no arguments.
        return mApi.getComponent("static", "HomepagePassengerClass")
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    // Campaigns

    public Observable<CampaignResponse> getCampaigns() {
        return mApi.getAllCampaigns()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<CampaignResponse> getUserCampaigns() {
        // An inactive session gets a single null item without any request. An active session is
        // looked up by the stored username, not by the active-user value.
        if (!mPrefs.isActive()) return Observable.just(null);

        return mApi.getUserCampaigns(mPrefs.getUsername())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<Campaign> getCampaignDetail(String campaignId) {
        return mApi.getCampaignDetail(campaignId)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<ResponseCampaignJoin> postCampaignJoin(RequestCampaignJoin requestCampaignJoin) {
        // The campaign ID is sent twice: as its own argument, and inside the request object it was
        // read from.
        return mApi.postCampaignJoin(requestCampaignJoin.getCampaignId(), requestCampaignJoin)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    // Announcements

    public Observable<AnnouncementResponse> getAnnouncements(int page, int size) {
        // Uses the stored username whether or not the session is active, together with the
        // constant "CUSTOMER" and the paging values.
        return mApi.getAnnouncements(mPrefs.getUsername(), "CUSTOMER", page, size)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<MyAccount> getMyAccount() {
        // Same inactive-session short cut as getUserCampaigns: a single null item and no request.
        if (!mPrefs.isActive()) return Observable.just(null);

        return mApi.getMyAccount(mPrefs.getUsername())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(myAccount -> {
                    // Points are stored only when the account, its balance and its total amount
                    // are all non-null; otherwise the previously stored points stay. An empty
                    // total is stored as "0.00", so "" becomes "0.00", while "125.40" is stored
                    // unchanged.
                    if (myAccount == null) return;
                    if (myAccount.getCrmpointbalance() == null) return;
                    if (myAccount.getCrmpointbalance().getTotalamount() == null) return;
                    mPrefs.setPoints(TextUtils.isEmpty(myAccount.getCrmpointbalance().getTotalamount()) ? "0.00" : myAccount.getCrmpointbalance().getTotalamount());
                });
    }

    public Observable<SaveCardResponse> saveCard(String cardHolderName, String cardNumber, String expiryMonth, String expiryYear, String cvv, String customerName, String customerSurname, String serNo, String mobileNo) {
        // Adds the email stored in prefs as the last request field and addresses the call by the
        // stored username.
        return mApi.saveCard(mPrefs.getUsername(), new SaveCardRequest(cardHolderName, cardNumber, expiryMonth, expiryYear, cvv, customerName, customerSurname, serNo, mobileNo, mPrefs.getEmail()))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<DeleteCardResponse> deleteCard(Card card) {
        // card must be non-null, because its ID, token and user key are read while the call is
        // being built.
        return mApi.deleteCard(mPrefs.getUsername(), new DeleteCardRequest(card.getId(), card.getToken(), card.getCardUserKey()))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SavedCardResponse> getSavedCards() {
        return mApi.getSavedCards(mPrefs.getUsername())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<Customer> getCustomer() {
        // The customer profile and address calls are keyed by the stored username, while cart and
        // order calls use the active-user value.
        return mApi.getCustomer(mPrefs.getUsername())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<Customer> updateCustomer(Customer request) {
        return mApi.updateCustomer(mPrefs.getUsername(), request)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<CustomerAddress> getCustomerAddress() {
        return mApi.getAddress(mPrefs.getUsername())
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<CustomerAddress> updateCustomerAddress(CustomerAddress request) {
        return mApi.updateAddress(mPrefs.getUsername(), request)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<EducationResponse> getEducations() {
        // validate runs on each emitted response through doOnNext, and an exception from it
        // becomes onError. Jobs, special cases and vehicle brands follow the same shape.
        return mApi.getEducations()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(EducationResponse::validate);
    }

    public Observable<JobResponse> getJobs() {
        return mApi.getJobs()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(JobResponse::validate);
    }

    public Observable<SpecialCaseResponse> getSpecialCases() {
        return mApi.getSpecialCases()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(SpecialCaseResponse::validate);
    }

    public Observable<VehicleBrandResponse> getVehicleBrands() {
        return mApi.getVehicleBrands()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(VehicleBrandResponse::validate);
    }

    // Filters

    public Observable<CountryResponse> getCountries() {
        return mApi.getCountries()
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>())
                .doOnNext(CountryResponse::save);
    }

    public Observable<CityResponse> getCities(String countryId) {
        // Unlike getCountries, the city and town lists are not saved; each call fetches them
        // fresh.
        return mApi.getCities(countryId)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<TownResponse> getTowns(String cityId) {
        return mApi.getTowns(cityId)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<Void> getSMSCode(String mobileNo) {
        // Requests an SMS code for the stored username, whereas the session-scoped OTP calls
        // further down address the active user.
        return mApi.getSMSCode(mPrefs.getUsername(), mobileNo)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    // StaticContent

    public Observable<StaticContentResponse> getStaticContent(String contentKey) {
        // The content key is forwarded unchanged; no session value is sent.
        return mApi.getStaticContent(contentKey)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    // CheckReservationTime

    public Observable<CheckReservationTimeResponse> checkReservationTime(String cartId, long seatSelectionReservationTime) {

        // The reservation time is forwarded as given inside the request; no unit conversion
        // happens here.
        return mApi.checkReservationTime(mPrefs.getActiveUser(), cartId, new CheckReservationTimeRequest(seatSelectionReservationTime))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SendOtpSmsResponse> sendOtpSms(String firstName, String lastName, String phone, String email, String password, String nationalId, String birthDate, String gender, boolean smsNewsletter, boolean emailNewsletter, String verificationCode) {
        // Builds the same kind of RegisterRequest as register, but the phone number fills the
        // second slot, which register fills with the username. No session value is sent, so this
        // works before an account exists.
        return mApi.sendOtpSms(new RegisterRequest(email, phone, password, firstName, lastName, nationalId, gender, birthDate, smsNewsletter, emailNewsletter, verificationCode))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SendOtpSmsResponse> checkSmsOtp(String firstName, String lastName, String phone, String email, String password, String nationalId, String birthDate, String gender, boolean smsNewsletter, boolean emailNewsletter, String verificationCode) {
        // Checks the OTP using the full registration data in the same arrangement as the matching
        // sendOtpSms; neither call writes to prefs.
        return mApi.checkSmsOtp(new RegisterRequest(email, phone, password, firstName, lastName, nationalId, gender, birthDate, smsNewsletter, emailNewsletter, verificationCode))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SendOtpSmsResponse> sendOtpMail(String email) {
        // The mail and SMS OTP calls for an existing session address the active user. They carry
        // only the address or number, plus the code when checking.
        return mApi.sendOtpMail(mPrefs.getActiveUser(), new SendOtpMailRequest(email))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SendOtpSmsResponse> checkMailOtp(String otp, String email) {
        return mApi.checkMailOtp(mPrefs.getActiveUser(), new CheckOtpEmailRequest(otp, email))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SendOtpSmsResponse> sendOtpSms(String mobileNo) {
        // Overloads the registration sendOtpSms by argument count: a single string selects this
        // session-scoped version.
        return mApi.sendOtpSms(mPrefs.getActiveUser(), new SendOtpSmsRequest(mobileNo))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SendOtpSmsResponse> checkSmsOtp(String otp, String mobileNo) {
        return mApi.checkSmsOtp(mPrefs.getActiveUser(), new CheckOtpSmsRequest(otp, mobileNo))
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

    public Observable<SendOtpSmsResponse> updateProfile(UpdateProfileRequest UpdateProfileRequest) {
        // Forwards the caller's request unchanged for the active user; the result uses the OTP
        // response type, and nothing is written to prefs.
        return mApi.updateProfile(mPrefs.getActiveUser(), UpdateProfileRequest)
                .filter(RxUtil.checkNotNull())
                .flatMap(new IdoServiceValidateFunc<>());
    }

}
