/*
 * Pairs the ticket search screen with its presenter: a search by pnr, surname and phone, answered
 * by progress, error, not-found or result callbacks.
 */
package net.galviza.client.ido.ui.ticket.find;

import net.galviza.client.ido.data.model.response.TicketDetailResponse;

interface TicketFindContract {

    interface View {

        void showError(Throwable e);

        void showProgress();

        boolean isConnected();

        void showConnectionError();

        void ticketNotFound();

        void showTicketResult(TicketDetailResponse response);
    }

    interface Presenter {

        void searchTicket(String pnr, String surname, String phone);

    }
}
