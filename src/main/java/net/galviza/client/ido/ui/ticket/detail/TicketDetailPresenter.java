/*
 * Fetches ticket details for the booking fixed at construction and pushes the outcome into the
 * view. getTicketDetail first checks connectivity and then shows progress. It then subscribes to
 * the data manager's request on the main scheduler and hands the subscription to the base
 * presenter's subscribe. Errors go to showError and each response to showTickets.
 */
package net.galviza.client.ido.ui.ticket.detail;

import android.text.TextUtils;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

class TicketDetailPresenter extends BasePresenter implements TicketDetailContract.Presenter {
    private final TicketDetailContract.View mView;

    private final String mPnr;
    private final String mSurname;
    private final String mVoyagename;
    private final String mPhone;


    TicketDetailPresenter(TicketDetailContract.View view, String pnr, String surname, String voyageName, String phone) {
        mView = view;
        mPnr = pnr;
        // The surname is kept only when phone is null or empty. When any phone is given, the
        // surname is dropped, so the request goes out by pnr and phone alone.
        mSurname = TextUtils.isEmpty(phone) ? surname : null;
        mVoyagename = voyageName;
        mPhone = phone;
    }

    @Override
    public void getTicketDetail() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        subscribe(
                IdoDataManager.getInstance().getTicketDetail(mPnr, mSurname, mPhone, null)
                        .compose(RxUtil.mainScheduler())
                        .subscribe(new DefaultSubscriber<net.galviza.client.ido.data.model.response.TicketDetailResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                mView.showError(e);
                            }

                            @Override
                            public void onNext(TicketDetailResponse response) {
                                // The voyage name comes from the constructor, not from the
                                // response.
                                mView.showTickets(response.getTickets(), mVoyagename);
                            }
                        })
        );
    }
}
