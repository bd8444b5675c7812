/*
 * Base subscriber that ignores completion and logs errors through Logger, leaving only onNext for
 * subclasses to write.
 */
package net.galviza.support.component.rx;

import net.galviza.support.component.logger.Logger;

import rx.Subscriber;

public abstract class DefaultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
        // empty implementation
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e);
    }
}
