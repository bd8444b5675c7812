/*
 * Sends the two network requests of the card-save flow through IdoDataManager and reports back
 * through the view. Each request checks connectivity first and shows progress. It runs with
 * RxUtil.mainScheduler and is registered through BasePresenter's subscribe, so unsubscribe
 * releases it. The stored payment is not read; saveCard gets every value as an argument.
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Payment;
import net.galviza.client.ido.data.model.response.SaveCardResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

public class CardSavePresenter extends BasePresenter implements CardSaveContract.Presenter {

    private final CardSaveContract.View mView;
    private final Payment payment;

    public CardSavePresenter(CardSaveContract.View view, Payment payment) {
        this.mView = view;
        this.payment = payment;
    }

    @Override
    public void start() {
    }

    @Override
    public void getSMSCode(String phone) {
        // When offline, showConnectionError is called and no request is made.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // A successful code request changes nothing on screen, since the SMS fragment is already
        // shown. An error goes only to DefaultSubscriber's own onError; the view's showError is
        // not called.
        subscribe(IdoDataManager.getInstance()
                .getSMSCode(phone)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(Void response) {
                    }
                }));
    }


    @Override
    public void saveCard(String refNo, String cardName, String smsCode, String phone, String orderCode, String cardOwner, String cardNumber, String expireMonth, String expireYear) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // The nine arguments are passed to IdoDataManager.saveCard in the same order they arrive.
        subscribe(IdoDataManager.getInstance()
                .saveCard(refNo, cardName, smsCode, phone, orderCode, cardOwner, cardNumber, expireMonth, expireYear)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<SaveCardResponse>() {
                    @Override
                    public void onNext(SaveCardResponse response) {
                        mView.showCardSaveResult(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the default handling, the view is told. In CardSaveActivity this
                        // brings up the failed screen.
                        mView.showError(t);
                    }
                }));
    }
}
