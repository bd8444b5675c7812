package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

public class ToLocation implements Parcelable {

    /**
     * No args constructor for use in serialization
     *
     */
    public ToLocation() {
    }

    protected ToLocation(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ToLocation> CREATOR = new Parcelable.Creator<ToLocation>() {
        @Override
        public ToLocation createFromParcel(android.os.Parcel in) {
            return new ToLocation(in);
        }

        @Override
        public ToLocation[] newArray(int size) {
            return new ToLocation[size];
        }
    };

}
