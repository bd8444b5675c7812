/*
 * Wraps a Reservation together with expiry and current dates kept as raw strings; the two dates
 * are not parsed or compared here.
 */
package net.galviza.client.ido.data.model.response;

import net.galviza.client.ido.data.model.Reservation;

public class ReservationResponse {

    private String expireDate;

    private String currentDate;

    private Reservation reservation;

    public String getExpireDate() {
        return expireDate;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public Reservation getReservation() {
        return reservation;
    }

}
