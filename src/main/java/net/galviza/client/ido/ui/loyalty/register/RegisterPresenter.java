/*
 * Keeps the chosen birth date for the registration screen and listens on the shared event bus for
 * date selections, forwarding each one to the view. `register` only checks connectivity and field
 * validity, then shows progress. The bus subscription starts in the constructor and lasts until
 * `unsubscribe`.
 */
package net.galviza.client.ido.ui.loyalty.register;

import java.util.Calendar;
import java.util.Date;

import net.galviza.client.ido.ui.Event;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.component.rx.Bus;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

class RegisterPresenter extends BasePresenter implements RegisterContract.Presenter {

    private final RegisterContract.View mView;

    private Date mBirthDate;

    RegisterPresenter(RegisterContract.View view) {
        super();
        mView = view;
        // Subscribing here means the presenter hears dates as soon as it exists.
        onEvent();
    }

    @Override
    public void setBirthDate(Date date) {
        mBirthDate = date;
    }

    @Override
    public Date getBirthDate() {
        return mBirthDate;
    }

    private void onEvent() {
        subscribe(Bus.getInstance().toObservable()
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        // Every other event type on the bus is ignored.
                        if (object instanceof Event.OnDateSelected) {
                            setDate(((Event.OnDateSelected) object).getDate());
                        }
                    }
                }));
    }

    @Override
    public void register(String firstName, String lastName, String phone, String email, String password, String gender, String nationalId) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        if (!mView.isValid())
            return;

        mView.showProgress();
    }

    private void setDate(Date date) {
        // A null date yields a null text instead of failing in the formatter.
        mView.setDate(date, date == null ? null : DateUtil.format(date, "yyyy-MM-dd"));
    }

    public Date getMaxDate() {
        // Evaluated on each call, so the current moment is the latest selectable birth date.
        return Calendar.getInstance().getTime();
    }
}
