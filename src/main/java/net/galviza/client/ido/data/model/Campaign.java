/*
 * Models a campaign that is both stored in Realm and passed between Android components as a
 * Parcelable. Identity is the uid alone, so equals and hashCode ignore every other field. Parcel
 * writing and the Parcel constructor share one fixed field order, ending with the user-campaign
 * flag as a byte.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class Campaign extends RealmObject implements Parcelable {

    private String uid;
    private String title;
    private String content;
    private String shortContent;
    private String startDate;
    private String endDate;
    private String listViewMediaUrl;
    private String mainMediaUrl;
    /**
     * The only field with a public setter; all others are set by loading or by the Parcel
     * constructor.
     */
    private boolean isUserCampaign;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getListViewMediaUrl() {
        return listViewMediaUrl;
    }

    public String getMainMediaUrl() {
        return mainMediaUrl;
    }

    public boolean isUserCampaign() {
        return isUserCampaign;
    }

    public void setUserCampaign(boolean userCampaign) {
        isUserCampaign = userCampaign;
    }

    /**
     * Two campaigns with the same uid are equal even if their titles or dates differ, so a HashSet
     * of campaigns keeps one per uid. The uid of this campaign must be non-null, since it is
     * dereferenced here and in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Campaign campaign = (Campaign) o;

        return uid.equals(campaign.uid);
    }

    @Override
    public int hashCode() {
        return uid.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight strings, then one byte. Any new field must go at the same position here and in
     * the Parcel constructor, or later fields are read into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.shortContent);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.listViewMediaUrl);
        dest.writeString(this.mainMediaUrl);
        dest.writeByte(this.isUserCampaign ? (byte) 1 : (byte) 0);
    }

    protected Campaign(Parcel in) {
        this.uid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.shortContent = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.listViewMediaUrl = in.readString();
        this.mainMediaUrl = in.readString();
        this.isUserCampaign = in.readByte() != 0;
    }

    public Campaign() {
    }

    public static final Creator<Campaign> CREATOR = new Creator<Campaign>() {
        @Override
        public Campaign createFromParcel(Parcel source) {
            return new Campaign(source);
        }

        @Override
        public Campaign[] newArray(int size) {
            return new Campaign[size];
        }
    };
}
