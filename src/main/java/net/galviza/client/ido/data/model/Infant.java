/*
 * Models one passenger entry tied to a cart item, holding name, identity, seat, voyage and several
 * flags, and is passed between screens as a Parcelable. Its identity is cartItemId alone, which
 * equals and hashCode use, so clones and parcel copies match their source. getMinDate and
 * getMaxDate turn the passenger type into a birth-date window counted back from now. toPassenger
 * copies the booking fields into a Passenger.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

public class Infant implements Cloneable, Parcelable {
    private String cartItemId;
    private String name;
    private String surname;
    private String nationalId;
    private String birthdate;
    private String gender;
    private String dependentPassenger;
    /**
     * Gson reads and writes this field under the key passengerType.
     */
    @SerializedName("passengerType")
    private String type; //DISC01, DISC02, DISC03, DISC08
    private String typeName;
    private String seatNo;
    private String idVoyageSeating;
    private boolean isFree;
    private String voyage;
    private boolean insurance;
    private boolean isReturningPassenger = false;
    private String hesCode = "";
    private boolean nationality = false;
    /**
     * Stays -1 until setDeparturePassengerIndex is called, and survives parceling.
     */
    private int departurePassengerIndex = -1;

    public Infant() {

    }

    public Infant(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public String getCartItemId() {
        return cartItemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getDependentPassenger() {
        return dependentPassenger;
    }

    public void setDependentPassenger(String dependentPassenger) {
        this.dependentPassenger = dependentPassenger;
    }

    public void setHesCode(String hesCode) {
        this.hesCode = hesCode;
    }

    public void setNationality(boolean nationality) {
        this.nationality = nationality;
    }

    public String getHesCode() {
        return hesCode;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getNationality() {
        return nationality;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getVoyage() {
        return voyage;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    /**
     * Requires only a non-empty name and surname; nationalId, birthdate and the other fields are
     * not checked.
     */
    public boolean valid(){
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname);
    }

    public String getGender(){
        return gender;
    }
    public void setGender(String gender){
        this.gender = gender;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public String getIdVoyageSeating() {
        return idVoyageSeating;
    }

    public void setIdVoyageSeating(String idVoyageSeating) {
        this.idVoyageSeating = idVoyageSeating;
    }

    /**
     * Copies the identity, type, seat, voyage and insurance fields; dependentPassenger, isFree,
     * the returning flag, departurePassengerIndex, hesCode and nationality are not carried over.
     */
    public Passenger toPassenger()
    {
        Passenger passenger = new Passenger();
        passenger.setCartItemId(cartItemId);
        passenger.setName(name);
        passenger.setSurname(surname);
        passenger.setNationalId(nationalId);
        passenger.setBirthdate(birthdate);
        passenger.setGender(gender);
        passenger.setType(type);
        passenger.setTypeName(typeName);
        passenger.setSeatNo(seatNo);
        passenger.setIdVoyageSeating(idVoyageSeating);
        passenger.setVoyage(voyage);
        passenger.setInsurance(insurance);

        return passenger;
    }

    public void setReturningPassenger(boolean returningPassenger) {
        isReturningPassenger = returningPassenger;
    }

    public boolean isReturningPassenger() {
        return isReturningPassenger;
    }

    public int getDeparturePassengerIndex() {
        return departurePassengerIndex;
    }

    public void setDeparturePassengerIndex(int index) {
        departurePassengerIndex = index;
    }

    public boolean isInsurance() {
        return insurance;
    }

    public void setInsurance(boolean insurance) {
        this.insurance = insurance;
    }

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    /**
     * Object.clone makes a shallow field copy, which suffices because every field is a String or a
     * primitive; since the class implements Cloneable, the catch branch is not reached.
     */
    @Override
    public Infant clone() {
        try {
            return (Infant) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Infant infant = (Infant) o;

        // Only cartItemId is compared, so two entries for the same cart item are equal even if
        // their names or seats differ.
        return cartItemId != null ? cartItemId.equals(infant.cartItemId) : infant.cartItemId == null;
    }

    @Override
    public int hashCode() {
        return cartItemId != null ? cartItemId.hashCode() : 0;
    }

    /**
     * Returns the latest allowed birth date for the current type, counted back from the moment of
     * the call, or null for an empty or unrecognised type. Example: DISC03 gives now minus 5
     * years, then minus 6 months, then minus 1 day; DISC02 gives now minus 65 years and a day;
     * DISC08 gives now minus 18 years and a day; DISC01 gives now itself.
     */
    public Date getMaxDate(){
        if (!TextUtils.isEmpty(type)) {
            Calendar calendar = Calendar.getInstance();
            switch (type) {
                case "DISC01":
                    return calendar.getTime();
                case "DISC02":
                    calendar.add(Calendar.YEAR, -65);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    return calendar.getTime();
                case "DISC03":
                    calendar.add(Calendar.YEAR, -5);
                    // Calendar.add applies each step to the already shifted date and clamps the
                    // day of month where needed, so the order year, month, day fixes the result
                    // near month ends.
                    calendar.add(Calendar.MONTH, -6);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    return calendar.getTime();
                case "DISC08":
                    calendar.add(Calendar.YEAR, -18);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    return calendar.getTime();
            }
        }
        return null;
    }

    /**
     * Returns the earliest allowed birth date, or null when the type sets no lower bound: DISC02,
     * DISC08, or an empty or unrecognised type. DISC01 gives now minus 5 years and 6 months plus 1
     * day, and DISC03 gives now minus 24 years plus 1 day, so the exact anniversary itself falls
     * outside the window.
     */
    public Date getMinDate(){
        if (!TextUtils.isEmpty(type)) {
            Calendar calendar = Calendar.getInstance();
            switch (type) {
                case "DISC01":
                    calendar.add(Calendar.YEAR, -5);
                    calendar.add(Calendar.MONTH, -6);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    return calendar.getTime();
                case "DISC02":
                    break;
                case "DISC03":
                    calendar.add(Calendar.YEAR, -24);
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    return calendar.getTime();
                case "DISC08":
                    break;
            }
        }
        return null;
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor, field for field;
     * booleans go out as a single byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cartItemId);
        dest.writeString(name);
        dest.writeString(surname);
        dest.writeString(nationalId);
        dest.writeString(birthdate);
        dest.writeString(gender);
        dest.writeString(dependentPassenger);
        dest.writeString(type);
        dest.writeString(typeName);
        dest.writeString(seatNo);
        dest.writeString(idVoyageSeating);
        dest.writeByte(isFree ? (byte) 1 : (byte) 0);
        dest.writeString(voyage);
        dest.writeByte(insurance ? (byte) 1 : (byte) 0);
        dest.writeByte(isReturningPassenger ? (byte) 1 : (byte) 0);
        dest.writeInt(departurePassengerIndex);
        dest.writeString(hesCode);
        dest.writeByte(nationality ?(byte) 1: (byte) 0);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; a byte counts as true
     * when it is non-zero.
     */
    protected Infant(Parcel in) {
        cartItemId = in.readString();
        name = in.readString();
        surname = in.readString();
        nationalId = in.readString();
        birthdate = in.readString();
        gender = in.readString();
        dependentPassenger = in.readString();
        type = in.readString();
        typeName = in.readString();
        seatNo = in.readString();
        idVoyageSeating = in.readString();
        isFree = in.readByte() != 0;
        voyage = in.readString();
        insurance = in.readByte() != 0;
        isReturningPassenger = in.readByte() != 0;
        departurePassengerIndex = in.readInt();
        hesCode = in.readString();
        nationality = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract so the platform can rebuild Infant instances and arrays
     * from a Parcel.
     */
    public static final Creator<Infant> CREATOR = new Creator<Infant>() {
        @Override
        public Infant createFromParcel(Parcel in) {
            return new Infant(in);
        }

        @Override
        public Infant[] newArray(int size) {
            return new Infant[size];
        }
    };
}
