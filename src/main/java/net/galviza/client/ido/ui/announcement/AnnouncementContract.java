/*
 * Pairs the announcement screen's view callbacks with the presenter's single load request; the
 * presenter checks isConnected before it shows progress.
 */
package net.galviza.client.ido.ui.announcement;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Announcement;

interface AnnouncementContract {

    interface View {

        void showProgress();

        void showAnnouncements(ArrayList<Announcement> announcements);

        void showError(Throwable e);

        boolean isConnected();

        void showConnectionError();

    }

    interface Presenter {

        void getAnnouncements();

    }

}
