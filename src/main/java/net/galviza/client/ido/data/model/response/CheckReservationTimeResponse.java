/*
 * Pairs a time string with a flag telling whether that time has passed; neither value is parsed or
 * computed here.
 */
package net.galviza.client.ido.data.model.response;

public class CheckReservationTimeResponse {

    private String time;

    private boolean timeHasPassed;

    public String getTime() {
        return time;
    }

    public boolean isTimeHasPassed() {
        return timeHasPassed;
    }

}
