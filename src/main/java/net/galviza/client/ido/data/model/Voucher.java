/*
 * Holds a voucher code and a free-shipping value as strings and lets them pass through an Android
 * Parcel. writeToParcel and the Parcel constructor, reached through CREATOR, must handle the two
 * fields in the same order.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Voucher implements Parcelable {

    private String code;
    private String freeShipping;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFreeShipping() {
        return this.freeShipping;
    }

    public void setFreeShipping(String freeShipping) {
        this.freeShipping = freeShipping;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.code);
        parcel.writeString(this.freeShipping);
    }

    public Voucher() {
    }

    /**
     * Reads code before freeShipping to match writeToParcel; swapping either side would put each
     * value into the other field.
     */
    protected Voucher(Parcel parcel) {
        this.code = parcel.readString();
        this.freeShipping = parcel.readString();
    }

    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel source) {
            return new Voucher(source);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };
}
