/*
 * Contract between the voyage search screen and its presenter. The presenter loads departures and
 * departure-dependent arrivals, and the view shows them, tracks picks and reports errors.
 */
package net.galviza.client.ido.ui.timetable;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Location;

interface SearchVoyageContract {

    interface Presenter {
        void start();

        void getAllLocations(String routeType);

        /**
         * The departureCode variant loads the arrivals for that port.
         */
        void getAllLocations(String departureCode, String routeType);
    }

    interface View {

        void showError(int reason);

        boolean isConnected();

        void showProgress();

        void showDepartures(ArrayList<Location> locations);

        void showArrivals(ArrayList<Location> locations);

        void selectedDeparture(int position);

        void selectedArrival(int position);

        boolean isValid();

        void showError(Throwable e);

        void showConnectionError();

        void onComplete();
    }
}
