/*
 * Wraps a single payment type string read from JSON, made Parcelable so it can pass between
 * components.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDetail implements Parcelable {

    @SerializedName("paymentType")
    @Expose
    private String paymentType;

    /**
     * Reads back the one value writeToParcel stores; a null paymentType round-trips as null.
     */
    protected PaymentDetail(Parcel in) {
        this.paymentType = (String) in.readValue(String.class.getClassLoader());
    }

    public PaymentDetail() {
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, which allows a null string to be written.
        dest.writeValue(paymentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentDetail> CREATOR = new Creator<PaymentDetail>() {
        public PaymentDetail createFromParcel(Parcel in) {
            return new PaymentDetail(in);
        }

        public PaymentDetail[] newArray(int size) {
            return new PaymentDetail[size];
        }
    };
}
