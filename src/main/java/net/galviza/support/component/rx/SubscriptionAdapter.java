/*
 * Concrete subscriber that discards every item; errors are still logged.
 */
package net.galviza.support.component.rx;

public class SubscriptionAdapter<T> extends DefaultSubscriber<T> {

    @Override
    public void onNext(T t) {

    }
}
