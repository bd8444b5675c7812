package net.galviza.client.ido.data.model;

public class SeatSelection {

    /** Unique id of a specific seat */
    private String idVoyageSeating;

    /** Passenger list number */
    private String entryNumber;

    public SeatSelection(String idVoyageSeating, String entryNumber){
        this.idVoyageSeating = idVoyageSeating;
        this.entryNumber = entryNumber;
    }
}
