/*
 * Presenter base that gathers Rx subscriptions in one composite so they can all be released with a
 * single unsubscribe call.
 */
package net.galviza.support.ui;

import net.galviza.support.util.RxUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter {

    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public void subscribe(Subscription subscription) {
        // Null subscriptions are skipped.
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    public void unsubscribe() {
        RxUtil.unsubscribe(mSubscriptions);
    }
}
