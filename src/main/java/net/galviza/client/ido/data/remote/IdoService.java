/*
 * Declares the Retrofit description of the remote REST API. Each method maps one HTTP verb and
 * relative path, and fills path segments, query parameters, form fields or a JSON body from its
 * arguments. Most methods return an RxJava Observable of the raw Retrofit Response. A non-success
 * status code therefore arrives as a normal emission to inspect, while a connection failure goes
 * to onError. createEmptyCart returns a Cart, and the other cart endpoints all address a cart by
 * user id and cart id in the path. Instances come from ServiceFactory, which supplies the base
 * URL, Gson conversion and the 401 token refresh.
 */
package net.galviza.client.ido.data.remote;

import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.data.model.Cart;
import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.CustomerAddress;
import net.galviza.client.ido.data.model.MyAccount;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.ResponseIsOrderCompleted;
import net.galviza.client.ido.data.model.User;
import net.galviza.client.ido.data.model.request.AutoSeatRequest;
import net.galviza.client.ido.data.model.request.AvailVoyageQuotaRequest;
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

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface IdoService {

    @GET("crm/countries")
    Observable<Response<CountryResponse>> getCountries();

    /**
     * Takes the registration form itself rather than a user id, as does checkSmsOtp below; the
     * overloads of both names further down instead address an existing user by id and take their
     * own request bodies.
     */
    @POST("smsOtp/sendotpsms")
    Observable<Response<SendOtpSmsResponse>> sendOtpSms(@Body RegisterRequest request);

    @POST("smsOtp/checksmsotp")
    Observable<Response<SendOtpSmsResponse>> checkSmsOtp(@Body RegisterRequest request);

    /**
     * Response<Void> drops the reply body, so success can only be judged from the status code; the
     * same holds for every other Void method here.
     */
    @POST("users")
    Observable<Response<Void>> register(@Body RegisterRequest request);

    @POST("forgottenpassword")
    Observable<Response<Void>> forgottenPassword(@Body ForgotPasswordRequest request);

    @FormUrlEncoded
    @POST
    Observable<Response<TokenResponse>> login(@Url String refreshUrl, @Field("client_id") String clientId, @Field("grant_type") String grant_type, @Field("username") String username, @Field("password") String password);

    /**
     * Same request as login but returned as a plain Call rather than an Observable, so
     * ServiceFactory's token refresh can run it synchronously with execute() inside the OkHttp
     * authenticator.
     */
    @FormUrlEncoded
    @POST
    Call<TokenResponse> loginRefresh(@Url String refreshUrl, @Field("client_id") String clientId, @Field("grant_type") String grant_type, @Field("username") String username, @Field("password") String password);

    /**
     * The username becomes a path segment, which Retrofit URL-encodes; only the status code comes
     * back.
     */
    @GET("customers/{username}")
    Observable<Response<Void>> checkUsername(@Path("username") String username);

    @GET("wcms/static/{id}")
    Observable<Response<StaticContentResponse>> getStaticContent(@Path("id") String id);

    @GET("users/{userId}")
    Observable<Response<User>> getUserInfo(@Path("userId") String userId);

    @GET("passengers/{phoneNumber}")
    Observable<Response<Passenger>> getPassenger(@Path("phoneNumber") String phoneNumber);

    @GET("locations")
    Observable<Response<LocationResponse>> getLocations();

    /**
     * Overloaded by the next method: this one lists locations for a route type, and the other adds
     * a location code segment to fetch that location's routes.
     */
    @GET("locations/all")
    Observable<Response<LocationResponse>> getAllLocations(
            @Query("routeType") String routeType);

    @GET("locations/all/{locationCode}/routes")
    Observable<Response<LocationResponse>> getAllLocations(
            @Path("locationCode") String locationCode,
            @Query("routeType") String routeType);

    /**
     * All four filters go into the query string exactly as passed; Retrofit leaves a query
     * parameter out of the URL when its argument is null.
     */
    @GET("locations/all/voyagesforweb")
    Observable<Response<SearchVoyageResponse>> getAllVoyages(
            @Query("routeType") String routeType,
            @Query("date") String sqlDate,
            @Query("fromLocation") String fromLocation,
            @Query("toLocation") String toLocation);

    /**
     * Overload of getLocations: without a code it lists locations, with one it fetches that
     * location's routes, under locations/ rather than locations/all/ as in getAllLocations.
     */
    @GET("locations/{locationCode}/routes")
    Observable<Response<LocationResponse>> getLocations(
            @Path("locationCode") String locationCode);

    @GET("wcms/slider/idoHomepageCarouselComponent")
    Observable<Response<SliderResponse>> getSlider();

    @GET("crm/{userId}/getAddress")
    Observable<Response<CustomerAddress>> getAddress(@Path("userId") String userId);

    /**
     * Posts the whole address object as JSON and gets an address object back in the reply.
     */
    @POST("crm/{userId}/updateAddress")
    Observable<Response<CustomerAddress>> updateAddress(
            @Path("userId") String userId,
            @Body CustomerAddress customerAddress);

    @GET("campaigns")
    Observable<Response<CampaignResponse>> getAllCampaigns();

    /**
     * The campaign id goes in the query string here, while postCampaignJoin puts it in the path.
     */
    @GET("campaigns/campaign")
    Observable<Response<Campaign>> getCampaignDetail(
            @Query("campaignId") String campaignId
    );

    @GET("users/{userId}/campaigns")
    Observable<Response<CampaignResponse>> getUserCampaigns(
            @Path("userId") String userId);

    @POST("campaigns/campaign/{campaignId}")
    Observable<Response<ResponseCampaignJoin>> postCampaignJoin(
            @Path("campaignId") String campaignId,
            @Body RequestCampaignJoin requestCampaignJoin

    );

    /**
     * The version string is sent as a query parameter, and the server's answer comes back in
     * ResponseCheckVersionWSDTO.
     */
    @GET("wcms/checkVersion")
    Observable<Response<ResponseCheckVersionWSDTO>> getCheckVersion(
            @Query("versionNumber") String versionNumber
    );

    @GET("users/{userId}/myaccount")
    Observable<Response<MyAccount>> getMyAccount(@Path("userId") String userId);

    /**
     * Looks up the price difference for a booking identified by pnr when moving it from the quota
     * code it holds (exquotacode) to a new one (newquotacode) between the two location codes.
     */
    @GET("changevoyage/calculate/pricedifference")
    Observable<Response<ResponseTicketChangePriceDifferent>> getTicketChangePriceDifference(
            @Query("pnr") String pnr,
            @Query("exquotacode") String exQuotaCode,
            @Query("newquotacode") String newQuotaCode,
            @Query("fromLocationCode") String fromLocationCode,
            @Query("toLocationCode") String toLocationCode
    );

    /**
     * This method and postTicketChangeCompleteFree post to the same endpoint with the same
     * arguments and body. They differ only in the type Gson parses the reply into, so the caller
     * must pick the one whose model matches the reply: PaymentResponse here,
     * TicketChangeFreeResponse there.
     */
    @POST("orders/changevoyage/{pnr}")
    Observable<Response<PaymentResponse>> postTicketChangeCompleteWithPaymentResponse(
            @Path("pnr") String pnr,
            @Query("exquotacode") String exQuotaCode,
            @Query("newquotacode") String newQuotaCode,
            @Body TicketChangeCompleteRequest ticketChangeCompleteRequest

    );

    @POST("orders/changevoyage/{pnr}")
    Observable<Response<TicketChangeFreeResponse>> postTicketChangeCompleteFree(
            @Path("pnr") String pnr,
            @Query("exquotacode") String exQuotaCode,
            @Query("newquotacode") String newQuotaCode,
            @Body TicketChangeCompleteRequest ticketChangeCompleteRequest

    );

    /**
     * Although named get, this is a POST: the lookup criteria travel in the JSON body.
     */
    @POST("ticketoperation")
    Observable<Response<TicketDetailResponse>> getTicketDetail(
            @Body TicketDetailRequest ticketDetailRequest
    );

    /**
     * Posts to returnticket and returns the penalty calculation model; postTicketRefund below
     * posts to the same path with /complete appended and returns the refund result.
     */
    @POST("users/{userId}/ticket/returnticket")
    Observable<Response<TicketRefundPenaltyCalculateResponse>> postTicketPenaltyCalculate(
            @Path("userId") String userId,
            @Body TicketRefundPenaltyCalculateRequest ticketRefundPenaltyCalculateRequest
    );

    @POST("users/{userId}/ticket/returnticket/complete")
    Observable<Response<TicketRefundResponse>> postTicketRefund(
            @Path("userId") String userId,
            @Body TicketRefundRequest ticketRefundRequest
    );

    /**
     * The booking is chosen by the pnr query parameter, and the user by the path.
     */
    @GET("users/{userId}/ticketactions/rights")
    Observable<Response<TicketActionsRightsResponse>> getTicketActionsRights(
            @Path("userId") String userId,
            @Query("pnr") String pnr
    );

    /**
     * Returns the OTP reply model rather than a profile, the same type the OTP send and check
     * calls use.
     */
    @POST("users/{userId}/update-profile")
    Observable<Response<SendOtpSmsResponse>> updateProfile(@Path("userId") String userId,
                                                 @Body UpdateProfileRequest updateProfileRequest);

    @POST("users/{userId}/change-password")
    Observable<Response<Void>> changePassword(@Path("userId") String userId, @Body ChangePasswordRequest request);

    /**
     * All four per-user OTP calls below share SendOtpSmsResponse as their reply type, whether the
     * channel is mail or SMS.
     */
    @POST("users/{userId}/send-otp-mail")
    Observable<Response<SendOtpSmsResponse>> sendOtpMail(@Path("userId") String userId,
                                                         @Body SendOtpMailRequest sendOtpMailRequest);

    /**
     * Overload of the registration-time sendOtpSms: this one addresses a user by id and takes a
     * SendOtpSmsRequest body.
     */
    @POST("users/{userId}/send-otp-sms")
    Observable<Response<SendOtpSmsResponse>> sendOtpSms(@Path("userId") String userId,
                                                    @Body SendOtpSmsRequest sendOtpSmsRequest);

    @POST("users/{userId}/check-mail-otp")
    Observable<Response<SendOtpSmsResponse>> checkMailOtp(@Path("userId") String userId,
                                                        @Body CheckOtpEmailRequest checkOtpEmailRequest);

    /**
     * Overload of the registration-time checkSmsOtp, scoped to a user id with its own
     * CheckOtpSmsRequest body.
     */
    @POST("users/{userId}/check-sms-otp")
    Observable<Response<SendOtpSmsResponse>> checkSmsOtp(@Path("userId") String userId,
                                                      @Body CheckOtpSmsRequest checkOtpSmsRequest);

    @GET("crm/educations")
    Observable<Response<EducationResponse>> getEducations();

    @GET("crm/jobs")
    Observable<Response<JobResponse>> getJobs();

    @GET("crm/vehiclebrands")
    Observable<Response<VehicleBrandResponse>> getVehicleBrands();

    @GET("vehicles")
    Observable<Response<VehicleTypeResponse>> getVehicleTypes();

    /**
     * Cities are fetched per country code and towns per city code, so a caller resolves the
     * country before cities and the city before towns.
     */
    @GET("crm/cities/{countryCode}")
    Observable<Response<CityResponse>> getCities(@Path("countryCode") String countryCode);

    @GET("crm/towns/{cityCode}")
    Observable<Response<TownResponse>> getTowns(@Path("cityCode") String cityCode);

    @GET("crm/customer/{userId}")
    Observable<Response<Customer>> getCustomer(@Path("userId") String userId);

    /**
     * Same path as getCustomer; the verb alone decides between reading the customer and posting an
     * updated one.
     */
    @POST("crm/customer/{userId}")
    Observable<Response<Customer>> updateCustomer(
            @Path("userId") String userId,
            @Body Customer customer);

    @GET("passengertypes")
    Observable<Response<PassengerTypeResponse>> getPassengerTypes();

    /**
     * offset and limit are primitive ints, so they always appear in the query string, unlike
     * targetUserGroup, which is omitted when null.
     */
    @GET("users/{userId}/announcement")
    Observable<Response<AnnouncementResponse>> getAnnouncements(
            @Path("userId") String userId,
            @Query("targetUserGroup") String targetUserGroup,
            @Query("offset") int offset,
            @Query("limit") int limit);

    @HTTP(method = "DELETE", path = "users/{userId}/payment/iyzico/tokens", hasBody = true)
    Observable<Response<DeleteCardResponse>> deleteCard(@Path("userId") String userId, @Body DeleteCardRequest deleteCardRequest);

    /**
     * Creates a cart without sending any body; the other cart endpoints then take the cart's id as
     * their cartId path value.
     */
    @POST("users/{userId}/carts")
    Observable<Response<Cart>> createEmptyCart(@Path("userId") String userId);

    @PUT("users/{userId}/carts/{cartId}/reservations")
    Observable<Response<Reservation>> updateReservation(@Path("userId") String userId, @Path("cartId") String cartId, @Body Reservation reservation);

    /**
     * The address is sent in the query string of a PUT with no body, so Retrofit URL-encodes it
     * into the request line.
     */
    @PUT("users/{userId}/carts/{cartId}/email")
    Observable<Response<Void>> registerEmail(@Path("userId") String userId, @Path("cartId") String cartId, @Query("email") String email);

    @POST("users/{userId}/carts/{cartId}/check-reservation-time")
    Observable<Response<CheckReservationTimeResponse>> checkReservationTime(@Path("userId") String userId, @Path("cartId") String cartId,
                                                                            @Body CheckReservationTimeRequest checkReservationTimeRequest);

    /**
     * Although named get, this is a POST whose criteria are in TicketPriceRequest.
     */
    @POST("users/{userId}/carts/{cartId}/ticketPrice")
    Observable<Response<TicketPriceResponse>> getMinTicketPrice(@Path("userId") String userId,
                                                                @Path("cartId") String cartId,
                                                                @Body TicketPriceRequest ticketPriceRequest);

    @POST("users/{userId}/carts/{cartId}/voyages")
    Observable<Response<AvailVoyageQuotaResponse>> getAvailableVoyageQuotas(@Path("userId") String userId, @Path("cartId") String cartId, @Body AvailVoyageQuotaRequest availVoyageQuotaRequest);

    @POST("users/{userId}/carts/{cartId}/seatselection")
    Observable<Response<SeatSelectionResponse>> setSeatSelection(@Path("userId") String userId, @Path("cartId") String cartId, @Body SeatSelectionRequest seatSelectionRequest);

    /**
     * Unlike the neighbouring seat call, this path carries no user or cart id; whatever identifies
     * the cart travels in the AutoSeatRequest body.
     */
    @POST("voyage-seats/select/cart")
    Observable<Response<AutoSeatResponse>> autoSelectSeats(@Body AutoSeatRequest autoSeatRequest);

    @POST("users/{userId}/carts/{cartId}/reservations")
    Observable<Response<ReservationResponse>> makeReservation(@Path("userId") String userId, @Path("cartId") String cartId, @Body ReservationRequest reservationRequest);

    /**
     * The three payment methods share users/{userId}/carts/{guid}/payment and differ only in body
     * and reply type; the {guid} segment is filled from the Java parameter cartId.
     */
    @POST("users/{userId}/carts/{guid}/payment")
    Observable<Response<PaymentResponse>> makePaymentMIL(@Path("userId") String userId,
                                                         @Path("guid") String cartId,
                                                         @Body PaymentRequestMIL paymentRequestMIL);

    /**
     * The fixed refreshCart=true query is part of this path template, so it is sent on every call
     * of this method and never on the other two payment methods.
     */
    @POST("users/{userId}/carts/{guid}/payment?refreshCart=true")
    Observable<Response<PaymentResponse>> makePayment(@Path("userId") String userId, @Path("guid") String cartId, @Body PaymentRequest paymentRequest);

    /**
     * Parses the reply into its own PaymentResponseGarantiPay model instead of the PaymentResponse
     * used by the other two payment methods.
     */
    @POST("users/{userId}/carts/{guid}/payment")
    Observable<Response<PaymentResponseGarantiPay>> makePaymentGarantiPay(
                                                          @Path("userId") String userId,
                                                          @Path("guid") String cartId,
                                                          @Body PaymentRequestGarantiPay paymentRequestGarantiPay);

    /**
     * Here the cart id sits after is-order-completed rather than under carts/, and the reply
     * reports whether the order for that cart has completed.
     */
    @GET("users/{userId}/is-order-completed/{cartId}")
    Observable<Response<ResponseIsOrderCompleted>> getGarantiPayIsOrderCompleted(
            @Path("userId") String userId,
            @Path("cartId") String cartId
    );

    /**
     * currentPage and pageSize are primitive ints, so both are always sent; this method and
     * getHistory return the same OrderResponse model.
     */
    @GET("users/{userId}/orders")
    Observable<Response<OrderResponse>> getOrders(@Path("userId") String userId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * The {applicationId} segment is filled from the Java parameter named userId; the request goes
     * under users/anonymous rather than a user's own path.
     */
    @GET("users/anonymous/{applicationId}/history")
    Observable<Response<OrderResponse>> getHistory(@Path("applicationId") String userId, @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

    /**
     * voucherId goes in a form-encoded body here, while deleteVouchers puts the voucher id in the
     * path instead.
     */
    @FormUrlEncoded
    @POST("users/{userId}/carts/{cartId}/vouchers")
    Observable<Response<VoucherResponse>> addVouchers(@Path("userId") String userId, @Path("cartId") String cartId, @Field("voucherId") String voucherId);

    @DELETE("users/{userId}/carts/{cartId}/vouchers/{voucherId}")
    Observable<Response<VoucherResponse>> deleteVouchers(@Path("userId") String userId, @Path("cartId") String cartId, @Path("voucherId") String voucherId);

    @POST("users/{userId}/carts/{cartId}/totalprice")
    Observable<Response<CalculateTotalPriceResponse>> calculateTotalPrice(@Path("userId") String userId, @Path("cartId") String cartId, @Body CalculateTotalPriceRequest calculateTotalPriceRequest);

    @GET("users/{userId}/payment/iyzico/tokens")
    Observable<Response<SavedCardResponse>> getSavedCards(@Path("userId") String userId);

    @POST("users/{userId}/payment/iyzico/tokens")
    Observable<Response<SaveCardResponse>> saveCard(@Path("userId") String userId, @Body SaveCardRequest saveCardRequest);

    /**
     * Although named get, this is a POST; the phone number is a URL-encoded path segment and only
     * the status code comes back.
     */
    @POST("users/{userId}/payment/sendotp/{gsmNo}")
    Observable<Response<Void>> getSMSCode(@Path("userId") String userId, @Path("gsmNo") String gsmNo);

    @GET("crm/specialcases")
    Observable<Response<SpecialCaseResponse>> getSpecialCases();

    /**
     * Both segments are free-form, so this one method can fetch any type and region pair under
     * wcms; the path of getSlider fits the same two-segment pattern.
     */
    @GET("wcms/{type}/{region}")
    Observable<Response<ComponentResponse>> getComponent(@Path("type") String type, @Path("region") String region);

}
