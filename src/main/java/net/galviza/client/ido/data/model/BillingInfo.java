/*
 * Carries e-ticket billing choices, a flag plus a name and a national id. It can be copied with
 * clone or passed between Android components as a Parcel.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingInfo implements Cloneable, Parcelable {

    private boolean eticket;
    private String eticketName;
    private String eticketNationalId;

    public boolean iseTicket() {
        return eticket;
    }

    public String geteTicketName() {
        return eticketName;
    }

    public String geteTicketNationalId() {
        return eticketNationalId;
    }

    public void seteTicket(boolean eticket) {
        this.eticket = eticket;
    }

    public void seteTicketName(String eticketName) {
        this.eticketName = eticketName;
    }

    public void seteTicketNationalId(String eticketNationalId) {
        this.eticketNationalId = eticketNationalId;
    }

    /**
     * Shallow copy via Object.clone; since the fields are a boolean and two immutable Strings, the
     * copy shares nothing mutable with the original. The catch returns null but cannot fire while
     * the class implements Cloneable.
     */
    @Override
    public BillingInfo clone() {
        BillingInfo clone;
        try {
            clone = (BillingInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        return clone;
    }

    public BillingInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flag as a byte, 1 for true and 0 for false, then the two strings. The Parcel
     * constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.eticket ? (byte) 1 : (byte) 0);
        dest.writeString(this.eticketName);
        dest.writeString(this.eticketNationalId);
    }

    protected BillingInfo(Parcel in) {
        this.eticket = in.readByte() != 0;
        this.eticketName = in.readString();
        this.eticketNationalId = in.readString();
    }

    public static final Creator<BillingInfo> CREATOR = new Creator<BillingInfo>() {
        @Override
        public BillingInfo createFromParcel(Parcel source) {
            return new BillingInfo(source);
        }

        @Override
        public BillingInfo[] newArray(int size) {
            return new BillingInfo[size];
        }
    };
}
