/*
 * Describes one voyage: ids, times, name, vessel, ports, quota choices, the chosen quota,
 * passengers and a seat-selection status. Gson fills it from JSON, and it passes between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order. Two voyages are equal when their id and code match, whatever the other fields hold. clone
 * gives each copy its own quota list, so quotas can be changed per copy without touching the
 * source.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.galviza.client.ido.Constants;

import org.parceler.Transient;

@SuppressWarnings("deprecation")
public class Voyage implements Cloneable, Parcelable {

    /**
     * Gson maps the JSON key voyageId to this field; time and endTime below map to the departure
     * and arrival times in the same way.
     */
    @SerializedName("voyageId")
    private String id;
    private String code;
    @SerializedName("time")
    private String departureTime;
    @SerializedName("endTime")
    private String arrivalTime;
    private String name;
    private Vessel vessel;
    private Port departurePort;
    private Port arrivalPort;
    private ArrayList<Quota> quotas;
    private Quota quota;
    @Transient
    private ArrayList<Passenger> passengers;

    /**
     * Starts at 3 for both new and Gson-built objects and is parcelled as the last int.
     */
    private int seatSelectionStatus = 3;

    public Voyage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a typed list written as null
     * comes back as null here.
     */
    protected Voyage(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.departureTime = in.readString();
        this.arrivalTime = in.readString();
        this.name = in.readString();
        this.vessel = in.readParcelable(Vessel.class.getClassLoader());
        this.departurePort = in.readParcelable(Port.class.getClassLoader());
        this.arrivalPort = in.readParcelable(Port.class.getClassLoader());
        this.quotas = in.createTypedArrayList(Quota.CREATOR);
        this.quota = in.readParcelable(Quota.class.getClassLoader());
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.seatSelectionStatus = in.readInt();
    }

    public String getId() {
        return this.id;
    }

    public String getCode() {
        return this.code;
    }

    public String getDepartureTime() {
        return this.departureTime;
    }

    public String getArrivalTime() {
        return this.arrivalTime;
    }

    public String getName() {
        return this.name;
    }

    public Vessel getVessel() {
        return this.vessel;
    }

    public Port getDeparturePort() {
        return departurePort;
    }

    public Port getArrivalPort() {
        return arrivalPort;
    }

    public ArrayList<Quota> getQuotas() {
        return quotas;
    }

    public void setDeparturePort(Port deport) {
        this.departurePort = deport;
    }

    public void setArrivalPort(Port arrport) {
        this.arrivalPort = arrport;
    }

    public void setPorts(Port deport, Port arrPort) {
        this.setDeparturePort(deport);
        this.setArrivalPort(arrPort);
    }

    /**
     * Needs quota to be set; with a null quota this call throws a NullPointerException before
     * lookup.
     */
    public Constants.VoyageType getDepartureVoyageType() {
        return Constants.VoyageType.find(getQuota().getName());
    }

    public int getSeatSelectionStatus() {
        return this.seatSelectionStatus;
    }

    public void setSeatSelectionStatus(int seatSelectionStatus) {
        this.seatSelectionStatus = seatSelectionStatus;
    }


    public void setQuotas(ArrayList<Quota> quotas) {
        this.quotas = quotas;
    }

    /**
     * super.clone makes a shallow copy. The quotas list is then rebuilt with a clone of each
     * Quota, while vessel, ports, quota and passengers stay shared with the source. A null quotas
     * list stays null in the copy.
     */
    @Override
    public Voyage clone() {
        Voyage cloned = null;
        try {
            cloned = (Voyage) super.clone();
            if (this.quotas != null) {
                ArrayList<Quota> quotas = new ArrayList<>();
                for (Quota quota : this.quotas)
                    quotas.add(quota.clone());
                cloned.setQuotas(quotas);
            }
            return cloned;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if ( this == obj ) return true;
        if ( obj == null || getClass() != obj.getClass() ) return false;

        Voyage voyage = (Voyage) obj;

        if ( id != null ? !id.equals(voyage.id) : voyage.id != null ) return false;
        return code != null ? code.equals(voyage.code) : voyage.code == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals. For example, a null id and code "A" give 31 * 0 + 65
        // = 65.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Returns name as is, so it may be null when the JSON had no name.
        return name;
    }

    public Quota getQuota() {
        return this.quota;
    }

    public void setQuota(Quota quota) {this.quota = quota;}

    public ArrayList<Passenger> getPassengers() {
        return this.passengers;
    }

    public void setPassengers(ArrayList<Passenger> passengers) {
        this.passengers = passengers;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.code);
        parcel.writeString(this.departureTime);
        parcel.writeString(this.arrivalTime);
        parcel.writeString(this.name);
        parcel.writeParcelable(this.vessel, i);
        parcel.writeParcelable(this.departurePort, i);
        parcel.writeParcelable(this.arrivalPort, i);
        // writeTypedList writes a marker for a null list, so quotas and passengers may be null
        // here.
        parcel.writeTypedList(this.quotas);
        parcel.writeParcelable(this.quota, i);
        parcel.writeTypedList(this.passengers);
        parcel.writeInt(this.seatSelectionStatus);
    }

    public static final Creator<Voyage> CREATOR = new Creator<Voyage>() {
        @Override
        public Voyage createFromParcel(Parcel source) {
            return new Voyage(source);
        }

        @Override
        public Voyage[] newArray(int size) {
            return new Voyage[size];
        }
    };


}
