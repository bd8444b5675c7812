/*
 * A vehicle type stored in Realm with code as primary key. It is parsed from JSON, where type
 * comes from "vehicleType" and the brand list from "vehManufacturerDTOs", and it is passed in
 * parcels with its brands. count is the only value with a setter. infoMessage is ignored by Realm,
 * so it lives only in memory and in parcels. Equality and hashing use code alone.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.ArrayList;

public class VehicleType extends RealmObject implements Cloneable, Parcelable {
    @PrimaryKey
    @Required
    private String code;
    private String name;
    @SerializedName("vehicleType")
    private String type;
    private int maxPassenger;
    private int sellingCountLimit;
    private int count;
    @SerializedName("vehManufacturerDTOs")
    private RealmList<VehicleBrand> brands;
    /**
     * Not persisted by Realm; it is kept only in memory and carried in the parcel.
     */
    @Ignore
    private String infoMessage;
    public int orderNumber;

    public VehicleType() {
    }

    /**
     * Uses the code as the type too, so new VehicleType("A") has both code and type equal to "A".
     */
    public VehicleType(String code) {
        this.code = code;
        this.type = code;
    }

    public VehicleType(String code, String type, int count) {
        this.code = code;
        this.type = type;
        this.count = count;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getMaxPassenger() {
        return maxPassenger;
    }

    public int getSellingCountLimit() {
        return sellingCountLimit;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns a new ArrayList each call, empty when brands is null. Adding to or removing from it
     * leaves the stored RealmList untouched, though the brand objects are shared.
     */
    public ArrayList<VehicleBrand> getBrands() {
        return brands == null ? new ArrayList<VehicleBrand>() : new ArrayList<VehicleBrand>(brands);
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Shallow copy: the clone shares the same brands list reference. It returns null only if
     * super.clone throws.
     */
    @Override public VehicleType clone() {
        try {
            return (VehicleType) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    /**
     * Compares code alone; name, type, count and brands do not affect equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VehicleType that = (VehicleType) o;
        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    @Override public String toString() {
        return name;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes code, name, type and infoMessage, then maxPassenger, sellingCountLimit and count,
     * then the brands. A null brands field is written as an empty list, so the reader always finds
     * a list.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(infoMessage);
        dest.writeInt(maxPassenger);
        dest.writeInt(sellingCountLimit);
        dest.writeInt(count);
        dest.writeTypedList(brands == null ? new ArrayList<VehicleBrand>() : brands);
    }

    /**
     * Reads in the same order as writeToParcel. It rebuilds brands through VehicleBrand.CREATOR
     * into a new RealmList, so a parceled type always has a non-null brand list, possibly empty.
     */
    protected VehicleType(Parcel in) {
        code = in.readString();
        name = in.readString();
        type = in.readString();
        infoMessage = in.readString();
        maxPassenger = in.readInt();
        sellingCountLimit = in.readInt();
        count = in.readInt();
        brands = new RealmList<>();
        brands.addAll(in.createTypedArrayList(VehicleBrand.CREATOR));
    }

    public static final Parcelable.Creator<VehicleType> CREATOR = new Creator<VehicleType>() {
        @Override public VehicleType createFromParcel(Parcel source) {
            return new VehicleType(source);
        }

        @Override public VehicleType[] newArray(int size) {
            return new VehicleType[size];
        }
    };
}
