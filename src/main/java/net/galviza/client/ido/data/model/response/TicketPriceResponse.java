/*
 * Holds the price lists for the outgoing and return voyages as public fields.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.VoyagePrice;

public class TicketPriceResponse {
    public ArrayList<VoyagePrice> departureVoyage;
    public ArrayList<VoyagePrice> returnVoyage;
}
