/*
 * Holds a seat number and a segment, both strings, that Gson reads from JSON, and copies them
 * through an Android Parcel so a seating entry can move between components.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VoyageSeating implements Parcelable {

    /**
     * seatNo stays the exact JSON string and is never parsed into a number.
     */
    @SerializedName("seatNo")
    @Expose
    private String seatNo;
    @SerializedName("segment")
    @Expose
    private String segment;

    /**
     * No args constructor for use in serialization
     *
     */
    public VoyageSeating() {
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    /**
     * Both fields are Strings. Reading them in the opposite order from writeToParcel raises no
     * error and simply swaps the seat number and the segment.
     */
    protected VoyageSeating(Parcel in) {
        this.seatNo = (String) in.readValue(String.class.getClassLoader());
        this.segment = (String) in.readValue(String.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeValue(seatNo);
        dest.writeValue(segment);
    }

    /**
     * Android finds this CREATOR by name. createFromParcel delegates to the protected constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<VoyageSeating> CREATOR = new Parcelable.Creator<VoyageSeating>() {
        @Override
        public VoyageSeating createFromParcel(android.os.Parcel in) {
            return new VoyageSeating(in);
        }

        @Override
        public VoyageSeating[] newArray(int size) {
            return new VoyageSeating[size];
        }
    };

}
