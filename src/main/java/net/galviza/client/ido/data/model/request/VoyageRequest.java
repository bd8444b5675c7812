/*
 * Collects trip search state: trip type, departure and arrival locations, date, time, passenger
 * and vehicle counts, and the chosen voyage and quota. It is Parcelable so it can be passed
 * between Android components. Instances start empty, come from Builder, or are rebuilt from a
 * Parcel, and are then filled through setters. toAvailability turns the state into an
 * AvailabilityRequest that holds port codes, a formatted date and only the nonzero counts.
 * Choosing a voyage also rewrites the hour and minute of the stored date.
 */
package net.galviza.client.ido.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.Constants.TripType;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.Quota;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.util.DateUtil;
import net.galviza.support.util.Validate;

public class VoyageRequest implements Parcelable {
    private TripType type;
    private Location departure;
    private Location arrival;
    private Date date;
    private Date time;
    private ArrayList<PassengerType> passengers;
    private ArrayList<VehicleType> vehicles;

    private Voyage voyage;
    private Quota quota;

    /**
     * Starts with an empty passenger list. Vehicles stay null until getVehicles creates them.
     */
    public VoyageRequest() {
        passengers = new ArrayList<>();
    }

    /**
     * Copies only the route, type, date and lists. Time, voyage and quota stay null, and
     * passengers stays null if the builder never set it.
     */
    private VoyageRequest(Builder builder) {
        type = builder.type;
        departure = builder.departure;
        arrival = builder.arrival;
        date = builder.date;
        passengers = builder.passengers;
        vehicles = builder.vehicles;
    }

    public TripType getType() {
        return type;
    }

    public void setType(TripType type) {
        this.type = type;
    }

    public Location getDeparture() {
        return departure;
    }

    public void setDeparture(Location departure) {
        this.departure = departure;
    }

    public Location getArrival() {
        return arrival;
    }

    public void setArrival(Location arrival) {
        this.arrival = arrival;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public ArrayList<PassengerType> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<PassengerType> passengers) {
        this.passengers = passengers;
    }

    /**
     * Creates the list lazily, so callers can always add to the returned list and the change is
     * kept on this request.
     */
    public ArrayList<VehicleType> getVehicles() {
        if (vehicles == null) {
            vehicles = new ArrayList<>();
        }
        return vehicles;
    }

    public void setVehicles(ArrayList<VehicleType> vehicles) {
        this.vehicles = vehicles;
    }

    public Quota getQuota() {
        return quota;
    }

    public void setQuota(Quota quota) {
        this.quota = quota;
    }

    public Voyage getVoyage() {
        return voyage;
    }

    /**
     * Set the date before the voyage. The departure time is merged into whatever date is held at
     * this moment, and a later setDate replaces it entirely.
     */
    public void setVoyage(Voyage voyage) {
        this.voyage = voyage;

        if (voyage != null && voyage.getDepartureTime() != null) {
            setDate(DateUtil.setHourAndMinuteOfDate(date, voyage.getDepartureTime()));
        }
    }

    public Date getTime() {
        return time;
    }

    /**
     * Parses a 24-hour "HH:mm" string such as "09:30". Only the time of day is meaningful in the
     * resulting Date.
     */
    public void setTime(String time) {
        this.time = DateUtil.parse(time, "HH:mm");
    }

    /**
     * Requires both locations and their ports to be non-null, unlike toAvailability, which checks
     * each of them.
     */
    public String getName() {
        return String.format("%s - %s", departure.getPort().getName(), arrival.getPort().getName());
    }

    /**
     * Builds fresh PassengerType and VehicleType objects instead of passing the held lists, so the
     * request carries no entries with zero counts and shares no objects with this state.
     */
    public AvailabilityRequest toAvailability() {
        ArrayList<PassengerType> passengerArray = new ArrayList<>();
        if (!Validate.isEmpty(passengers)) {
            for (PassengerType p : passengers) {
                // Skips zero counts. For passengers of two adults and zero children, only the
                // adult entry with count 2 is sent.
                if (p.getCount() > 0) {
                    passengerArray.add(new PassengerType(p.getId(), p.getCount()));
                }
            }
        }

        ArrayList<VehicleType> vehicleArray = new ArrayList<>();
        if (!Validate.isEmpty(vehicles)) {
            for (VehicleType v : vehicles) {
                if (v.getCount() > 0) {
                    vehicleArray.add(new VehicleType(v.getCode(), v.getType(), v.getCount()));
                }
            }
        }

        // Sends port codes rather than Location objects. A missing location or port gives a null
        // code instead of an exception.
        String from = departure != null && departure.getPort() != null ? departure.getPort().getCode() : null;
        String to = arrival != null && arrival.getPort() != null ? arrival.getPort().getCode() : null;
        // Only the calendar day goes out, as yyyy-MM-dd. The time set by setVoyage is dropped
        // here.
        String date = this.date != null ? DateUtil.format(this.date, "yyyy-MM-dd") : null;

        return new AvailabilityRequest(from, to, date, passengerArray, vehicleArray);
    }

    /**
     * Sets only type, locations, date and lists. Unlike the no-arg constructor, it gives
     * passengers no empty default.
     */
    public static class Builder {
        TripType type;
        Location departure;
        Location arrival;
        Date date;
        ArrayList<PassengerType> passengers;
        ArrayList<VehicleType> vehicles;

        public Builder type(TripType type) {
            this.type = type;
            return this;
        }

        public Builder departure(Location departure) {
            this.departure = departure;
            return this;
        }

        public Builder arrival(Location arrival) {
            this.arrival = arrival;
            return this;
        }

        public Builder date(Date date) {
            this.date = date;
            return this;
        }

        public Builder passengers(ArrayList<PassengerType> passengers) {
            this.passengers = passengers;
            return this;
        }

        public Builder vehicles(ArrayList<VehicleType> vehicles) {
            this.vehicles = vehicles;
            return this;
        }

        public VoyageRequest build() {
            return new VoyageRequest(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum by ordinal with -1 for null, so reordering TripType constants changes
        // what already parceled values mean.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeParcelable(this.departure, flags);
        dest.writeParcelable(this.arrival, flags);
        // Dates are written as epoch milliseconds with -1 standing for null, and the reading
        // constructor applies the same test.
        dest.writeLong(this.date != null ? this.date.getTime() : -1);
        dest.writeLong(this.time != null ? this.time.getTime() : -1);
        dest.writeTypedList(this.passengers);
        // A null vehicle list is written as empty, so after a round trip vehicles is an empty list
        // rather than null.
        dest.writeTypedList(this.vehicles != null ? this.vehicles : new ArrayList<>());
        dest.writeParcelable(this.voyage, flags);
        dest.writeParcelable(this.quota, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: type, two locations, date, time,
     * passengers, vehicles, voyage, quota.
     */
    protected VoyageRequest(Parcel in) {
        int tmpType = in.readInt();
        // Maps the stored ordinal back through TripType.values(), relying on the constant order
        // being unchanged since writing.
        this.type = tmpType == -1 ? null : TripType.values()[tmpType];
        this.departure = in.readParcelable(Location.class.getClassLoader());
        this.arrival = in.readParcelable(Location.class.getClassLoader());
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        long tmpTime = in.readLong();
        this.time = tmpTime == -1 ? null : new Date(tmpTime);
        this.passengers = in.createTypedArrayList(PassengerType.CREATOR);
        this.vehicles = in.createTypedArrayList(VehicleType.CREATOR);
        this.voyage = in.readParcelable(Voyage.class.getClassLoader());
        this.quota = in.readParcelable(Quota.class.getClassLoader());
    }

    public static final Parcelable.Creator<VoyageRequest> CREATOR = new Parcelable.Creator<VoyageRequest>() {
        @Override
        public VoyageRequest createFromParcel(Parcel source) {
            return new VoyageRequest(source);
        }

        @Override
        public VoyageRequest[] newArray(int size) {
            return new VoyageRequest[size];
        }
    };
}
