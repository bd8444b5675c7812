/*
 * Loads the user's saved cards through IdoDataManager and drives the view's progress, error and
 * list states. start subscribes to the Bus first and then fetches the cards. Every subscription is
 * handed to BasePresenter.subscribe, and the activity calls unsubscribe in onDestroy. A delete is
 * a chained pair of requests: the card is deleted, then the list is fetched again. The view is
 * therefore always refreshed from the data manager's list, never from a locally edited copy.
 */
package net.galviza.client.ido.ui.settings.card;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.data.model.response.DeleteCardResponse;
import net.galviza.client.ido.data.model.response.SavedCardResponse;
import net.galviza.client.ido.ui.Event;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

class SavedCardPresenter extends BasePresenter implements SavedCardContract.Presenter {

    private final SavedCardContract.View mView;

    SavedCardPresenter(SavedCardContract.View view) {
        mView = view;
    }

    @Override public void start() {
        onEvent();
        getCards();
    }

    @Override public void getCards() {
        // With no connection no request is made and the view shows its connection error. The
        // activity's onRetry later calls getCards again.
        if (!mView.isConnected()) {
            mView.showConnectionError();
        } else {
            mView.showProgress();

            Subscription cardSubscription = IdoDataManager.getInstance()
                    .getSavedCards()
                    .compose(RxUtil.mainScheduler())
                    .subscribe(new DefaultSubscriber<SavedCardResponse>() {
                        // After DefaultSubscriber's own error handling, the view is told about the
                        // failure so it can leave its progress state.
                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            mView.showError(e);
                        }

                        @Override public void onNext(SavedCardResponse savedCardResponse) {
                            mView.showCards(savedCardResponse.getCards());
                        }
                    });

            subscribe(cardSubscription);
        }
    }

    @Override public void delete(Card card) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
        } else {
            mView.showProgress();

            Subscription deleteSubscription = IdoDataManager.getInstance()
                    .deleteCard(card)
                    .flatMap(new Func1<DeleteCardResponse, Observable<SavedCardResponse>>() {
                        @Override public Observable<SavedCardResponse> call(DeleteCardResponse deleteCardResponse) {
                            return IdoDataManager.getInstance().getSavedCards();
                        }
                    })
                    .compose(RxUtil.mainScheduler())
                    .subscribe(new DefaultSubscriber<SavedCardResponse>() {
                        @Override public void onError(Throwable e) {
                            super.onError(e);
                            mView.showError(e);
                        }

                        // The reloaded list goes to showCards. That swaps it into the existing
                        // adapter, or shows the empty state when the last card was removed.
                        @Override public void onNext(SavedCardResponse savedCardResponse) {
                            mView.showCards(savedCardResponse.getCards());
                        }
                    });

            subscribe(deleteSubscription);
        }
    }

    /**
     * Called from start before the first load, so delete taps are heard as soon as rows appear.
     */
    private void onEvent() {
        Subscription eventSubscription = Bus.getInstance()
                .toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override public void onNext(Object event) {
                        // The bus delivers every posted object, and only OnCardDeleted is acted on
                        // here. The presenter asks the view to confirm rather than deleting at
                        // once.
                        if (event instanceof Event.OnCardDeleted) {
                            mView.showDeleteDialog(((Event.OnCardDeleted) event).getCard());
                        }
                    }
                });

        subscribe(eventSubscription);
    }
}
