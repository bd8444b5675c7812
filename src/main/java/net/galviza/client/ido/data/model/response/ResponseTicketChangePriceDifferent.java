/*
 * Holds the pricing of a ticket change: the affected tickets, a total difference, a difference
 * that includes the service fee, a penalty fee, old and new quota strings, a type and a pnr
 * string.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.TicketChangeItem;

public class ResponseTicketChangePriceDifferent {

    private String type;

    private ArrayList<TicketChangeItem> ticketList;

    /**
     * The amounts are boxed Doubles, so an absent amount reads as null, and unboxing it into a
     * double without a null check throws.
     */
    private Double totalDifference;

    private Double totalDifferenceWithServiceFeeForApiTest;

    private Double totalPenaltyFee;

    private String exQuota;

    private String newQuota;

    private String pnr;

    public String getType() {
        return type;
    }

    public ArrayList<TicketChangeItem> getTicketList() {
        return ticketList;
    }

    public Double getTotalDifference() {
        return totalDifference;
    }

    public Double getTotalDifferenceWithServiceFeeForApiTest() {
        return totalDifferenceWithServiceFeeForApiTest;
    }

    public Double getTotalPenaltyFee() {
        return totalPenaltyFee;
    }

    public String getExQuota() {
        return exQuota;
    }

    public String getNewQuota() {
        return newQuota;
    }

    public String getPnr() {
        return pnr;
    }
}
