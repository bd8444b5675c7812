/*
 * Runs a ticket search against the data manager and sorts the answer for the view. After a
 * connectivity check and a progress call, it subscribes on the main scheduler and registers the
 * subscription with the base presenter. Errors go to showError, and each response goes to either
 * ticketNotFound or showTicketResult.
 */
package net.galviza.client.ido.ui.ticket.find;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

public class TicketFindPresenter extends BasePresenter implements TicketFindContract.Presenter {
    private final TicketFindContract.View mView;

    TicketFindPresenter(TicketFindContract.View view) {
        mView = view;
    }

    @Override
    public void searchTicket(String pnr, String surname, String phone) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // Unlike TicketDetailPresenter, this passes surname and phone on as given, so both may be
        // non-null.
        subscribe(IdoDataManager.getInstance()
                .getTicketDetail(pnr, surname, phone, null)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<TicketDetailResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(TicketDetailResponse response) {
                        // A response without a departure voyage counts as not found, even though
                        // no error was raised.
                        if (response.getDepartureVoyage() == null) {
                            mView.ticketNotFound();
                        } else {
                            mView.showTicketResult(response);
                        }
                    }
                })
        );
    }
}
