/*
 * Drives the ticket refund screen in two steps. postRefundPenaltyCalculate asks the data layer for
 * the penalty on the chosen passengers, and postRefundTicket then submits the refund with the
 * amount from that calculation. A successful calculation response is kept in
 * mPenaltyCalculateResponse and read by both getAmount and postRefundTicket, so the calculation is
 * expected to finish before the refund is posted. Both calls check connectivity first and report
 * back through the view on the main scheduler.
 */
package net.galviza.client.ido.ui.ticket.refund;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.response.TicketRefundPenaltyCalculateResponse;
import net.galviza.client.ido.data.model.response.TicketRefundResponse;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

public class TicketRefundPresenter extends BasePresenter implements TicketRefundContract.Presenter {

    private TicketRefundContract.View    mView;
    /**
     * Set only by a calculation whose body has no error, so a later failed calculation leaves the
     * earlier value in place.
     */
    private TicketRefundPenaltyCalculateResponse mPenaltyCalculateResponse;

    TicketRefundPresenter(TicketRefundContract.View view) {
        mView = view;
    }

    /**
     * Falls back to 0 when no calculation has succeeded or the stored response carries no amount.
     */
    public Double getAmount() {

        if (mPenaltyCalculateResponse != null && mPenaltyCalculateResponse.getAmount() != null)
            return mPenaltyCalculateResponse.getAmount();
        else
            return 0d;

    }

    @Override
    public void postRefundPenaltyCalculate(String pnr, String[] passengerIds) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();
        subscribe(IdoDataManager.getInstance().postTicketPenaltyCalculate(pnr, passengerIds)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<TicketRefundPenaltyCalculateResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(TicketRefundPenaltyCalculateResponse response) {
                        // A body with an error object goes to penaltyCalculateError and is not
                        // stored, so the refund will not use its amount.
                        if (response.getError() != null)
                            mView.penaltyCalculateError(response);
                        else {
                            mPenaltyCalculateResponse = response;
                            mView.penaltyCalculateResponse(response);
                        }
                    }
                }));
    }

    @Override
    public void postRefundTicket(final String pnr, String[] passengerIds) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // Without a stored amount the refund is sent with "0"; otherwise the Double is turned into
        // text, so 12.5 becomes "12.5".
        String amount = "0";
        if (mPenaltyCalculateResponse != null && mPenaltyCalculateResponse.getAmount() != null)
            amount = mPenaltyCalculateResponse.getAmount().toString();

        subscribe(IdoDataManager.getInstance().postTicketRefund(pnr, amount, passengerIds)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<TicketRefundResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(TicketRefundResponse response) {
                        // Completion needs both a type and a true refunded flag, and any other
                        // body counts as unsuccessful. InsiderHelper is called only after the view
                        // has been told.
                        if (response.getType() != null && response.getRefunded()) {
                            mView.ticketRefundCompleted();
                            InsiderHelper.cancelTicket(pnr);
                        } else
                            mView.ticketRefundUnSuccessful();
                    }
                }));
    }

}
