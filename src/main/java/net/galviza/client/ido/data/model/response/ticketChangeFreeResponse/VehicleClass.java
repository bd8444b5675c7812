/*
 * A type with no fields that can still go into a Parcel. writeToParcel writes nothing and the
 * Parcel constructor reads nothing, so each round trip yields a new empty instance, and Gson maps
 * any JSON object to an empty one.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

public class VehicleClass implements Parcelable {



    /**
     * No args constructor for use in serialization
     *
     */
    public VehicleClass() {
    }

    /**
     * Reads nothing, which matches writeToParcel writing nothing. Adding a field means changing
     * both methods together.
     */
    protected VehicleClass(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<VehicleClass> CREATOR = new Parcelable.Creator<VehicleClass>() {
        @Override
        public VehicleClass createFromParcel(android.os.Parcel in) {
            return new VehicleClass(in);
        }

        @Override
        public VehicleClass[] newArray(int size) {
            return new VehicleClass[size];
        }
    };

}
