/*
 * One line of a total-price breakdown: a passenger type or vehicle code, how many, and their
 * combined price.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Summary implements Parcelable {

    private String code;
    private int count;
    private double price;

    public Summary() {
    }

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeInt(this.count);
        dest.writeDouble(this.price);
    }

    protected Summary(Parcel in) {
        this.code = in.readString();
        this.count = in.readInt();
        this.price = in.readDouble();
    }

    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel source) {
            return new Summary(source);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };
}
