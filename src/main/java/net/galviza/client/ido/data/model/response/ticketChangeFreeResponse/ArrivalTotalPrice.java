/*
 * Price amount made of a currency code, a display string, a price type and a numeric value. Gson
 * fills it from JSON by the @SerializedName keys, and it can be passed between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same four-field order:
 * currencyIso, formattedValue, priceType, value.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArrivalTotalPrice implements Parcelable {

    @SerializedName("currencyIso")
    @Expose
    private String currencyIso;
    @SerializedName("formattedValue")
    @Expose
    private String formattedValue;
    @SerializedName("priceType")
    @Expose
    private String priceType;
    /**
     * Boxed Double, so a value missing from the JSON stays null rather than 0.0, and
     * writeValue/readValue carry that null through the parcel.
     */
    @SerializedName("value")
    @Expose
    private Double value;

    /**
     * Reads in the exact order writeToParcel writes; readValue reads the type tag writeValue
     * stored, so each cast matches only if the order is kept.
     */
    protected ArrivalTotalPrice(Parcel in) {
        this.currencyIso = (String) in.readValue(String.class.getClassLoader());
        this.formattedValue = (String) in.readValue(String.class.getClassLoader());
        this.priceType = (String) in.readValue(String.class.getClassLoader());
        this.value = (Double) in.readValue(Double.class.getClassLoader());
    }

    public ArrivalTotalPrice() {
    }

    public String getCurrencyIso() {
        return currencyIso;
    }

    public void setCurrencyIso(String currencyIso) {
        this.currencyIso = currencyIso;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before each value, which is what allows null strings and a
        // null value to be written.
        dest.writeValue(currencyIso);
        dest.writeValue(formattedValue);
        dest.writeValue(priceType);
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required Parcelable entry point; createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of nulls.
     */
    public static final Creator<ArrivalTotalPrice> CREATOR = new Creator<ArrivalTotalPrice>() {
        public ArrivalTotalPrice createFromParcel(Parcel in) {
            return new ArrivalTotalPrice(in);
        }

        public ArrivalTotalPrice[] newArray(int size) {
            return new ArrivalTotalPrice[size];
        }
    };
}
