/*
 * Pairs the timetable view with its presenter. The presenter loads voyages and reports progress,
 * errors, results and a finished selection back through View, and it checks isConnected before
 * each load.
 */
package net.galviza.client.ido.ui.timetable.detail;

import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.TimeTable;

interface TimeTableContract {

    interface View {
        void showProgress();

        void showError(Throwable error);

        void showVoyages(TimeTable timeTable, Constants.RouteType type);

        /**
         * Receives the route and date for booking once a voyage has been selected.
         */
        void onComplete(Location departure, Location arrival, Date date);

        boolean isConnected();

        void showConnectionError();
    }

    interface Presenter {
        void start();
        void getVoyages();
    }
}
