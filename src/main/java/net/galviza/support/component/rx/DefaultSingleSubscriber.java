/*
 * Base single subscriber whose errors are logged through Logger; subclasses supply only onSuccess.
 */
package net.galviza.support.component.rx;

import net.galviza.support.component.logger.Logger;

import rx.SingleSubscriber;

public abstract class DefaultSingleSubscriber<T> extends SingleSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        Logger.e(e);
    }
}
