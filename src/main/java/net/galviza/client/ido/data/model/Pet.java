/*
 * A pet booked on a cart item, tied to the passenger it travels with (dependentPassenger) and to a
 * leg ("departure" or "return"). Passed between screens as a Parcelable and sent back with the
 * reservation.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Pet implements Parcelable {

    private String cartItemId;
    @SerializedName("passengerType")
    private String type;
    private String typeName;
    private String voyage;
    private String dependentPassenger;
    private boolean isReturningPet = false;

    public Pet() {
    }

    public String getCartItemId() {
        return cartItemId;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getVoyage() {
        return voyage;
    }

    public String getDependentPassenger() {
        return dependentPassenger;
    }

    public void setDependentPassenger(String dependentPassenger) {
        this.dependentPassenger = dependentPassenger;
    }

    public void setReturningPet(boolean returningPet) {
        isReturningPet = returningPet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cartItemId);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.voyage);
        dest.writeString(this.dependentPassenger);
        dest.writeByte(this.isReturningPet ? (byte) 1 : (byte) 0);
    }

    protected Pet(Parcel in) {
        this.cartItemId = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.voyage = in.readString();
        this.dependentPassenger = in.readString();
        this.isReturningPet = in.readByte() != 0;
    }

    public static final Creator<Pet> CREATOR = new Creator<Pet>() {
        @Override
        public Pet createFromParcel(Parcel source) {
            return new Pet(source);
        }

        @Override
        public Pet[] newArray(int size) {
            return new Pet[size];
        }
    };
}
