/*
 * Wraps a mutable list of order entries that can be replaced after construction.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.OrderEntries;

public class SeatSelectionResponse {

    private ArrayList<OrderEntries> orderEntries;

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getOrderEntries; the setter does the same.
     */
    public SeatSelectionResponse(ArrayList<OrderEntries> orderEntries) {
        this.orderEntries = orderEntries;
    }

    public ArrayList<OrderEntries> getOrderEntries() {
        return orderEntries;
    }

    public void setOrderEntries(ArrayList<OrderEntries> orderEntries) {
        this.orderEntries = orderEntries;
    }
}
