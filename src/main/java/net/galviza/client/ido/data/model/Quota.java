/*
 * One sellable ticket class on a voyage: its id (sent back as the voyage session id), class name
 * (a Constants.VoyageType code), price, currency and remaining places (limit). selected is a
 * screen-side flag.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Quota implements Cloneable, Parcelable {

    private String id;
    private String name;
    private double price;
    private String priceCurrency;
    private int limit;
    private boolean selected;

    public Quota() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceCurrency() {
        return priceCurrency;
    }

    public int getLimit() {
        return limit;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public Quota clone() {
        try {
            return (Quota) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.price);
        dest.writeString(this.priceCurrency);
        dest.writeInt(this.limit);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Quota(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.price = in.readDouble();
        this.priceCurrency = in.readString();
        this.limit = in.readInt();
        this.selected = in.readByte() != 0;
    }

    public static final Creator<Quota> CREATOR = new Creator<Quota>() {
        @Override
        public Quota createFromParcel(Parcel source) {
            return new Quota(source);
        }

        @Override
        public Quota[] newArray(int size) {
            return new Quota[size];
        }
    };
}
