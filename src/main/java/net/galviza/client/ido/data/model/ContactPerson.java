/*
 * Contact details of a reservation: full name, first and last name, e-mail and phone. Filled on
 * the summary screen and sent back with the reservation.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactPerson implements Parcelable {

    private String name;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;

    public ContactPerson() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.email);
        dest.writeString(this.phone);
    }

    protected ContactPerson(Parcel in) {
        this.name = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
    }

    public static final Creator<ContactPerson> CREATOR = new Creator<ContactPerson>() {
        @Override
        public ContactPerson createFromParcel(Parcel source) {
            return new ContactPerson(source);
        }

        @Override
        public ContactPerson[] newArray(int size) {
            return new ContactPerson[size];
        }
    };
}
