/*
 * Pairs the campaign list screen with its presenter. The presenter checks connectivity, shows
 * progress, and then reports campaigns or an error through View.
 */
package net.galviza.client.ido.ui.home.campaign;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Campaign;

interface CampaignContract {

    interface View {
        boolean isConnected();

        void showError(Throwable throwable);

        void showCampaigns(ArrayList<Campaign> campaigns);

        void showConnectionError();

        void showProgress();
    }

    interface Presenter {
        void getCampaigns();
    }
}
