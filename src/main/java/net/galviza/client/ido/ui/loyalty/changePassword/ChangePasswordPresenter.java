/*
 * Runs the change-password request for a view. It checks connectivity and input through the view,
 * shows progress, calls IdoDataManager, and reports the outcome back through onComplete or
 * showError.
 */
package net.galviza.client.ido.ui.loyalty.changePassword;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

public class ChangePasswordPresenter extends BasePresenter implements ChangePasswordContract.Presenter {

    private final ChangePasswordContract.View mView;

    ChangePasswordPresenter(ChangePasswordContract.View view) {
        mView = view;
    }

    @Override
    public void changePassword(String password, String passwordAgain) {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        if (!mView.isValid()) return;
        mView.showProgress();

        // The subscription is passed to subscribe so that unsubscribe, called from the activity's
        // onDestroy, can end it.
        subscribe(IdoDataManager.getInstance()
                .changePassword(password, passwordAgain)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the DefaultSubscriber handling before the view is
                        // told about the error.
                        super.onError(e);

                        mView.showError(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {

                        mView.onComplete();
                    }
                }));
    }

}
