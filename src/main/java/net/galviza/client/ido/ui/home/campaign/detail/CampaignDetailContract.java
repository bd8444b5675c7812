/*
 * Pairs the detail screen with its presenter. The presenter loads one campaign and posts the join
 * request, answering through showCampaign, successCampaign, showError or the connection and
 * progress callbacks.
 */
package net.galviza.client.ido.ui.home.campaign.detail;

import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.data.model.response.ResponseCampaignJoin;

interface CampaignDetailContract {

    interface View {
        boolean isConnected();

        void showError(Throwable throwable);

        void showCampaign(Campaign campaign);

        void successCampaign(ResponseCampaignJoin data);

        void showConnectionError();

        void showProgress();
    }

    interface Presenter {
        void getCampaignDetail();
        Campaign getCampaign();
        void postCampaignJoin();
    }
}
