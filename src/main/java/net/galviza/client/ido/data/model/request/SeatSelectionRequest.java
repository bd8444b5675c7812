package net.galviza.client.ido.data.model.request;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.SeatSelection;

/**
 * Wraps a list of seat selections; the list is kept by reference, so later changes to it show in
 * the request.
 */
public class SeatSelectionRequest {

    private ArrayList<SeatSelection> seats;

    public SeatSelectionRequest(ArrayList<SeatSelection> seats) {
        this.seats = seats;
    }

    public ArrayList<SeatSelection> getSeats() {
        return seats;
    }

    public void setSeats(ArrayList<SeatSelection> seats) {
        this.seats = seats;
    }
}
