/*
 * Runs the forgot-password request for the screen. resetPassword checks connectivity and input
 * through the view and shows progress. It then subscribes to IdoDataManager.forgottenPassword on
 * the main scheduler and reports back through showError or onComplete. Subscriptions are
 * registered through BasePresenter.subscribe, which the activity's unsubscribe call relies on.
 */
package net.galviza.client.ido.ui.loyalty.forgotPassword;

import android.text.TextUtils;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

class ForgotPasswordPresenter extends BasePresenter implements ForgotPasswordContract.Presenter {

    private final ForgotPasswordContract.View mView;


    ForgotPasswordPresenter(final ForgotPasswordContract.View view) {
        mView = view;
    }


    @Override
    public void resetPassword(String number, String email) {

        // Checked first. When offline, only the connection error is shown: no validation and no
        // progress.
        if (!mView.isConnected()) {
            mView.showConnectionError();

            return;
        }

        if (!mView.isValid()) {

            return;
        }

        mView.showProgress();

        // A leading 0 is prepended, so "5321234567" is sent as "05321234567".
        String longNumber = "0"+number;
        String mail = email;

        // An empty e-mail is sent as null, the same as the null passed in SMS mode.
        if (TextUtils.isEmpty(email)) {
            mail = null;
        }

        subscribe(IdoDataManager.getInstance()
                .forgottenPassword(longNumber ,mail)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(Void voidd) {

                        mView.onComplete();
                    }
                }));
    }
}
