package net.galviza.client.ido.data.model;

import java.util.ArrayList;

public class SeatSelectionCreateResponse {

    /** Quota id for which the seats are assigned */
    private String quotaId;

    /** List of assigned passenger, infants and pets (vehicles not supported for this) */
    private ArrayList<SeatSelectionCreateRequest.SeatPassenger> passengers;

    public SeatSelectionCreateResponse(){}

    public SeatSelectionCreateResponse(String quotaId, ArrayList<SeatSelectionCreateRequest.SeatPassenger> passengers){
        this.quotaId = quotaId;
        this.passengers = passengers;
    }

    public void setQuotaId(String quotaId) {
        this.quotaId = quotaId;
    }

    public String getQuotaId() {
        return quotaId;
    }

    public ArrayList<SeatSelectionCreateRequest.SeatPassenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<SeatSelectionCreateRequest.SeatPassenger> passengers) {
        this.passengers = passengers;
    }
}
