/*
 * Pairs a passenger type and a layout type with a position index and carries the three between
 * Android components as a parcel. Enum values travel as their ordinals, with -1 standing for null.
 * The parcel constructor maps each ordinal back through values(), so writer and reader depend on
 * the same field order and the same enum declaration order.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.galviza.client.ido.Constants;

public class PassengerIndex implements Parcelable {

    Constants.PassengerType passengerType;
    Constants.LayoutType layoutType;
    int index;

    /**
     * The constructor takes the layout type first, while the parcel writes the passenger type
     * first; the two orders are independent because fields are assigned by name.
     */
    public PassengerIndex(Constants.LayoutType layoutType, Constants.PassengerType passengerType, int index) {
        this.passengerType = passengerType;
        this.layoutType = layoutType;
        this.index = index;
    }

    public Constants.PassengerType getPassengerType() {
        return passengerType;
    }

    public Constants.LayoutType getLayoutType() {
        return layoutType;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A constant is written as its position in the enum declaration, so the third constant
        // becomes 2 and null becomes -1.
        dest.writeInt(this.passengerType == null ? -1 : this.passengerType.ordinal());
        dest.writeInt(this.layoutType == null ? -1 : this.layoutType.ordinal());
        dest.writeInt(this.index);
    }

    protected PassengerIndex(Parcel in) {
        int tmpPassengerType = in.readInt();
        // -1 turns back into null; any other value picks the constant at that position in
        // values().
        this.passengerType = tmpPassengerType == -1 ? null : Constants.PassengerType.values()[tmpPassengerType];
        int tmpLayoutType = in.readInt();
        this.layoutType = tmpLayoutType == -1 ? null : Constants.LayoutType.values()[tmpLayoutType];
        this.index = in.readInt();
    }

    public static final Parcelable.Creator<PassengerIndex> CREATOR = new Parcelable.Creator<PassengerIndex>() {
        @Override
        public PassengerIndex createFromParcel(Parcel source) {
            return new PassengerIndex(source);
        }

        @Override
        public PassengerIndex[] newArray(int size) {
            return new PassengerIndex[size];
        }
    };
}
