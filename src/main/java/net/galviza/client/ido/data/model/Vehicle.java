/*
 * A vehicle entry stored in Realm with cartItemId as primary key. It is filled from JSON, where
 * the type comes from the key "vehicleType", and passed between components as a Parcelable. Realm
 * persists plate, brand, type, typeName, dependentPassenger, voyage and the rented and lpg flags.
 * isReturningVehicle and departureVehicleIndex are ignored by Realm, so they exist only in memory
 * and in parcels. Identity for equals and hashCode is cartItemId alone, while valid() checks only
 * the plate.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Vehicle extends RealmObject implements Cloneable, Parcelable {
    /**
     * These strings equal the names of the plate and type fields, so renaming either field means
     * updating its constant.
     */
    public static final String FIELD_PLATE = "plate";
    public static final String FIELD_TYPE = "type";
    @PrimaryKey
    private String cartItemId;
    private String plate;
    private String brand;
    @SerializedName("vehicleType")
    private String type;
    private String typeName;
    private String dependentPassenger;
    private String voyage;
    private boolean rented;
    private boolean lpg;

    @Ignore
    private boolean isReturningVehicle = false;
    /**
     * Starts at -1, which is not a usable list index, until setDepartureVehicleIndex assigns one.
     */
    @Ignore
    private int departureVehicleIndex = -1; // اندیس وسیله رفتی که این وسیله به آن اختصاص یافته است

    public Vehicle() {
    }

    public String getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getDependentPassenger() {
        return dependentPassenger;
    }

    public void setDependentPassenger(String dependentPassenger) {
        this.dependentPassenger = dependentPassenger;
    }

    public String getVoyage() {
        return voyage;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    /**
     * True only when voyage is exactly "return". TextUtils.equals treats a null voyage as not
     * equal, giving false. This check is independent of the isReturningVehicle flag.
     */
    public boolean isReturn() {
        return TextUtils.equals(voyage, "return");
    }

    public boolean isRented() {
        return rented;
    }

    public void setRented(boolean rented) {
        this.rented = rented;
    }

    public boolean isLpg() {
        return lpg;
    }

    public void setLpg(boolean lpg) {
        this.lpg = lpg;
    }

    /**
     * A vehicle counts as valid as soon as its plate is non-null and non-empty. No other field is
     * checked.
     */
    public boolean valid() {
        return !TextUtils.isEmpty(plate);
    }

    /**
     * Shallow copy through Object.clone, so string fields are shared. It returns null only if
     * super.clone throws.
     */
    @Override public Vehicle clone() {
        try {
            return (Vehicle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Equality rests on cartItemId alone, so two vehicles with null ids are equal whatever their
     * plates.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Vehicle vehicle = (Vehicle) o;

        return cartItemId != null ? cartItemId.equals(vehicle.cartItemId) : vehicle.cartItemId == null;
    }

    @Override public int hashCode() {
        return cartItemId != null ? cartItemId.hashCode() : 0;
    }

    /**
     * Returns the plate, which is null until set.
     */
    @Override public String toString() {
        return plate;
    }


    /**
     * Reads in the same order writeToParcel writes. Any nonzero byte becomes true, and
     * departureVehicleIndex comes back as written, including -1.
     */
    protected Vehicle(Parcel in) {
        this.cartItemId = in.readString();
        this.plate = in.readString();
        this.brand = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.dependentPassenger = in.readString();
        this.voyage = in.readString();
        this.rented = in.readByte() != 0;
        this.lpg = in.readByte() != 0;
        this.isReturningVehicle = in.readByte() != 0;
        this.departureVehicleIndex = in.readInt();
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Seven strings go first, then each boolean as one byte (1 for true, 0 for false), then the
     * index as an int. The Parcel constructor depends on this exact order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cartItemId);
        dest.writeString(this.plate);
        dest.writeString(this.brand);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.dependentPassenger);
        dest.writeString(this.voyage);
        dest.writeByte(this.rented ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lpg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReturningVehicle ? (byte) 1 : (byte) 0);
        dest.writeInt(this.departureVehicleIndex);
    }

    public boolean isReturningVehicle() {
        return isReturningVehicle;
    }

    public void setReturningVehicle(boolean returningVehicle) {
        isReturningVehicle = returningVehicle;
    }

    public int getDepartureVehicleIndex() {
        return departureVehicleIndex;
    }

    public void setDepartureVehicleIndex(int departureVehicleIndex) {
        this.departureVehicleIndex = departureVehicleIndex;
    }

    /**
     * Android looks up this CREATOR to rebuild vehicles from a parcel through the protected
     * constructor.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override public Vehicle createFromParcel(Parcel source) {
            return new Vehicle(source);
        }

        @Override public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
}
