/*
 * Extends an availability request with a list of dates and makes it Parcelable. The inherited
 * route, date, passenger and vehicle fields are set directly, either from arguments or by
 * reference from an existing AvailabilityRequest. In the second case datesList stays null.
 * Parceling writes the five inherited fields and then datesList as one Serializable value, and the
 * Parcel constructor reads them back in the same order.
 */
package net.galviza.client.ido.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.data.model.PassengerType;

public class VoyagePriceRequest extends AvailabilityRequest implements Parcelable {

    /**
     * Null unless it is supplied through the full constructor or restored from a Parcel.
     */
    public ArrayList<Date> datesList = null;

    protected VoyagePriceRequest(Parcel in) {
        from = in.readString();
        to = in.readString();
        date = in.readString();
        // The typed lists must be read with the same creators whose types writeToParcel wrote,
        // passengers before vehicles.
        passengers = in.createTypedArrayList(PassengerType.CREATOR);
        vehicles = in.createTypedArrayList(VehicleInfo.CREATOR);
        // readSerializable returns an Object, so this cast is unchecked; it depends on
        // writeToParcel having put an ArrayList of Date in this position.
        datesList = (ArrayList<Date>) in.readSerializable();
    }

    public VoyagePriceRequest(String from, String to, String date,
                              ArrayList<PassengerType> passengers,
                              ArrayList<VehicleInfo> vehicles, ArrayList<Date> datesList) {
        super();
        this.from = from;
        this.to = to;
        this.date = date;
        this.passengers = passengers;
        this.vehicles = vehicles;
        this.datesList = datesList;
    }

    /**
     * Shares the source's passenger and vehicle list references instead of copying them, so later
     * edits to those lists show in both requests.
     */
    public VoyagePriceRequest(AvailabilityRequest request) {
        this.from = request.from;
        this.to = request.to;
        this.date = request.date;
        this.passengers = request.passengers;
        this.vehicles = request.vehicles;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<PassengerType> getPassengers() {
        return passengers;
    }

    public ArrayList<VehicleInfo> getVehicles() {
        return vehicles;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.date);
        dest.writeTypedList(this.passengers);
        dest.writeTypedList(this.vehicles);
        // The whole date list goes in as one Serializable value, after the two typed lists,
        // matching the read order.
        dest.writeSerializable(this.datesList);

    }

    public static final Parcelable.Creator<VoyagePriceRequest> CREATOR = new Parcelable.Creator<VoyagePriceRequest>() {
        @Override
        public VoyagePriceRequest createFromParcel(Parcel source) {
            return new VoyagePriceRequest(source);
        }

        @Override
        public VoyagePriceRequest[] newArray(int size) {
            return new VoyagePriceRequest[size];
        }
    };
}
