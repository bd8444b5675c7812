/*
 * Pairs the two presenter requests of the card-save flow with the view callbacks.
 * CardSavePresenter calls isConnected before each request, then showProgress, and reports a save
 * through showCardSaveResult or showError(Throwable).
 */
package net.galviza.client.ido.ui.reservation.payment.card;

import net.galviza.client.ido.data.model.response.SaveCardResponse;

interface CardSaveContract {
    interface Presenter {
        void start();
        void getSMSCode(String phone);
        void saveCard(String refNo, String cardName, String smsCode, String phone, String orderCode, String cardOwner, String cardNumber, String expireMonth, String expireYear);
    }

    interface View {
        void showProgress();

        void showError(int message);

        void showError(CharSequence message);

        void showConnectionError();

        boolean isValid();

        boolean isConnected();

        void showCardSaveResult(SaveCardResponse response);

        void showError(Throwable throwable);
    }
}
