/*
 * Describes a vessel type read from JSON, with code and name taken from "vesselTypeCode" and
 * "vesselTypeName". It adds three flags: carries vehicles, LPG allowed and disabled. It is not a
 * Realm object and has only getters, so values arrive from JSON parsing or from a parcel. clone
 * gives a shallow copy.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vessel implements Cloneable, Parcelable {
    @SerializedName("vesselTypeCode")
    private String code;
    @SerializedName("vesselTypeName")
    private String name;
    private boolean carriesVehicles;
    private boolean isLPGAllowed;
    private boolean isDisabled;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isCarriesVehicles() {
        return carriesVehicles;
    }

    public boolean isLPGAllowed() {
        return isLPGAllowed;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    /**
     * Shallow copy via Object.clone. It returns null only if super.clone throws.
     */
    @Override public Vessel clone() {
        try {
            return (Vessel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Vessel() {
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes code and name, then each flag as one byte (1 for true, 0 for false) in the order
     * carriesVehicles, isLPGAllowed, isDisabled.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeByte(this.carriesVehicles ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLPGAllowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the order writeToParcel used, and any nonzero byte becomes true.
     */
    protected Vessel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.carriesVehicles = in.readByte() != 0;
        this.isLPGAllowed = in.readByte() != 0;
        this.isDisabled = in.readByte() != 0;
    }

    /**
     * Android looks up this CREATOR to rebuild vessels from a parcel through the protected
     * constructor.
     */
    public static final Creator<Vessel> CREATOR = new Creator<Vessel>() {
        @Override public Vessel createFromParcel(Parcel source) {
            return new Vessel(source);
        }

        @Override public Vessel[] newArray(int size) {
            return new Vessel[size];
        }
    };
}
