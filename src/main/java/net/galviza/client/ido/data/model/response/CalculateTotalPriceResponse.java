/*
 * Holds a price breakdown flagged by isDeparture: a total, passenger, vehicle and service-fee
 * amounts, plus per-item Summary lists for vehicles and passengers. getPassengerPriceSummary
 * searches the passenger list by code. The Parcelable methods copy every field in one fixed order,
 * so the object can travel between Android components and come back intact.
 */
package net.galviza.client.ido.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Summary;

public class CalculateTotalPriceResponse implements Parcelable {

    private boolean isDeparture;

    private double totalPrice;

    private double passenger;

    private double vehicle;

    private double servicefee;

    private ArrayList<Summary> vehiclePrices;

    private ArrayList<Summary> passengerPrices;

    public boolean isDeparture() {
        return isDeparture;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPassenger() {
        return passenger;
    }

    public double getVehicle() {
        return vehicle;
    }

    public ArrayList<Summary> getVehiclePrices() {
        return vehiclePrices;
    }

    public ArrayList<Summary> getPassengerPrices() {
        return passengerPrices;
    }

    /**
     * Scans the list in order and returns the first Summary whose code equals the argument, or
     * null when none matches. The match is case-sensitive. For codes ["A", "B"] and the argument
     * "B", it returns the second entry.
     */
    public Summary getPassengerPriceSummary(String passengerTypeCode) {
        for (Summary price : passengerPrices)
            if (price.getCode().equals(passengerTypeCode))
                return price;
        return null;
    }

    public double getServicefee() {
        return servicefee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is one byte, then the four doubles, then the vehicle list before the
        // passenger list; the Parcel constructor reads in exactly this order.
        dest.writeByte(this.isDeparture ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.passenger);
        dest.writeDouble(this.vehicle);
        dest.writeDouble(this.servicefee);
        // writeTypedList needs Summary to be Parcelable; the read side pairs it with
        // createTypedArrayList(Summary.CREATOR).
        dest.writeTypedList(this.vehiclePrices);
        dest.writeTypedList(this.passengerPrices);
    }

    public CalculateTotalPriceResponse() {
    }

    protected CalculateTotalPriceResponse(Parcel in) {
        // Any nonzero byte restores isDeparture as true.
        this.isDeparture = in.readByte() != 0;
        this.totalPrice = in.readDouble();
        this.passenger = in.readDouble();
        this.vehicle = in.readDouble();
        this.servicefee = in.readDouble();
        this.vehiclePrices = in.createTypedArrayList(Summary.CREATOR);
        this.passengerPrices = in.createTypedArrayList(Summary.CREATOR);
    }

    public static final Creator<CalculateTotalPriceResponse> CREATOR = new Creator<CalculateTotalPriceResponse>() {
        @Override
        public CalculateTotalPriceResponse createFromParcel(Parcel source) {
            return new CalculateTotalPriceResponse(source);
        }

        @Override
        public CalculateTotalPriceResponse[] newArray(int size) {
            return new CalculateTotalPriceResponse[size];
        }
    };

}
