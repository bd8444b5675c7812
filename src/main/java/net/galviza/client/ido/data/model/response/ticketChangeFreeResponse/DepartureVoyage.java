/*
 * One departure leg of a ticket change: start date and times, from/to locations, passengers, an
 * optional pet, ticket class, vehicles and vessel. Gson fills the fields from JSON, and the
 * Parcelable methods let the leg move between components. writeToParcel and the Parcel constructor
 * walk the ten fields in the same order, using writeList/readList for the two lists and
 * writeValue/readValue for everything else. Each Passenger in the list is parcelled through its
 * own Parcelable methods.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DepartureVoyage implements Parcelable {

    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("fromLocation")
    @Expose
    private FromLocation fromLocation;
    /**
     * Null until JSON or a setter supplies it; after a parcel round trip it is never null, because
     * the Parcel constructor always creates a list.
     */
    @SerializedName("passengers")
    @Expose
    private List<Passenger> passengers = null;
    @SerializedName("pet")
    @Expose
    private Pet pet;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("ticketClass")
    @Expose
    private TicketClass ticketClass;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("toLocation")
    @Expose
    private ToLocation toLocation;
    /**
     * Untyped element list; elements are read back with Object's class loader, so they must be
     * types writeValue can write and the framework loader can resolve.
     */
    @SerializedName("vehicles")
    @Expose
    private List<Object> vehicles = null;
    @SerializedName("vessel")
    @Expose
    private Vessel vessel;

    /**
     * Leaves every field null, both lists included.
     */
    public DepartureVoyage() {
    }
    /**
     * Field order here must mirror writeToParcel; a shift by one makes each cast below receive the
     * wrong type.
     */
    protected DepartureVoyage(Parcel in) {

        this.endTime = (String) in.readValue(String.class.getClassLoader());
        this.fromLocation = (FromLocation) in.readValue(FromLocation.class.getClassLoader());
        // readList appends into an existing list
        this.passengers = new ArrayList<>();
        // A null passengers list is written as length -1, and readList then adds nothing, so null
        // comes back as an empty list rather than null.
        in.readList(passengers, (Passenger.class.getClassLoader()));
        this.pet = (Pet) in.readValue(Pet.class.getClassLoader());
        this.startDate = (String) in.readValue(String.class.getClassLoader());
        this.ticketClass = (TicketClass) in.readValue(TicketClass.class.getClassLoader());
        this.time = (String) in.readValue(String.class.getClassLoader());
        this.toLocation = (ToLocation) in.readValue(ToLocation.class.getClassLoader());
        // Same null-to-empty behaviour as passengers: a null vehicles list is read back as an
        // empty ArrayList.
        this.vehicles = new ArrayList<>();
        in.readList(vehicles, (java.lang.Object.class.getClassLoader()));
        this.vessel = (Vessel) in.readValue(Vessel.class.getClassLoader());
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public FromLocation getFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(FromLocation fromLocation) {
        this.fromLocation = fromLocation;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    public Pet getPet() {
        return pet;
    }

    public void setPet(Pet pet) {
        this.pet = pet;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public TicketClass getTicketClass() {
        return ticketClass;
    }

    public void setTicketClass(TicketClass ticketClass) {
        this.ticketClass = ticketClass;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ToLocation getToLocation() {
        return toLocation;
    }

    public void setToLocation(ToLocation toLocation) {
        this.toLocation = toLocation;
    }

    public List<Object> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<Object> vehicles) {
        this.vehicles = vehicles;
    }

    public Vessel getVessel() {
        return vessel;
    }

    public void setVessel(Vessel vessel) {
        this.vessel = vessel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: endTime, fromLocation, passengers, pet,
        // startDate, ticketClass, time, toLocation, vehicles, vessel.
        dest.writeValue(endTime);
        dest.writeValue(fromLocation);
        // writeList writes the size and then each element through writeValue, so each Passenger is
        // stored with its type and its own writeToParcel.
        dest.writeList(passengers);
        dest.writeValue(pet);
        dest.writeValue(startDate);
        dest.writeValue(ticketClass);
        dest.writeValue(time);
        dest.writeValue(toLocation);
        dest.writeList(vehicles);
        dest.writeValue(vessel);
    }

    /**
     * Android's entry point for rebuilding a DepartureVoyage; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<DepartureVoyage> CREATOR = new Creator<DepartureVoyage>() {
        public DepartureVoyage createFromParcel(Parcel in) {
            return new DepartureVoyage(in);
        }

        public DepartureVoyage[] newArray(int size) {
            return new DepartureVoyage[size];
        }
    };
}
