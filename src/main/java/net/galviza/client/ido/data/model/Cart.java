/*
 * Holds a cart's two identifiers and its totals with and without tax. It travels between
 * components as a Parcelable whose nested prices are written as Parcelables.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import net.galviza.client.ido.data.local.IdoPrefs;

public class Cart implements Parcelable {

    private String code;
    private String guid;
    private Price totalPrice;
    private Price totalPriceWithTax;

    /**
     * Chooses the id from login state at call time: guid while IdoPrefs reports an anonymous user,
     * code otherwise. The same Cart therefore returns a different id after login or logout.
     */
    public String getId() {
        return IdoPrefs.getInstance().isAnonymous() ? guid : code;
    }

    public String getCode() {
        return code;
    }

    public String getGuid() {
        return guid;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public Price getTotalPriceWithTax() {
        return totalPriceWithTax;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.guid);
        dest.writeParcelable(this.totalPrice, flags);
        dest.writeParcelable(this.totalPriceWithTax, flags);
    }

    public Cart() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them; the Price class loader is passed so the
     * nested prices can be rebuilt.
     */
    protected Cart(Parcel in) {
        this.code = in.readString();
        this.guid = in.readString();
        this.totalPrice = in.readParcelable(Price.class.getClassLoader());
        this.totalPriceWithTax = in.readParcelable(Price.class.getClassLoader());
    }

    public static final Parcelable.Creator<Cart> CREATOR = new Parcelable.Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel source) {
            return new Cart(source);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };
}
