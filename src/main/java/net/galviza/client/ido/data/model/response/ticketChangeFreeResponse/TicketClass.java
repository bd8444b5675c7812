package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketClass implements Parcelable {

    /**
     * No args constructor for use in serialization
     *
     */
    public TicketClass() {
    }

    protected TicketClass(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<TicketClass> CREATOR = new Parcelable.Creator<TicketClass>() {
        @Override
        public TicketClass createFromParcel(android.os.Parcel in) {
            return new TicketClass(in);
        }

        @Override
        public TicketClass[] newArray(int size) {
            return new TicketClass[size];
        }
    };

}
