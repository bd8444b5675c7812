/*
 * Holds one issued ticket: booking reference, seat and saloon, date, departure and arrival ports
 * and times, and a QR code string. Values come in through the all-arguments constructor or a
 * parcel and are read only through getters, since there are no setters. The class is Parcelable,
 * so writeToParcel and the protected Parcel constructor must keep the same field order. That lets
 * a ticket be passed between Android components.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Ticket implements Parcelable {

    private String pnr;
    private String clazz;
    private String name;
    private String category;
    private String saloonName;
    private String seatNo;
    private String date;
    private String departurePort;
    private String departureTime;
    private String arrivalPort;
    private String arrivalTime;
    private String qrCode;
    /**
     * Boxed Boolean, so it can be null as a third "unknown" state, and the parcel encoding keeps
     * that state.
     */
    private Boolean isReturn;

    /**
     * Leaves every field null, including isReturn.
     */
    public Ticket() {

    }

    public Ticket(String pnr, String clazz, String name, String category, String saloonName,
                  String seatNo, String date, String departurePort, String departureTime,
                  String arrivalPort, String arrivalTime, String qrCode,  Boolean isReturn) {
        this.pnr = pnr;
        this.clazz = clazz;
        this.name = name;
        this.category = category;
        this.saloonName = saloonName;
        this.seatNo = seatNo;
        this.date = date;
        this.departurePort = departurePort;
        this.departureTime = departureTime;
        this.arrivalPort = arrivalPort;
        this.arrivalTime = arrivalTime;
        this.qrCode = qrCode;
        this.isReturn = isReturn;
    }


    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format. The Parcel constructor must read fields in
     * exactly this order, so a new field has to go in the same position in both places.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pnr);
        dest.writeString(this.clazz);
        dest.writeString(this.name);
        dest.writeString(this.category);
        dest.writeString(this.saloonName);
        dest.writeString(this.seatNo);
        dest.writeString(this.date);
        dest.writeString(this.departurePort);
        dest.writeString(this.departureTime);
        dest.writeString(this.arrivalPort);
        dest.writeString(this.arrivalTime);
        dest.writeString(this.qrCode);
        // writeByte cannot carry null, so three states are packed into one byte: null becomes 0,
        // true becomes 1 and false becomes 2.
        dest.writeByte(this.isReturn == null ? (byte) 0 : this.isReturn ? (byte) 1 : (byte) 2);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Outside code rebuilds tickets through
     * CREATOR rather than calling this constructor.
     */
    protected Ticket(Parcel in) {
        this.pnr = in.readString();
        this.clazz = in.readString();
        this.name = in.readString();
        this.category = in.readString();
        this.saloonName = in.readString();
        this.seatNo = in.readString();
        this.date = in.readString();
        this.departurePort = in.readString();
        this.departureTime = in.readString();
        this.arrivalPort = in.readString();
        this.arrivalTime = in.readString();
        this.qrCode = in.readString();
        byte isReturnTmp = in.readByte();
        // Decodes the byte: 0 gives null, 1 gives true, and any other value (2 as written) gives
        // false.
        this.isReturn = isReturnTmp == 0 ? null : isReturnTmp == 1;
    }

    /**
     * Android finds this static CREATOR by name to rebuild tickets and ticket arrays from a
     * parcel. createFromParcel hands off to the Parcel constructor.
     */
    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override public Ticket createFromParcel(Parcel source) {
            return new Ticket(source);
        }

        @Override public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };

    public String getPnr() {
        return pnr;
    }

    public String getClazz() {
        return clazz;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getSaloonName() {
        return saloonName;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getDate() {
        return date;
    }

    public String getDeparturePort() {
        return departurePort;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public String getArrivalPort() {
        return arrivalPort;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    /**
     * Returns null when the value was never set or arrived as null.
     */
    public Boolean getIsReturn() {
        return isReturn;
    }
}
