/*
 * A vehicle brand stored in Realm with abbr as primary key, a required name and an optional code.
 * It is also passed in parcels as three strings. getCode prefers abbr and falls back to code, so
 * callers get one code whichever of the two was filled. Equality, hashing and toString use abbr
 * and name only.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class VehicleBrand extends RealmObject implements Parcelable {

    @Required
    private String name;
    private String code;
    @PrimaryKey
    @Required
    private String abbr;

    public VehicleBrand() {
    }

    /**
     * Sets only the key, leaving name and code null.
     */
    public VehicleBrand(String abbr) {
        this.abbr = abbr;
    }

    /**
     * Example: with abbr "X" and code "Y" this returns "X". When abbr is null or empty it returns
     * code "Y".
     */
    public String getCode() {
        return TextUtils.isEmpty(abbr) ? code : abbr;
    }

    public String getName() {
        return name;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    /**
     * Compares abbr alone, so two brands with the same abbr but different names are equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VehicleBrand that = (VehicleBrand) o;

        return abbr != null ? abbr.equals(that.abbr) : that.abbr == null;
    }

    @Override public int hashCode() {
        return abbr != null ? abbr.hashCode() : 0;
    }

    @Override public String toString() {
        return name;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes name, code and abbr in that order, which the Parcel constructor reads back unchanged.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.abbr);
    }

    protected VehicleBrand(Parcel in) {
        this.name = in.readString();
        this.code = in.readString();
        this.abbr = in.readString();
    }

    public static final Creator<VehicleBrand> CREATOR = new Creator<VehicleBrand>() {
        @Override public VehicleBrand createFromParcel(Parcel source) {
            return new VehicleBrand(source);
        }

        @Override public VehicleBrand[] newArray(int size) {
            return new VehicleBrand[size];
        }
    };
}
