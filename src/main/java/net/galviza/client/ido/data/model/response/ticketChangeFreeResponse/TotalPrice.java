/*
 * Holds a currency code and a numeric amount that Gson reads from JSON, and copies both through an
 * Android Parcel so the price can move between components.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TotalPrice implements Parcelable {

    @SerializedName("currencyIso")
    @Expose
    private String currencyIso;
    /**
     * The Double is boxed, so a JSON object without a value key leaves it null. Unboxing that null
     * into a double throws NullPointerException.
     */
    @SerializedName("value")
    @Expose
    private Double value;

    /**
     * No args constructor for use in serialization
     *
     */
    public TotalPrice() {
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

    /**
     * currencyIso is read first and value second, the same order writeToParcel writes them. If
     * only one side were swapped, the String and Double casts would fail.
     */
    protected TotalPrice(Parcel in) {
        this.currencyIso = (String) in.readValue(String.class.getClassLoader());
        this.value = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(currencyIso);
        dest.writeValue(value);
    }

    /**
     * Android finds this CREATOR by name to rebuild a TotalPrice from a Parcel through the
     * protected constructor.
     */
    public static final Parcelable.Creator<TotalPrice> CREATOR = new Parcelable.Creator<TotalPrice>() {
        @Override
        public TotalPrice createFromParcel(android.os.Parcel in) {
            return new TotalPrice(in);
        }

        @Override
        public TotalPrice[] newArray(int size) {
            return new TotalPrice[size];
        }
    };

}
