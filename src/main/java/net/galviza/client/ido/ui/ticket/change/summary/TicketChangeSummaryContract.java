/*
 * Pairs the view and presenter of the ticket change summary screen. The presenter loads the old
 * ticket and the reservation, works out prices and posts the change. It reports back to the view
 * through its callbacks, covering progress, errors, the summary and the change outcome.
 */
package net.galviza.client.ido.ui.ticket.change.summary;

import net.galviza.client.ido.data.model.Reservation;
import net.galviza.client.ido.data.model.request.TicketChangeCompleteRequest;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.client.ido.data.model.response.ResponseTicketChangePriceDifferent;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.data.model.response.ticketChangeFreeResponse.TicketChangeFreeResponse;

interface TicketChangeSummaryContract {
	interface View {

		/**
		 * Presumably checked before network calls so the view can show a connection error instead.
		 */
		boolean isConnected();

		void showConnectionError();

		void showProgress();

		void showError(Throwable throwable);

		/**
		 * Receives separate price totals for the departure and return legs alongside the ticket
		 * detail.
		 */
		void showSummary(Reservation reservation, CalculateTotalPriceResponse departTotalResponse, CalculateTotalPriceResponse returnTotalResponse, TicketDetailResponse response);

		/**
		 * The free-change result has its own success and failure callbacks, kept apart from
		 * complete, which takes the price-difference result.
		 */
		void completeTicketFreeChange(TicketChangeFreeResponse response);

		void unCompleteTicketFreeChange(String message);

		void complete(ResponseTicketChangePriceDifferent response);

	}

	interface Presenter {

		void start();

		void calculateTotalPrice();

		TicketDetailResponse.TicketDetailVoyage getOldTicket();

		Reservation getReservation();

		TicketDetailResponse.TicketDetailContactPerson getContactPerson();

		Double getServiceFee();

		int getmFreeInfantCountDepart();

		int getmFreeInfantCountReturn();

		/**
		 * Result arrives through the view callbacks rather than a return value, since the method
		 * is void.
		 */
		void getTicketChangePriceDifference();

		void postTicketChangeComplete();

		/**
		 * Builds the request body that postTicketChangeComplete is expected to send.
		 */
		TicketChangeCompleteRequest getTicketChangeCompleteBody();

		String getPnr();

		/**
		 * Insurance totals are split by leg and by passenger versus infant.
		 */
		double getmTotalInsurancePriceDepart();

        double getmTotalInsurancePricePassengerDepart();

		double getmTotalInsurancePricePassengerReturn();

		double getmTotalInsurancePriceInfantDepart();

        double getmTotalInsurancePriceReturn();

		double getmTotalInsurancePriceInfantReturn();
	}
}
