/*
 * Process-wide event bus: post pushes an object into one serialized publish subject, and
 * subscribers reach it through toObservable, receiving only events posted after they subscribe.
 */
package net.galviza.support.component.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class Bus {

    private static volatile Bus mBus;

    private final Subject<Object, Object> mObject = new SerializedSubject<>(PublishSubject.create());

    private Bus() {
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static Bus getInstance() {
        if (mBus == null) {
            synchronized (Bus.class) {
                if (mBus == null) {
                    mBus = new Bus();
                }
            }
        }
        return mBus;
    }

    public void post(Object o) {
        // With no subscribers the event is dropped, not stored.
        if (hasObservers()) {
            mObject.onNext(o);
        }
    }

    public Observable<Object> toObservable() {
        return mObject;
    }

    public boolean hasObservers() {
        return mObject.hasObservers();
    }
}
