/*
 * Pairs the ticket detail screen with its presenter: the presenter runs one fetch, and the view
 * reports connectivity and shows progress, errors or tickets.
 */
package net.galviza.client.ido.ui.ticket.detail;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Ticket;

interface TicketDetailContract {

    interface View {

        void showError(Throwable e);

        void showProgress();

        boolean isConnected();

        void showConnectionError();

        void showTickets(ArrayList<Ticket> tickets, String voyageName);
    }

    interface Presenter {
        void getTicketDetail();
    }

}
