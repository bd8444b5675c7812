/*
 * Drives the summary screen of a ticket change. It holds the reservation, contact, old voyage,
 * route and new quota passed to the constructor, asks the data manager for the price difference
 * and the new totals, and passes each result to the view. start() fires two network requests whose
 * answers arrive later on the main scheduler. It then runs the insurance and free-infant tallies
 * synchronously, so those getters are filled when start() returns. The stored price-difference
 * response is the shared state that getServiceFee and the completion request read. Each network
 * method first checks connectivity, shows progress and sends errors to view.showError.
 */
package net.galviza.client.ido.ui.ticket.change.summary;

import androidx.core.util.Pair;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Infant;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.request.PaymentRequest;
import net.galviza.client.ido.data.model.request.TicketChangeCompleteRequest;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.ResponseTicketChangePriceDifferent;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.data.model.response.ticketChangeFreeResponse.TicketChangeFreeResponse;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Observable;

public class TicketChangeSummaryPresenter extends BasePresenter implements TicketChangeSummaryContract.Presenter {

    /**
     * Receives the progress, error and result callbacks from each request below.
     */
    private TicketChangeSummaryContract.View view;
    private Reservation reservation;
    private TicketDetailResponse.TicketDetailContactPerson contactPerson;
    /**
     * The voyage being replaced; its quota code identifies the old ticket in both the
     * price-difference call and the completion call.
     */
    private TicketDetailResponse.TicketDetailVoyage item;
    private String pnr;
    /**
     * Quota id of the voyage being switched to, sent next to the old quota code in each server
     * call.
     */
    private String newQuotaId;

    private Location fromLocation;
    private Location toLocation;

    private CalculateTotalPriceResponse priceResponse;

    /**
     * Last price-difference response. It stays null until getTicketChangePriceDifference succeeds,
     * and both getServiceFee and getTicketChangeCompleteBody need it set.
     */
    private ResponseTicketChangePriceDifferent mTicketChangePriceDifferent;

    /**
     * Insurance sums split by voyage direction and by passenger or infant, rebuilt from scratch by
     * calcTotalInsurancePrice.
     */
    private double mTotalInsurancePricePassengerDepart;
    private double mTotalInsurancePriceInfantDepart;

    private double mTotalInsurancePricePassengerReturn;
    private double mTotalInsurancePriceInfantReturn;

    /**
     * Free infants per direction; calcFreeInfantCount adds onto these, starting from the zero
     * given here.
     */
    private int mFreeInfantCountDepart = 0;
    private int mFreeInfantCountReturn = 0;


    TicketChangeSummaryPresenter(TicketChangeSummaryContract.View view, Reservation reservation, TicketDetailResponse.TicketDetailContactPerson person, TicketDetailResponse.TicketDetailVoyage item, String pnr, Location fromLocation, Location toLocation, String newQuotaId, CalculateTotalPriceResponse cost) {
        this.view = view;
        this.reservation = reservation;
        this.contactPerson = person;
        this.item = item;
        this.pnr = pnr;
        this.newQuotaId = newQuotaId;
        this.fromLocation = fromLocation;
        this.toLocation = toLocation;
        this.priceResponse = cost;
    }


    @Override
    public void start() {
        getTicketChangePriceDifference();
        calculateTotalPrice();
        // These two tallies need only the reservation already in memory, so they do not wait for
        // either response above.
        calcTotalInsurancePrice();
        calcFreeInfantCount();
    }

    public ResponseTicketChangePriceDifferent getmTicketChangePriceDifferent() {
        return mTicketChangePriceDifferent;
    }


    @Override
    public Double getServiceFee() {
        // The fee is the gap between the total with fee and the bare difference, taken as an
        // absolute value so it is never negative. For example, 120 and 100 give 20, and 100 and
        // 120 also give 20. Needs mTicketChangePriceDifferent to be set.
        return Math.abs(mTicketChangePriceDifferent.getTotalDifferenceWithServiceFeeForApiTest() - mTicketChangePriceDifferent.getTotalDifference());
    }

    @Override
    public Reservation getReservation() {
        return reservation;
    }

    @Override
    public TicketDetailResponse.TicketDetailContactPerson getContactPerson() {
        return contactPerson;
    }

    @Override
    public TicketDetailResponse.TicketDetailVoyage getOldTicket() {
        return item;
    }

    @Override
    public String getPnr() {
        return pnr;
    }

    public CalculateTotalPriceResponse getPriceResponse() {
        return priceResponse;
    }


    public Location getFromLocation() {
        return fromLocation;
    }

    public Location getToLocation() {
        return toLocation;
    }

    public String getNewQuotaId() {
        return newQuotaId;
    }


    @Override
    public void getTicketChangePriceDifference() {
        // With no connection the view shows its connection error, and no progress or request is
        // started.
        if (!view.isConnected()) {
            view.showConnectionError();
            return;
        }
        view.showProgress();
        // The change is identified by PNR, old quota code, new quota id and the port codes of the
        // chosen from and to locations.
        subscribe(IdoDataManager.getInstance()
                .getTicketChangePriceDifference(getPnr(), getOldTicket().getQuotaCode(), getNewQuotaId(), getFromLocation().getPort().getCode(), getToLocation().getPort().getCode())
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<ResponseTicketChangePriceDifferent>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(e);
                    }

                    @Override
                    public void onNext(ResponseTicketChangePriceDifferent response) {
                        // Stored before the view is notified, so anything the view reads back,
                        // such as getServiceFee, sees this response.
                        mTicketChangePriceDifferent = response;
                        view.complete(response);
                    }
                }));
    }


    //calculate total price for insurance
    private void calcTotalInsurancePrice() {
        // Reset first so a repeated call rebuilds the sums instead of adding to the old values.
        mTotalInsurancePricePassengerDepart = 0;
        mTotalInsurancePricePassengerReturn = 0;

        mTotalInsurancePriceInfantDepart = 0;
        mTotalInsurancePriceInfantReturn = 0;

        // Each insured person adds the reservation's single insurance price to the sum for their
        // voyage, and a voyage string other than "departure" or "return" is skipped. For example,
        // three departure passengers with two insured at 50 each give 100.
        for (Passenger passenger : getReservation().getPassengers()) {
            if (passenger.getVoyage().equals("departure")) {
                mTotalInsurancePricePassengerDepart += passenger.isInsurance() ? getReservation().getInsurancePrice().getValue() : 0;
            } else if (passenger.getVoyage().equals("return")) {
                mTotalInsurancePricePassengerReturn += passenger.isInsurance() ? getReservation().getInsurancePrice().getValue() : 0;
            }
        }

        // Infants are summed the same way into their own departure and return totals.
        for (Infant infant : getReservation().getInfants()) {
            if (infant.getVoyage().equals("departure")) {
                mTotalInsurancePriceInfantDepart += infant.isInsurance() ? getReservation().getInsurancePrice().getValue() : 0;
            } else if (infant.getVoyage().equals("return")) {
                mTotalInsurancePriceInfantReturn += infant.isInsurance() ? getReservation().getInsurancePrice().getValue() : 0;
            }
        }

    }

    @Override
    public void calculateTotalPrice() {

        if (!view.isConnected()) {
            view.showConnectionError();
            return;
        }
        view.showProgress();
        // No return voyage means a one-way booking. The ticket detail is fetched first, then one
        // total price for the departure quota, and the summary is shown with a null return price.
        if (getReservation().getReturnVoyage() == null) {
            subscribe(IdoDataManager.getInstance()
                    .getTicketDetail(pnr, "", contactPerson.getPhone(), "true")
                    .compose(RxUtil.mainScheduler())
                    .subscribe(new DefaultSubscriber<TicketDetailResponse>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            view.showError(e);
                        }

                        @Override
                        public void onNext(TicketDetailResponse ticketDetailResponse) {
                            // The price request starts only after the detail arrives, so both
                            // results are in hand when showSummary runs.
                            subscribe(IdoDataManager.getInstance()
                                    .calculateTotalPrice(getReservation().getCart().getId(), getReservation().getDepartureQuota().getId(), true)
                                    .compose(RxUtil.mainScheduler())
                                    .subscribe(new DefaultSubscriber<CalculateTotalPriceResponse>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                            view.showError(e);
                                        }

                                        @Override
                                        public void onNext(CalculateTotalPriceResponse cost) {
                                            view.showSummary(getReservation(), cost, null, ticketDetailResponse);
                                        }
                                    }));
                        }
                    }));
            // Ends the one-way path so the round-trip requests below are not also started.
            return;
        }

        // Round trip: zip waits for both price requests and emits one pair. The flag is true for
        // the departure quota and false for the return quota. An error from either request goes to
        // onError, and no pair is emitted.
        subscribe(Observable.zip(
                IdoDataManager.getInstance().calculateTotalPrice(getReservation().getCart().getId(), getReservation().getDepartureQuota().getId(), true),
                IdoDataManager.getInstance().calculateTotalPrice(getReservation().getCart().getId(), getReservation().getReturnQuota().getId(), false),
                Pair::create)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Pair<CalculateTotalPriceResponse, CalculateTotalPriceResponse>>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(e);
                    }

                    @Override
                    public void onNext(Pair<CalculateTotalPriceResponse, CalculateTotalPriceResponse> pair) {
                        // The ticket detail is fetched after both prices, and pair.first and
                        // pair.second are then passed as the departure and return prices.
                        subscribe(IdoDataManager.getInstance()
                                .getTicketDetail(pnr, "", contactPerson.getPhone(), "true")
                                .compose(RxUtil.mainScheduler())
                                .subscribe(new DefaultSubscriber<TicketDetailResponse>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        view.showError(e);
                                    }

                                    @Override
                                    public void onNext(TicketDetailResponse ticketDetailResponse) {
                                        view.showSummary(getReservation(), pair.first, pair.second, ticketDetailResponse);
                                    }
                                }));
                    }
                }));

    }

    @Override
    public TicketChangeCompleteRequest getTicketChangeCompleteBody() {
        // Take A as the total including the fee and B as the bare difference. serviceFee is A
        // minus B, and price is A minus serviceFee, which equals B. For example, A 120 and B 100
        // give a fee of 20 and a price of 100. Unlike getServiceFee, this fee keeps its sign.
        double serviceFee = mTicketChangePriceDifferent.getTotalDifferenceWithServiceFeeForApiTest() - mTicketChangePriceDifferent.getTotalDifference();
        double price = mTicketChangePriceDifferent.getTotalDifferenceWithServiceFeeForApiTest() - serviceFee;

        // An empty PaymentRequest is sent along with the route port codes and the price.
        TicketChangeCompleteRequest request = new TicketChangeCompleteRequest(getFromLocation().getPort().getCode(),
                getToLocation().getPort().getCode(), price, new PaymentRequest());

        return request;
    }

    @Override
    public void postTicketChangeComplete() {
        if (!view.isConnected()) {
            view.showConnectionError();
            return;
        }
        view.showProgress();
        // Built before the request is sent, so mTicketChangePriceDifferent must already hold a
        // response here.
        TicketChangeCompleteRequest request = getTicketChangeCompleteBody();


        subscribe(IdoDataManager.getInstance()
                .postTicketChangeCompleteFree(pnr, getOldTicket().getQuotaCode(), getNewQuotaId(),request)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<TicketChangeFreeResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showError(e);
                    }

                    @Override
                    public void onNext(TicketChangeFreeResponse ticketChangeCompleteResponse) {
                        // A response can arrive without a transport error yet still carry an error
                        // object. That case goes to unCompleteTicketFreeChange, and InsiderHelper
                        // is not called.
                        if (ticketChangeCompleteResponse.getError() != null)
                            view.unCompleteTicketFreeChange(ticketChangeCompleteResponse.getError());
                        else{
                            view.completeTicketFreeChange(ticketChangeCompleteResponse);
                            // The PNR is reported to InsiderHelper only after a change that came
                            // back without an error.
                            InsiderHelper.changeTicket(pnr);
                        }
                    }
                }));

    }


    private void calcFreeInfantCount() {
        // Counts infants flagged free for each voyage direction. The counters are not reset here,
        // so they add to whatever they held, which is zero on the first call.
        if (getReservation().getInfants().size() > 0) {

            for (Infant infant : getReservation().getInfants()) {
                if (infant.getVoyage().equals("departure")) {
                    if (infant.isFree()) {
                        mFreeInfantCountDepart++;
                    }
                } else if (infant.getVoyage().equals("return")) {
                    if (infant.isFree()) {
                        mFreeInfantCountReturn++;
                    }
                }
            }

        }
    }

    @Override
    public int getmFreeInfantCountDepart() {
        return mFreeInfantCountDepart;
    }

    @Override
    public int getmFreeInfantCountReturn() {
        return mFreeInfantCountReturn;
    }

    @Override
    public double getmTotalInsurancePriceInfantDepart() {
        return mTotalInsurancePriceInfantDepart;
    }

    @Override
    public double getmTotalInsurancePriceInfantReturn() {
        return mTotalInsurancePriceInfantReturn;
    }

    @Override
    public double getmTotalInsurancePricePassengerDepart() {
        return mTotalInsurancePricePassengerDepart;
    }

    @Override
    public double getmTotalInsurancePricePassengerReturn() {
        return mTotalInsurancePricePassengerReturn;
    }


    /**
     * Departure passenger and infant insurance combined; for example, 100 plus 25 gives 125.
     */
    @Override
    public double getmTotalInsurancePriceDepart() {
        return mTotalInsurancePricePassengerDepart + mTotalInsurancePriceInfantDepart;
    }

    @Override
    public double getmTotalInsurancePriceReturn() {
        return mTotalInsurancePricePassengerReturn + mTotalInsurancePriceInfantReturn;
    }
}
