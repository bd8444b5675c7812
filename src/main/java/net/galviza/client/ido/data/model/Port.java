/*
 * A port (pier) as the server lists it inside each location, also stored in Realm by code to keep
 * the user's favorite flag. Equality rests on code alone, so a stored port and its remote copy
 * match in indexOf.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Port extends RealmObject implements Parcelable {

    @PrimaryKey
    @Required
    private String code;
    private String name;
    private double latitude;
    private double longitude;
    private int sortOrderNo;
    private boolean favorite;

    public Port() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getSortOrderNo() {
        return sortOrderNo;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Port port = (Port) o;
        return code != null ? code.equals(port.code) : port.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeInt(this.sortOrderNo);
        dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
    }

    protected Port(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.sortOrderNo = in.readInt();
        this.favorite = in.readByte() != 0;
    }

    public static final Creator<Port> CREATOR = new Creator<Port>() {
        @Override
        public Port createFromParcel(Parcel source) {
            return new Port(source);
        }

        @Override
        public Port[] newArray(int size) {
            return new Port[size];
        }
    };
}
