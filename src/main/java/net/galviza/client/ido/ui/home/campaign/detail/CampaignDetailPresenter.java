/*
 * Loads one campaign's details and submits a join request for it, passing results to the view it
 * was built with. Both operations first ask the view whether there is a connection, show a
 * connection error and stop if not, and otherwise show progress. Each then subscribes to an
 * observable from the shared IdoDataManager, delivered on the main scheduler. Results and errors
 * go back to the view. The loaded campaign is cached in a field that getCampaign returns and that
 * postCampaignJoin reads its uid from, so a detail load must succeed before a join is posted.
 */
package net.galviza.client.ido.ui.home.campaign.detail;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.data.model.request.RequestCampaignJoin;
import net.galviza.client.ido.data.model.response.ResponseCampaignJoin;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;

import rx.Observable;

class CampaignDetailPresenter extends BasePresenter implements CampaignDetailContract.Presenter {

    private final CampaignDetailContract.View mView;
    private final String mId;
    /**
     * Null until getCampaignDetail's onNext runs; it is replaced on each emission.
     */
    private Campaign mCampaign;

    CampaignDetailPresenter(CampaignDetailContract.View view, String id) {
        mView = view;
        mId = id;
    }

    @Override
    public void getCampaignDetail() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();
        Observable<Campaign> observable = IdoDataManager.getInstance().getCampaignDetail(mId);
        // subscribe(...) hands the subscription to BasePresenter so it can be tracked with this
        // presenter's others.
        subscribe(observable
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<Campaign>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's onError runs first, then the view shows the error.
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(Campaign campaign) {
                        // The campaign is stored before it is shown, so getCampaign returns it to
                        // any code the view triggers from showCampaign.
                        mCampaign = campaign;
                        mView.showCampaign(campaign);
                    }
                }));
    }

    @Override
    public void postCampaignJoin() {
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();

        // Reads the cached campaign, so this requires an earlier successful getCampaignDetail; the
        // three boolean flags are always sent as true.
        RequestCampaignJoin requestCampaignJoin = new RequestCampaignJoin(true,true,true,getCampaign().getUid());

        Observable<ResponseCampaignJoin> observable = IdoDataManager.getInstance().postCampaignJoin(requestCampaignJoin);
        subscribe(observable
                .compose(RxUtil.mainScheduler())
                .subscribe(new DefaultSubscriber<ResponseCampaignJoin>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError(e);
                    }

                    @Override
                    public void onNext(ResponseCampaignJoin responseCampaignJoin) {
                        // The view receives the whole response and decides what to do with it.
                        mView.successCampaign(responseCampaignJoin);
                    }
                }));
    }

    @Override
    public Campaign getCampaign() {
        return mCampaign;
    }
}
