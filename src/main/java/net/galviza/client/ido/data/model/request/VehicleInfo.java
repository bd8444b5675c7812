/*
 * Pairs a vehicle type string with a count. It can be copied with clone and is Parcelable, so it
 * can travel in the typed vehicle list of VoyagePriceRequest.
 */
package net.galviza.client.ido.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehicleInfo implements Parcelable, Cloneable {
    /**
     * Gson reads and writes this field under the JSON key vehicleType rather than the field name.
     */
    @SerializedName("vehicleType")
    private String type;

    private int count;

    public VehicleInfo(String type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns a field-by-field copy from Object.clone. The type string is shared, which is
     * harmless because strings are immutable, and the count is copied by value.
     */
    @Override
    public VehicleInfo clone() {
        try {
            return (VehicleInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.count);
    }

    /**
     * Reads type, then count, in the order writeToParcel writes them.
     */
    protected VehicleInfo(Parcel in) {
        this.type = in.readString();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<VehicleInfo> CREATOR = new Parcelable.Creator<VehicleInfo>() {
        @Override
        public VehicleInfo createFromParcel(Parcel source) {
            return new VehicleInfo(source);
        }

        @Override
        public VehicleInfo[] newArray(int size) {
            return new VehicleInfo[size];
        }
    };
}
