/*
 * Loads campaigns for the list screen. After a connectivity check and a progress call, it zips the
 * general and user campaign requests and merges both results into one list. The list goes to the
 * view's showCampaigns on the main scheduler, or the error goes to showError.
 */
package net.galviza.client.ido.ui.home.campaign;

import java.util.ArrayList;

import net.galviza.client.ido.data.IdoDataManager;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.support.component.rx.DefaultSubscriber;
import net.galviza.support.ui.BasePresenter;
import net.galviza.support.util.RxUtil;
import net.galviza.support.util.Validate;

import rx.Observable;

public class CampaignPresenter extends BasePresenter implements CampaignContract.Presenter {

    private final CampaignContract.View mView;

    CampaignPresenter(CampaignContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getCampaigns() {
        // When offline it returns before any request, so showConnectionError is the only callback
        // made.
        if (!mView.isConnected()) {
            mView.showConnectionError();
            return;
        }
        mView.showProgress();

        // Merges the general campaigns with the user's campaigns
        Observable<ArrayList<Campaign>> observable = Observable.zip(IdoDataManager.getInstance().getCampaigns(), IdoDataManager.getInstance().getUserCampaigns(),
                (campaignsResponse, campaignsResponse2) -> {
                    // zip runs this once both sources have emitted; a null or empty response adds
                    // nothing. Example: general [A, B] with user [B] gives [A, B], since every
                    // user item is already present by Campaign.equals. User [B, C] appends
                    // only the missing C, so the result is [A, B, C].
                    ArrayList<Campaign> mergeCampaigns = new ArrayList<>();
                    if (campaignsResponse != null && !Validate.isEmpty(campaignsResponse.getCampaigns())) {
                        mergeCampaigns.addAll(campaignsResponse.getCampaigns());
                    }
                    if (campaignsResponse2 != null && !Validate.isEmpty(campaignsResponse2.getCampaigns())) {
                        for (Campaign campaign : campaignsResponse2.getCampaigns()) {
                            if (!mergeCampaigns.contains(campaign)) {
                                mergeCampaigns.add(campaign);
                            }
                        }
                    }
                    return mergeCampaigns;
                });

        subscribe(observable.compose(RxUtil.mainScheduler()).subscribe(new DefaultSubscriber<ArrayList<Campaign>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showError(e);
            }

            @Override
            public void onNext(ArrayList<Campaign> campaigns) {
                mView.showCampaigns(campaigns);
            }
        }));
    }
}
