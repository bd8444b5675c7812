/*
 * Holds one order's status, contact, voyage names, dates and time windows, deserialized by Gson
 * from the payload's lowercase keys. Most fields have both a getter and a setter, so the object
 * can also be built or edited locally. isArrive carries no key annotation and defaults to false.
 */
package net.galviza.client.ido.data.model;

import com.google.gson.annotations.SerializedName;

public class Order {

    /**
     * These annotations bind fields to the payload's own key spellings, such as departurdate;
     * changing a key string stops that field from being read, while the Java name can change
     * freely.
     */
    @SerializedName("orderstatus")
    private String status;
    @SerializedName("contactperson")
    private String contactPerson;
    @SerializedName("surname")
    private String surName;
    @SerializedName("departurdate")
    private String departureDate;
    private String code;
    @SerializedName("returndate")
    private String returnDate;
    @SerializedName("voyagename")
    private String voyageName;
    @SerializedName("arrivalvoyagename")
    private String arrivalVoyageName;
    private String departureStartTime;
    /**
     * departureEndTime, returnStartTime and returnEndTime have getters but no setters, so only
     * deserialization fills them; departureStartTime alone can also be set.
     */
    private String departureEndTime;
    private String returnStartTime;
    private String returnEndTime;
    /**
     * A boxed Boolean initialised to false; setArrive accepts null, after which getArrive returns
     * null and any caller that unboxes it would throw.
     */
    private Boolean isArrive = false;
    @SerializedName("returnvoyagename")
    private String returnVoyageName;

    /**
     * Has no annotation, so Gson matches the JSON key phone exactly.
     */
    private String phone;

    public Boolean getArrive() {
        return isArrive;
    }

    public void setArrive(Boolean arrive) {
        isArrive = arrive;
    }

    public String getCode() {
        return code;
    }

    public String getContactPerson() {
        return contactPerson;
    }


    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getStatus() {
        return status;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getVoyageName() {
        return voyageName;
    }

    public String getArrivalVoyageName() {
        return arrivalVoyageName;
    }

    public void setCode(String code) {

        this.code = code;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setVoyageName(String voyageName) {
        this.voyageName = voyageName;
    }

    public void setArrivalVoyageName(String arrivalVoyageName) {
        this.arrivalVoyageName = arrivalVoyageName;
    }

    public String getDepartureStartTime() {
        return departureStartTime;
    }

    public String getDepartureEndTime() {
        return departureEndTime;
    }

    public String getReturnStartTime() {
        return returnStartTime;
    }

    public String getReturnEndTime() {
        return returnEndTime;
    }

    public void setDepartureStartTime(String departureStartTime) {
        this.departureStartTime = departureStartTime;
    }

    public String getReturnVoyageName() {
        return returnVoyageName;
    }

    public void setReturnVoyageName(String returnVoyageName) {
        this.returnVoyageName = returnVoyageName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
