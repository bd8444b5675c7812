/*
 * Holds the fields of a profile update and lets Android pass them between components as a
 * Parcelable. The constructor sets all ten fields; afterwards only the two opt-in flags, email and
 * uid can be changed through setters. writeToParcel and the Parcel constructor must list the
 * fields in exactly the same order, because Parcel values are read back by position, not by name.
 * CREATOR is the hook the platform uses to rebuild instances.
 */
package net.galviza.client.ido.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateProfileRequest implements Parcelable{
    private String email;
    private String firstName;
    private String surName;
    private String tckn;
    private String uid;
    private String mobileNumber;
    private boolean smsOptIn;
    private boolean emailOptIn;
    private String birthDate;
    private String genderCode;

    public UpdateProfileRequest(String email, String firstName, String surName, String tckn,
                                String uid, String mobileNumber, boolean smsOptIn, boolean emailOptIn, String birthDate, String genderCode) {
        this.email = email;
        this.firstName = firstName;
        this.surName = surName;
        this.tckn = tckn;
        this.uid = uid;
        this.mobileNumber = mobileNumber;
        this.smsOptIn = smsOptIn;
        this.emailOptIn = emailOptIn;
        this.birthDate = birthDate;
        this.genderCode = genderCode;
    }

    public void setSmsOptIn(boolean smsOptIn) {
        this.smsOptIn = smsOptIn;
    }

    public void setEmailOptIn(boolean emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSurName() {
        return surName;
    }

    public String getTckn() {
        return tckn;
    }

    public String getUid() {
        return uid;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public boolean isSmsOptIn() {
        return smsOptIn;
    }

    public boolean isEmailOptIn() {
        return emailOptIn;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getGenderCode() {
        return genderCode;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.email);
        dest.writeString(this.firstName);
        dest.writeString(this.surName);
        dest.writeString(this.tckn);
        dest.writeString(this.uid);
        dest.writeString(this.mobileNumber);
        // Each flag is written as one byte, 1 for true and 0 for false, which the reading
        // constructor turns back with a != 0 test.
        dest.writeByte(this.smsOptIn ? (byte) 1 : (byte) 0);
        dest.writeByte(this.emailOptIn ? (byte) 1 : (byte) 0);
        dest.writeString(this.birthDate);
        dest.writeString(this.genderCode);
    }

    /**
     * Reads six strings, two flag bytes, then two strings, the same sequence writeToParcel
     * produces. Adding or moving a field means changing both methods together; otherwise every
     * later field is read into the wrong slot.
     */
    protected UpdateProfileRequest(Parcel in) {
        this.email = in.readString();
        this.firstName = in.readString();
        this.surName = in.readString();
        this.tckn = in.readString();
        this.uid = in.readString();
        this.mobileNumber = in.readString();
        this.smsOptIn = in.readByte() != 0;
        this.emailOptIn = in.readByte() != 0;
        this.birthDate = in.readString();
        this.genderCode = in.readString();
    }

    /**
     * The platform looks up this public static field by the name CREATOR to rebuild instances from
     * a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<UpdateProfileRequest> CREATOR = new Creator<UpdateProfileRequest>() {
        @Override
        public UpdateProfileRequest createFromParcel(Parcel source) {
            return new UpdateProfileRequest(source);
        }

        @Override
        public UpdateProfileRequest[] newArray(int size) {
            return new UpdateProfileRequest[size];
        }
    };

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
