/*
 * Pairs the my-tickets screen with TicketPresenter: the user's orders split into active and past
 * ones, the detail lookup of a chosen order and the action rights of its ticket.
 */
package net.galviza.client.ido.ui.ticket;

import net.galviza.client.ido.data.model.response.TicketActionsRightsResponse;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;

interface TicketContract {

    interface View {

        boolean isConnected();

        void showProgress();

        void showConnectionError();

        void showError(Throwable e);

        /**
         * The presenter's mActiveList and mOldList are filled and sorted.
         */
        void showOrders();

        void ticketNotFound();

        void showTicketResult(TicketDetailResponse response, Boolean isReservation, Boolean isArrive);

        void setTicketActions(TicketDetailResponse response, TicketActionsRightsResponse rights, Boolean isArrive);
    }

    interface Presenter {

        void getOrders();

        void getTicketDetail(String pnr, String surname, String phone, Boolean isReservation, Boolean isArrive);

        void ticketActionsRights(TicketDetailResponse response, Boolean isArrive);
    }
}
