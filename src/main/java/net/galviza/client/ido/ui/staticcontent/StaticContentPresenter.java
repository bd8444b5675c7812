/*
 * Loads one static page by id and passes its body to the view. The request observes on the main
 * scheduler and is registered through BasePresenter's subscribe, so it can be dropped with the
 * presenter's subscriptions. start does nothing, and getStaticContent does all the work.
 */
package net.galviza.client.ido.ui.staticcontent;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.response.StaticContentResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Subscription;

public class StaticContentPresenter extends BasePresenter implements StaticContentContract.Presenter {

    private final StaticContentContract.View mView;

    public StaticContentPresenter(StaticContentContract.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getStaticContent(String id) {
        // When offline, the view shows the connection error and no request is made.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();
        Subscription subscription = IdoDataManager.getInstance().getStaticContent(id)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<StaticContentResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The raw throwable goes to the view, unlike the splash flow, which maps
                        // failures to a generic string.
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(StaticContentResponse staticContentResponse) {
                        // Only the body of the response is used; the activity wraps it before
                        // loading.
                        mView.showBrowser(staticContentResponse.getBody());
                    }
                });

        subscribe(subscription);
    }
}
