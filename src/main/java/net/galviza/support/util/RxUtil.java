package net.galviza.support.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RxUtil {

    private RxUtil() {
    }

    /** Subscribes on the io scheduler and delivers on the main thread; use with {@code compose}. */
    public static <T> Observable.Transformer<T, T> mainScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** Passes only non-null items; use with {@code filter}. */
    public static <T> Func1<T, Boolean> checkNotNull() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t != null;
            }
        };
    }

    /** Unsubscribes everything added so far; the composite stays usable for later subscriptions. */
    public static void unsubscribe(CompositeSubscription subscriptions) {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }
}
