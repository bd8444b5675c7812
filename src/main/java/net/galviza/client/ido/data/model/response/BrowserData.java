/*
 * Holds a success flag and four strings (error message, insurance payment error, order code and
 * reference number), and moves them between Android components as a Parcelable.
 */
package net.galviza.client.ido.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowserData implements Cloneable, Parcelable {

    private boolean successful;

    private String errorMessage;

    private String insurancePaymentError;

    private String orderCode;

    private String refNo;

    public boolean isSuccessful() {
        return successful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getInsurancePaymentError() {
        return insurancePaymentError;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getRefNo() {
        return refNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 or 0, because it is read back with readByte. The
        // four strings follow in a fixed order that the Parcel constructor must mirror exactly, or
        // values land in the wrong fields.
        dest.writeByte(this.successful ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorMessage);
        dest.writeString(this.insurancePaymentError);
        dest.writeString(this.orderCode);
        dest.writeString(this.refNo);
    }

    public BrowserData() {
    }

    /**
     * Builds a failure result: only the error message is set, successful stays false and the other
     * strings stay null.
     */
    public BrowserData(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    protected BrowserData(Parcel in) {
        // Any nonzero byte restores successful as true.
        this.successful = in.readByte() != 0;
        this.errorMessage = in.readString();
        this.insurancePaymentError = in.readString();
        this.orderCode = in.readString();
        this.refNo = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to size typed arrays.
     */
    public static final Creator<BrowserData> CREATOR = new Creator<BrowserData>() {
        @Override
        public BrowserData createFromParcel(Parcel source) {
            return new BrowserData(source);
        }

        @Override
        public BrowserData[] newArray(int size) {
            return new BrowserData[size];
        }
    };
}
