package net.galviza.client.ido.data.model;

/**
 * Object holds the data of a seat of an specific person
 * Returned by the API if you create some seats
 */
public class Seat {

    /** Unique id of the seat on voyage */
    private String idVoyageSeating;

    /** The seats number in human readable combination by ferry and deck */
    private String seatNo;

    private String cartItemId;

    public String getCartItemId() {
        return cartItemId;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getIdVoyageSeating() {
        return idVoyageSeating;
    }
}
