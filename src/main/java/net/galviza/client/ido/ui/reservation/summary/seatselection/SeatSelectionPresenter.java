/*
 * Holds the reservation for the seat screen, submits chosen seats to the server through
 * IdoDataManager and reports back through the view. seatSelection checks connectivity, shows
 * progress and subscribes to the request. A reply goes to showSeatSelection, a service error of
 * seat selection type goes to showEmptyError, and any other error goes to showError.
 */
package net.galviza.client.ido.ui.reservation.summary.seatselection;

import java.util.ArrayList;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Error;
import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.SeatSelection;
import net.galviza.client.ido.data.model.response.SeatSelectionResponse;
import net.galviza.client.ido.data.remote.exception.IDOServiceException;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

public class SeatSelectionPresenter extends BasePresenter implements SeatSelectionContract.Presenter {

    private final SeatSelectionContract.View mView;
    /**
     * The same reservation object that the activity reads and updates before returning it.
     */
    private Reservation mReservation;

    public SeatSelectionPresenter(SeatSelectionContract.View view, Reservation _reservation) {
        mView = view;
        mReservation = _reservation;
    }

    @Override
    public void start() {

    }

    @Override
    public Reservation getReservation() {
        return mReservation;
    }

    @Override
    public void seatSelection(String cartId, ArrayList<SeatSelection> seatSelections) {
        // When offline, no request is made and only the connection error is shown.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();
        // The subscription is handed to BasePresenter.subscribe.
        subscribe(IdoDataManager.getInstance()
                .setSeatsSelection(cartId, seatSelections)
                .compose(RxUtil.<SeatSelectionResponse>mainScheduler())
                .subscribe(new DefaultSubscriber<SeatSelectionResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, then one of the view's error paths.
                        super.onError(e);
                        if (e instanceof IDOServiceException) {
                            Error error = ((IDOServiceException) e).getError();
                            // Only the first error entry is checked; when its type is
                            // "IdoSeatSelectionError", its message goes to showEmptyError, which
                            // reloads the page.
                            if (error != null && !Validate.isEmpty(error.getErrors()) && error.getErrors().get(0).getType().equals("IdoSeatSelectionError"))
                                mView.showEmptyError(error.getErrors().get(0).getMessage());
                            else
                                mView.showError(e);
                        } else
                            mView.showError(e);
                    }

                    @Override
                    public void onNext(SeatSelectionResponse response) {
                        mView.showSeatSelection(response);
                    }
                })
        );
    }
}
