/*
 * Defines the two sides of the home screen. View checks connectivity and shows progress, errors,
 * user info, campaigns and banners. Presenter starts the screen and loads its data from local
 * storage, from the network and from bus events.
 */
package net.galviza.client.ido.ui.home;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Banner;
import net.galviza.client.ido.data.model.Campaign;
import net.galviza.client.ido.data.model.User;

interface HomeContract {

    interface View {

        boolean isConnected();

        void showProgress();

        void showError(Throwable throwable);

        void showConnectionError();

        void showUserInfo(User userInfo);

        void showCampaigns(ArrayList<Campaign> data);

        void showBanners(ArrayList<Banner> data);
    }


    interface Presenter {

        void start();

        void onEvent();

        void getUserInfo();

        void getDataFromLocal();

        void getDataFromRemote();

    }

}
