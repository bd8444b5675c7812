/*
 * Holds the search criteria for one leg: origin, destination and date strings, plus passenger and
 * vehicle lists. The full constructor turns each VehicleType into a smaller VehicleInfo that keeps
 * only its code and count. The object can also be parcelled, and writeToParcel and the Parcel
 * constructor keep the same field order.
 */
package net.galviza.client.ido.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.VehicleType;

public class AvailabilityRequest implements Parcelable {
    public String from;
    public String to;
    public String date;

    public ArrayList<PassengerType> passengers;
    public ArrayList<VehicleInfo> vehicles;

    /**
     * Leaves every field null, for Gson or callers that fill the public fields directly.
     */
    public AvailabilityRequest() {
    }

    /**
     * The passengers list is stored by reference, not copied. vehicles must be non-null, since the
     * loop iterates it; an empty list gives an empty vehicles list.
     */
    public AvailabilityRequest(String from, String to, String date, ArrayList<PassengerType> passengers, ArrayList<VehicleType> vehicles) {
        this.from = from;
        this.to = to;
        this.date = date;
        this.passengers = passengers;

        this.vehicles = new ArrayList<>();
        for (VehicleType vehicle :
                vehicles) {
            // For example, a VehicleType with code "C" and count 2 becomes VehicleInfo("C", 2).
            this.vehicles.add(new VehicleInfo(vehicle.getCode(), vehicle.getCount()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.from);
        parcel.writeString(this.to);
        parcel.writeString(this.date);
        parcel.writeTypedList(this.passengers);
        parcel.writeTypedList(this.vehicles);
    }

    /**
     * Reads from, to, date, passengers and vehicles in the written order. A list written as null
     * comes back null.
     */
    protected AvailabilityRequest(Parcel in) {
        this.from = in.readString();
        this.to = in.readString();
        this.date = in.readString();
        this.passengers = in.createTypedArrayList(PassengerType.CREATOR);
        this.vehicles = in.createTypedArrayList(VehicleInfo.CREATOR);
    }

    public static final Creator<AvailabilityRequest> CREATOR = new Creator<AvailabilityRequest>() {
        @Override
        public AvailabilityRequest createFromParcel(Parcel source) {
            return new AvailabilityRequest(source);
        }

        @Override
        public AvailabilityRequest[] newArray(int size) {
            return new AvailabilityRequest[size];
        }
    };
}
