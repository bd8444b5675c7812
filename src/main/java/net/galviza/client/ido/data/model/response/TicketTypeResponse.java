/*
 * Wraps a list of ticket types under a results field. getResults returns null when the list was
 * never set.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.TicketType;

public class TicketTypeResponse {
    private ArrayList<TicketType> results;

    public ArrayList<TicketType> getResults() {
        return results;
    }
}
