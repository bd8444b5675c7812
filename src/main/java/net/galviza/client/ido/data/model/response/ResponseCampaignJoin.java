/*
 * Carries a single campaign coupon string and moves it between Android components as a Parcelable.
 */
package net.galviza.client.ido.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResponseCampaignJoin implements Parcelable {

    /**
     * The field is public and mutable, so callers read or replace the coupon directly, without a
     * getter.
     */
    public String campaignCoupon;

    public ResponseCampaignJoin(String campaignCoupon) {
        this.campaignCoupon = campaignCoupon;
    }

    protected ResponseCampaignJoin(Parcel in) {
        // Reads back the one string that writeToParcel wrote, so a null coupon round-trips as
        // null.
        this.campaignCoupon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.campaignCoupon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this creator to rebuild the object from a Parcel or to size typed arrays.
     */
    public static final Parcelable.Creator<ResponseCampaignJoin> CREATOR = new Parcelable.Creator<ResponseCampaignJoin>() {
        @Override
        public ResponseCampaignJoin createFromParcel(Parcel source) {
            return new ResponseCampaignJoin(source);
        }

        @Override
        public ResponseCampaignJoin[] newArray(int size) {
            return new ResponseCampaignJoin[size];
        }
    };
}
