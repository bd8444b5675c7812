/*
 * Loads announcements for the view. It checks connectivity, shows progress and then subscribes to
 * the data manager's request, with results delivered on the main scheduler. The subscription is
 * registered with the base presenter so it can be released later.
 */
package net.galviza.client.ido.ui.announcement;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.response.AnnouncementResponse;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

class AnnouncementPresenter extends BasePresenter implements AnnouncementContract.Presenter {

    private final AnnouncementContract.View mView;

    AnnouncementPresenter(AnnouncementContract.View view) {
        mView = view;
    }

    @Override
    public void getAnnouncements() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();
        // The same arguments, 0 and 50, go out on every load and retry.
        subscribe(IdoDataManager.getInstance().getAnnouncements(0, 50)
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<AnnouncementResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the view shows the error.
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(AnnouncementResponse response) {
                        mView.showAnnouncements(response.getResults());
                    }
                })
        );
    }
}
