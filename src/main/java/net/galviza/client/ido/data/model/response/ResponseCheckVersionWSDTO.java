/*
 * Carries a nullable accessibility flag and keeps all three of its states intact when it passes
 * through a Parcel.
 */
package net.galviza.client.ido.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseCheckVersionWSDTO implements Parcelable {

    public Boolean accessible;

    public ResponseCheckVersionWSDTO(Boolean accessible) {
        this.accessible = accessible;
    }

    protected ResponseCheckVersionWSDTO(Parcel in) {
        // Byte 0 restores null and 1 restores true; any other value, including the 2 written for
        // false, restores false.
        byte tmpAccessible = in.readByte();
        accessible = tmpAccessible == 0 ? null : tmpAccessible == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the three-state Boolean in one byte, with null as 0, true as 1 and false as 2,
        // so null and false stay distinguishable.
        dest.writeByte((byte) (accessible == null ? 0 : accessible ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ResponseCheckVersionWSDTO> CREATOR = new Parcelable.Creator<ResponseCheckVersionWSDTO>() {
        @Override
        public ResponseCheckVersionWSDTO createFromParcel(Parcel source) {
            return new ResponseCheckVersionWSDTO(source);
        }

        @Override
        public ResponseCheckVersionWSDTO[] newArray(int size) {
            return new ResponseCheckVersionWSDTO[size];
        }
    };
}
