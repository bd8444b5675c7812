/*
 * Describes a seat-selection request: a quota id, the passengers with their seats, a segment, a
 * submit button label, a language header value, a select-seat flag and an error message. The outer
 * class has only setters, so its state is read only through toString. toString serializes the
 * whole object to JSON with Gson. The field names, such as the singular passenger, are therefore
 * the JSON keys.
 */
package net.galviza.client.ido.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class SeatSelectionCreateRequest {

    private String apiUrl;

    private String quotaId;

    private ArrayList<SeatPassenger> passenger;

    /** 0 = departure segment, 1 = return */
    private int segment = 0;

    private String submitBtnLabel;

    /** what matches Accept-Language header value */
    private String languageHeader;

    /** Whether seats are selected, true by default */
    private boolean selectSeat = true;

    /** Error message if no seat available because all seat are taken */
    private String errorMessage;

    public SeatSelectionCreateRequest(){
    }

    /**
     * Leaves apiUrl unset, segment at 0 (departure) and selectSeat true; set those through the
     * setters when needed.
     */
    public SeatSelectionCreateRequest(String quotaId, ArrayList<SeatPassenger> passenger, String btnLabel, String language, String errorMsg){
        this.quotaId = quotaId;
        this.passenger = passenger;
        this.submitBtnLabel = btnLabel;
        this.languageHeader = language;
        this.errorMessage = errorMsg;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setQuotaId(String quotaId) {
        this.quotaId = quotaId;
    }

    /**
     * Stores the list in the field named passenger, so it appears under that key in the JSON.
     */
    public void setPassengers(ArrayList<SeatPassenger> passenger) {
        this.passenger = passenger;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public void setSubmitBtnLabel(String submitBtnLabel) {
        this.submitBtnLabel = submitBtnLabel;
    }

    public void setLanguageHeader(String languageHeader) {
        this.languageHeader = languageHeader;
    }

    public void setSelectSeat(boolean selectSeat) {
        this.selectSeat = selectSeat;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Builds a default Gson each time, which leaves out null fields. An unset apiUrl or
     * errorMessage therefore does not appear in the output.
     */
    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this, SeatSelectionCreateRequest.class);
    }

    /**
     * Passenger entry also used as the element type of the response's passenger list, so the
     * request and the response share one JSON shape per passenger.
     */
    public static class SeatPassenger {
        private String firstname;
        private String lastname;
        private String seatNo;
        /**
         * Held as an int here, unlike the string cart item id in Seat.
         */
        private int cartItemId;
        private String seatId;

        public SeatPassenger(String firstname, String lastname, String seatNo, int cartItemId, String seatId){
            this.firstname = firstname;
            this.lastname = lastname;
            this.seatNo = seatNo;
            this.cartItemId = cartItemId;
            this.seatId = seatId;
        }

        public String getFirstname() {
            return firstname;
        }

        public void setFirstname(String firstname) {
            this.firstname = firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public int getCartItemId() {
            return cartItemId;
        }

        public void setCartItemId(int cartItemId) {
            this.cartItemId = cartItemId;
        }

        public String getSeatId() {
            return seatId;
        }

        public void setSeatId(String seatId) {
            this.seatId = seatId;
        }
    }
}
