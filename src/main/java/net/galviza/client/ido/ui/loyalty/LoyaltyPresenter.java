/*
 * Loads the customer and account data for the profile screen together, and handles logout.
 * getLoyalty checks the view's connection and shows progress. It then combines the customer and
 * my-account observables from IdoDataManager into pairs and delivers each pair to the view on the
 * main scheduler. logout runs the same connection check but makes no data call before telling the
 * view it is done.
 */
package net.galviza.client.ido.ui.loyalty;

import androidx.core.util.Pair;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.MyAccount;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Observable;

class LoyaltyPresenter extends BasePresenter implements LoyaltyContract.Presenter {

    private final LoyaltyContract.View mView;

    LoyaltyPresenter(LoyaltyContract.View view) {
        mView = view;
    }

    @Override
    public void getLoyalty() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }

        mView.showProgress();

        // combineLatest emits only after both sources have emitted, then again whenever either
        // emits, pairing it with the other's latest value; an error from either ends the stream.
        Observable<Pair<Customer, MyAccount>> zip =
                Observable.combineLatest(
                        IdoDataManager.getInstance().getCustomer(),
                        IdoDataManager.getInstance().getMyAccount(),
                        Pair::new);

        // The subscription is registered with BasePresenter, which is what the activity's
        // unsubscribe call releases.
        subscribe(zip
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Pair<Customer, MyAccount>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showError(throwable);
                    }

                    @Override
                    public void onNext(Pair<Customer, MyAccount> pairs) {
                        // first is the customer and second the account, matching the order of the
                        // combineLatest arguments.
                        mView.showLoyalty(pairs.first, pairs.second);
                    }
                }));
    }

    @Override
    public void logout() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        // Progress is shown and logout completes at once; clearing prefs and closing the screen
        // are left to the view.
        mView.showProgress();
        mView.onLogoutComplete();

    }
}
