/*
 * Carries a list of seats, exposed only through getSeats, with no setter and no filtering.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Seat;

public class AutoSeatResponse {

    private ArrayList<Seat> seats;

    public ArrayList<Seat> getSeats() {
        return seats;
    }

}
