/*
 * Describes a vessel as Gson reads it from JSON: three flags for carrying vehicles, being disabled
 * and allowing LPG, plus a type code and a type name. It copies all five through an Android
 * Parcel. The Parcel constructor and writeToParcel handle the fields in the same order, which
 * makes the round trip work.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vessel implements Parcelable {

    /**
     * All three flags are boxed Booleans, so each is null when the JSON lacks its key. An if test
     * on a getter result unboxes it and throws NullPointerException on null.
     */
    @SerializedName("carriesVehicles")
    @Expose
    private Boolean carriesVehicles;
    /**
     * Gson takes the JSON key from SerializedName, not from the Java field name. Renaming the
     * field or its getIsDisabled accessor does not change parsing.
     */
    @SerializedName("isDisabled")
    @Expose
    private Boolean isDisabled;
    @SerializedName("isLPGAllowed")
    @Expose
    private Boolean isLPGAllowed;
    @SerializedName("vesselTypeCode")
    @Expose
    private String vesselTypeCode;
    @SerializedName("vesselTypeName")
    @Expose
    private String vesselTypeName;

    /**
     * No args constructor for use in serialization
     *
     */
    public Vessel() {
    }

    public Boolean getCarriesVehicles() {
        return carriesVehicles;
    }

    public void setCarriesVehicles(Boolean carriesVehicles) {
        this.carriesVehicles = carriesVehicles;
    }

    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public Boolean getIsLPGAllowed() {
        return isLPGAllowed;
    }

    public void setIsLPGAllowed(Boolean isLPGAllowed) {
        this.isLPGAllowed = isLPGAllowed;
    }

    public String getVesselTypeCode() {
        return vesselTypeCode;
    }

    public void setVesselTypeCode(String vesselTypeCode) {
        this.vesselTypeCode = vesselTypeCode;
    }

    public String getVesselTypeName() {
        return vesselTypeName;
    }

    public void setVesselTypeName(String vesselTypeName) {
        this.vesselTypeName = vesselTypeName;
    }

    /**
     * The constructor reads three Booleans and then two Strings, in writeToParcel's order.
     * Swapping two fields of the same type silently exchanges their values, while moving a field
     * into the other type's group fails on the cast.
     */
    protected Vessel(Parcel in) {
        this.carriesVehicles = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isDisabled = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isLPGAllowed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.vesselTypeCode = (String) in.readValue(String.class.getClassLoader());
        this.vesselTypeName = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(carriesVehicles);
        dest.writeValue(isDisabled);
        dest.writeValue(isLPGAllowed);
        dest.writeValue(vesselTypeCode);
        dest.writeValue(vesselTypeName);
    }

    /**
     * Android finds this CREATOR by name to rebuild a Vessel through the protected constructor.
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<Vessel> CREATOR = new Parcelable.Creator<Vessel>() {
        @Override
        public Vessel createFromParcel(android.os.Parcel in) {
            return new Vessel(in);
        }

        @Override
        public Vessel[] newArray(int size) {
            return new Vessel[size];
        }
    };

}
