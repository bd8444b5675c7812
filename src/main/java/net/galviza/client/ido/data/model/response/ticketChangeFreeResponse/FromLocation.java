package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

public class FromLocation implements Parcelable {

    /**
     * No args constructor for use in serialization
     *
     */
    public FromLocation() {
    }

    protected FromLocation(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FromLocation> CREATOR = new Parcelable.Creator<FromLocation>() {
        @Override
        public FromLocation createFromParcel(android.os.Parcel in) {
            return new FromLocation(in);
        }

        @Override
        public FromLocation[] newArray(int size) {
            return new FromLocation[size];
        }
    };

}
