/*
 * A passenger type offered by the server (code such as DISC08 and display name), stored in Realm
 * by code, with the count the user picked on the search screen. Equality rests on code alone, so
 * new PassengerType(code) finds the stored type with indexOf. The same object goes out in
 * availability requests as {code, count}.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.response.TicketDetailResponse;

public class PassengerType extends RealmObject implements Cloneable, Parcelable {

    @PrimaryKey
    @Required
    private String code;
    private String name;
    private int count;
    /** True for types that may not travel with a vehicle. */
    private boolean vehicleRestrict;

    public PassengerType() {
    }

    public PassengerType(String code) {
        this.code = code;
    }

    public PassengerType(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public PassengerType(String code, int count) {
        this.code = code;
        this.count = count;
    }

    public PassengerType(TicketDetailResponse.TicketDetailPassengerType type) {
        this.code = type.getType();
        this.count = type.getCount();
    }

    public String getId() {
        return code;
    }

    public String getType() {
        return code;
    }

    public String getLabel() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isVehicleRestrict() {
        return vehicleRestrict;
    }

    public boolean isAdult() {
        return TextUtils.equals(code, Constants.PassengerType.ADULT.getTypeId());
    }

    public boolean isChild() {
        return TextUtils.equals(code, Constants.PassengerType.CHILD.getTypeId());
    }

    public boolean isStudent() {
        return TextUtils.equals(code, Constants.PassengerType.STUDENT.getTypeId());
    }

    public boolean isPet() {
        return TextUtils.equals(code, Constants.PassengerType.PET.getTypeId());
    }

    @Override
    public PassengerType clone() {
        try {
            return (PassengerType) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PassengerType that = (PassengerType) o;
        return code != null ? code.equals(that.code) : that.code == null;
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
        dest.writeInt(this.count);
        dest.writeByte(this.vehicleRestrict ? (byte) 1 : (byte) 0);
    }

    protected PassengerType(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.count = in.readInt();
        this.vehicleRestrict = in.readByte() != 0;
    }

    public static final Creator<PassengerType> CREATOR = new Creator<PassengerType>() {
        @Override
        public PassengerType createFromParcel(Parcel source) {
            return new PassengerType(source);
        }

        @Override
        public PassengerType[] newArray(int size) {
            return new PassengerType[size];
        }
    };
}
