/*
 * Splits the refund screen into a view that shows penalty, refund and error results and a
 * presenter that sends the penalty calculation and refund requests for a PNR and its entry
 * numbers.
 */
package net.galviza.client.ido.ui.ticket.refund;

import net.galviza.client.ido.data.model.response.TicketRefundPenaltyCalculateResponse;

interface TicketRefundContract {

    interface View {
        void penaltyCalculateError(TicketRefundPenaltyCalculateResponse response);
        void penaltyCalculateResponse(TicketRefundPenaltyCalculateResponse response);
        void ticketRefundUnSuccessful();
        void ticketRefundCompleted();
        void showProgress();
        void showError(Throwable t);
        void showConnectionError();
        boolean isConnected();
    }

    interface Presenter {
        void postRefundPenaltyCalculate(String pnr, String[] entryNumbers);
        void postRefundTicket(String pnr, String[] entryNumbers);
    }
}
