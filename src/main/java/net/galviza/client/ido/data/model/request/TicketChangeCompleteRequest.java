/*
 * Holds the origin, destination, refund amount and payment details for completing a ticket change.
 * It can be parcelled, but only the origin, destination and refund price are written and read
 * back. A parcelled copy therefore always has null paymentDetails, and the setter is the only way
 * to fill it afterwards.
 */
package net.galviza.client.ido.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketChangeCompleteRequest implements Parcelable {

    private String fromLocation;
    private String toLocation;
    private Double refundPrice;
    private PaymentRequest paymentDetails;

    public TicketChangeCompleteRequest(String fromLocation, String toLocation, Double refundPrice, PaymentRequest paymentDetails) {
        this.fromLocation = fromLocation;
        this.toLocation = toLocation;
        this.refundPrice = refundPrice;
        this.paymentDetails = paymentDetails;
    }

    /**
     * Reads the same three values in the order writeToParcel writes them; paymentDetails is left
     * null.
     */
    protected TicketChangeCompleteRequest(Parcel in) {
        this.fromLocation = in.readString();
        this.toLocation = in.readString();
        this.refundPrice = in.readDouble();
    }

    public PaymentRequest getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(PaymentRequest paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public String getFromLocation() {
        return fromLocation;
    }

    public String getToLocation() {
        return toLocation;
    }


    public Double getRefundPrice() {
        return refundPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.fromLocation);
        parcel.writeString(this.toLocation);
        // writeDouble takes a primitive, so refundPrice must be non-null here or unboxing throws a
        // NullPointerException.
        parcel.writeDouble(this.refundPrice);
    }

    public static final Creator<TicketChangeCompleteRequest> CREATOR = new Creator<TicketChangeCompleteRequest>() {
        @Override
        public TicketChangeCompleteRequest createFromParcel(Parcel source) {
            return new TicketChangeCompleteRequest(source);
        }

        @Override
        public TicketChangeCompleteRequest[] newArray(int size) {
            return new TicketChangeCompleteRequest[size];
        }
    };
}
