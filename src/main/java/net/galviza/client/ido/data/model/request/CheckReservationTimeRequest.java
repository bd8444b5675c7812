/*
 * Wraps one long time value, set once by the constructor.
 */
package net.galviza.client.ido.data.model.request;

public class CheckReservationTimeRequest {

    private long time;

    public CheckReservationTimeRequest(long time) {
        this.time = time;
    }
}
