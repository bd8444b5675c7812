/*
 * Immutable group of PNR, surname, phone number and a departure flag. The flag is kept as a
 * String, not a boolean.
 */
package net.galviza.client.ido.data.model.request;

public class TicketDetailRequest {

    private final String pnr;
    private final String surName;
    private final String telNumber;
    private final String isDeparture;

    public TicketDetailRequest(String pnr, String surName, String telNumber, String isDeparture) {
        this.pnr = pnr;
        this.surName = surName;
        this.telNumber = telNumber;
        this.isDeparture = isDeparture;
    }
}
