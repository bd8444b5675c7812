/*
 * Discount amount on a passenger fare: a currency code and a numeric value. It is read from JSON
 * by Gson and parcelled as a nested value inside Passenger, with the same two-field order on write
 * and read.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaxDiscountPrice implements Parcelable {

    @SerializedName("currencyIso")
    @Expose
    private String currencyIso;
    /**
     * Boxed so a missing amount stays null through both JSON mapping and the parcel round trip.
     */
    @SerializedName("value")
    @Expose
    private Double value;

    /**
     * Reads currencyIso before value, the order writeToParcel writes them.
     */
    protected PaxDiscountPrice(Parcel in) {
        this.currencyIso = (String) in.readValue(String.class.getClassLoader());
        this.value = (Double) in.readValue(Double.class.getClassLoader());
    }

    public PaxDiscountPrice() {
    }

    public String getCurrencyIso() {
        return currencyIso;
    }

    public void setCurrencyIso(String currencyIso) {
        this.currencyIso = currencyIso;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(currencyIso);
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Entry point Passenger's readValue reaches when rebuilding its paxDiscountPrice field.
     */
    public static final Creator<PaxDiscountPrice> CREATOR = new Creator<PaxDiscountPrice>() {
        public PaxDiscountPrice createFromParcel(Parcel in) {
            return new PaxDiscountPrice(in);
        }

        public PaxDiscountPrice[] newArray(int size) {
            return new PaxDiscountPrice[size];
        }
    };
}
