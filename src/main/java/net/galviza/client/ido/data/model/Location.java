/*
 * Pairs a Port with the vehicle types offered there, plus a selection flag and a distance, and
 * parcels itself for passing between screens. Equality rests on port alone, so the same port with
 * different vehicles or selection still counts as one location.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.galviza.support.util.Validate;

public class Location implements Parcelable {
    private Port port;
    private ArrayList<VehicleType> vehicleTypes;
    private boolean isSelected = false;
    private Float distances;

    public Location() {
    }

    public Port getPort() {
        return port;
    }

    public ArrayList<VehicleType> getVehicleTypes() {
        return vehicleTypes;
    }

    public void setVehicleTypes(ArrayList<VehicleType> vehicleTypes) {
        this.vehicleTypes = vehicleTypes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * A location with no port counts as empty, and hasVehicles then returns false whatever the
     * list holds.
     */
    public boolean isEmpty(){
        return port == null;
    }

    public boolean hasVehicles(){
        return !isEmpty() && !Validate.isEmpty(vehicleTypes);
    }

    public Float getDistances() {
        return distances;
    }

    public void setDistances(Float distances) {
        this.distances = distances;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location location = (Location) o;

        return port != null ? port.equals(location.port) : location.port == null;

    }

    @Override
    public int hashCode() {
        // Returns 0 for a null port, which matches equals treating two port-less locations as
        // equal.
        return port != null ? port.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes port, vehicle list and selection flag in the order the Parcel constructor reads them;
     * distances is not written, so it reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.port, flags);
        // A null list is written as empty, so after a round trip vehicleTypes is an empty list
        // rather than null.
        dest.writeTypedList(this.vehicleTypes!=null?this.vehicleTypes:new ArrayList<>());
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected Location(Parcel in) {
        this.port = in.readParcelable(Port.class.getClassLoader());
        this.vehicleTypes = in.createTypedArrayList(VehicleType.CREATOR);
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
