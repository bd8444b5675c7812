/*
 * Declares the two sides of the location picker's view–presenter split. The View renders section
 * lists, errors, progress and connectivity state, and can dismiss itself. The Presenter loads
 * locations and favorites, takes the device position, reorders sections by nearness and reports a
 * scroll position to restore.
 */
package net.galviza.client.ido.ui.reservation.selection.location;

import android.location.Location;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.Port;
import net.galviza.support.data.Section;

interface LocationContract {

    interface View {

        void showLocations(ArrayList<Section> sections, Constants.Selection selection,
                           boolean isDeparture);

        void showError(Throwable error);

        void showConnectionError();

        void showProgress();

        boolean isConnected();

        void dismiss();

        void setFavorite();
    }

    interface Presenter {

        ArrayList<Section> sortNearestLocation(ArrayList<Section> sections);

        void getLocations();

        void getFavorites(ArrayList<Section> sections, Constants.Selection selection,
                          boolean isDeparture, ArrayList<Port> favorites);

        void setUserLocation(Location location);

        int getScrollPosition();

        void start();
    }
}
