/*
 * Holds one passenger's booking details and moves them between a Realm database, JSON and Android
 * parcels. Realm stores the plain fields, and fields marked @Ignore live only on the in-memory
 * object; the Gson annotation maps the JSON key passengerType onto type. The birth date is kept as
 * text and parsed on demand by trying several patterns. The passenger type code decides the
 * allowed birth-date window through getMaxDate and getMinDate. Equality rests on cartItemId alone,
 * and the parcel writer and the parcel constructor must keep the same field order.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import net.galviza.client.ido.data.model.response.TicketDetailResponse;
import net.galviza.client.ido.util.DateUtil;

public class Passenger extends RealmObject implements Cloneable, Parcelable {

    /**
     * These match the names of the phone and type fields, so code that refers to those fields by
     * name can use the constants instead of literals.
     */
    public static final String FIELD_PHONE = "phone";

    public static final String FIELD_TYPE = "type";

    private String cartItemId;

    private String name;

    private String surname;

    private String nationalId;

    private String phone;

    private String email;

    private String birthdate;

    private String gender;

    /**
     * Only Gson reads this annotation: the JSON key passengerType fills this field, and the field
     * is written back under that key.
     */
    @SerializedName("passengerType")
    private String type;

    private String typeName;

    private String seatNo;

    @Ignore
    private String idVoyageSeating;

    private String voyage;

    private boolean insurance;

    private boolean makeMember;

    @Ignore
    private boolean isReturningPassenger;

    /**
     * Being transient keeps this flag out of Gson output, and writeToParcel does not write it
     * either.
     */
    @Ignore
    private transient boolean dividerHidden;

    private String hesCode;

    @Ignore
    private boolean nationality;

    /**
     * Every constructor starts this at -1; the parcel constructor then replaces it with the
     * parceled value.
     */
    @Ignore
    private int departurePassengerIndex;

    @Ignore
    private String dependentVehicle;

    @Ignore
    private boolean isDriver;

    /**
     * Every constructor in this class begins with the same five default assignments, so changing
     * one default means changing it in all four.
     */
    public Passenger() {
        // default constructor for realm
        this.isReturningPassenger = false;
        this.hesCode = "";
        this.nationality = false;
        this.departurePassengerIndex = -1;
        this.isDriver = false;
    }

    public Passenger(String cartItemId) {
        this.isReturningPassenger = false;
        this.hesCode = "";
        this.nationality = false;
        this.departurePassengerIndex = -1;
        this.isDriver = false;
        this.cartItemId = cartItemId;
    }

    /**
     * Copies only the cart item id, first name, surname and seat number from the ticket detail;
     * every other field keeps its default or stays null.
     */
    public Passenger(TicketDetailResponse.TicketDetailPassenger ticketDetailPassenger) {
        this.isReturningPassenger = false;
        this.hesCode = "";
        this.nationality = false;
        this.departurePassengerIndex = -1;
        this.isDriver = false;
        this.cartItemId = ticketDetailPassenger.getCartItemId();
        this.name = ticketDetailPassenger.getFirstName();
        this.surname = ticketDetailPassenger.getSurname();
        this.seatNo = ticketDetailPassenger.getSeatNo();
    }

    public String getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    public String getFullName() {
        return name + " " + surname;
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

    public String getNationalId() {
        return nationalId;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthdate() {
        return birthdate;
    }

    /**
     * Parses the stored text through getBirthDate and then reformats the result with the given
     * pattern through DateUtil.
     */
    public String getBirthdate(String dateFormat) {
        return DateUtil.format(getBirthDate(), dateFormat);
    }

    public void setIdVoyageSeating(String idVoyageSeating) {
        this.idVoyageSeating = idVoyageSeating;
    }

    public String getIdVoyageSeating() {
        return idVoyageSeating;
    }

    /**
     * Returns null when no birth date is set; otherwise it tries four patterns in order, returns
     * the first successful parse and only logs each failure. Example: "01.01.1980" fails the
     * yyyy-MM-dd pattern at the dot after "01" and then parses with dd.MM.yyyy.
     */
    public Date getBirthDate() {
        if (birthdate == null) return null;

        // These formats are built without an explicit locale, so the month and weekday names in
        // the last two patterns follow the device's default locale.
        SimpleDateFormat DATE_FORMAT_LABEL = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat DATE_FORMAT_DEFAULT = new SimpleDateFormat("dd.MM.yyyy");

        // This pattern matches the text that setBirthDate(Date) stores.
        SimpleDateFormat BIRTH_DATE_FORMAT = new SimpleDateFormat("dd MMMM yyyy");
        // This pattern has no year field, so a date parsed with it falls in 1970, the year
        // SimpleDateFormat uses when none is given.
        SimpleDateFormat dayMonthWeekdayFormat = new SimpleDateFormat("dd MMMM EEEE");

        try {
            return DATE_FORMAT_LABEL.parse(birthdate);
        } catch (ParseException e) {
            Log.e("Passenger.getBirthDate", "Parse Error with : DATE_FORMAT_LABEL for : " + birthdate);
        }

        try {
            return DATE_FORMAT_DEFAULT.parse(birthdate);
        } catch (ParseException e) {
            Log.e("Passenger.getBirthDate", "Parse Error with : DATE_FORMAT_DEFAULT for : " + birthdate);
        }

        try {
            return BIRTH_DATE_FORMAT.parse(birthdate);
        } catch (ParseException e) {
            Log.e("Passenger.getBirthDate", "Parse Error with : BIRTH_DATE_FORMAT for : " + birthdate);
        }

        try {
            return dayMonthWeekdayFormat.parse(birthdate);
        } catch (ParseException e) {
            Log.e("Passenger.getBirthDate", "Parse Error with : DATE_FORMAT_LABEL for : " + birthdate);
        }

        return new Date();
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Stores the date as text in the dd MMMM yyyy pattern, which getBirthDate reads back with its
     * third pattern once the first two fail.
     */
    public void setBirthDate(Date birthdate) {
        this.birthdate = DateUtil.format(birthdate, "dd MMMM yyyy");
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public void setMakeMember(boolean makeMember) {
        this.makeMember = makeMember;
    }

    public void setInsurance(boolean insurance) {
        this.insurance = insurance;
    }

    public boolean isDividerHidden() {
        return dividerHidden;
    }

	public boolean isDriver() {
        return isDriver;
    }

    public void setDriver(boolean driver) {
        this.isDriver = driver;
    }

    /*
     * Latest allowed birth date for the passenger type, counted back from today.
     */
    public Date getMaxDate(boolean isReturn) {
        // Subtracts fixed offsets from the current time. DISC01 gives today and DISC02 gives 65
        // years and one day back. DISC03 gives five years, six months and one day back. DISC08
        // gives the same as DISC03 when isReturn is true, and 18 years and one day back otherwise.
        // An empty type or any other code gives null.
        if (!TextUtils.isEmpty(type)) {
            Calendar cal = Calendar.getInstance();

            switch (type) {
                case "DISC01":
                    return cal.getTime();

                case "DISC02":
                    cal.add(Calendar.YEAR, -65);
                    cal.add(Calendar.DATE, -1);

                    return cal.getTime();

                case "DISC03":
                    cal.add(Calendar.YEAR, -5);
                    cal.add(Calendar.MONTH, -6);
                    cal.add(Calendar.DATE, -1);

                    return cal.getTime();

                case "DISC08":

                    // This branch follows the isReturn parameter, not the voyage field that
                    // isReturn() checks.
                    if (isReturn) {
                        cal.add(Calendar.YEAR, -5);
                        cal.add(Calendar.MONTH, -6);
                    } else {
                        cal.add(Calendar.YEAR, -18);
                    }
                    cal.add(Calendar.DATE, -1);
                    return cal.getTime();

            }
        }
        return null;
    }

    public Date getMinDate() {
        // DISC01 gives five years and six months back plus one day, and DISC03 gives 24 years back
        // plus one day; an empty type or any other code gives null. Together with getMaxDate, a
        // DISC03 birth date runs from 24 years ago plus a day up to five years six months ago
        // minus a day.
        if (!TextUtils.isEmpty(type)) {
            Calendar cal = Calendar.getInstance();

            switch (type) {
                case "DISC01":
                    cal.add(Calendar.YEAR, -5);
                    cal.add(Calendar.MONTH, -6);
                    cal.add(Calendar.DATE, 1);

                    return cal.getTime();

                case "DISC03":
                    cal.add(Calendar.YEAR, -24);
                    cal.add(Calendar.DATE, 1);
                    return cal.getTime();

            }
        }
        return null;
    }

    public void setReturningPassenger(boolean returningPassenger) {
        isReturningPassenger = returningPassenger;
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
     * Returns the primitive field boxed, so the result is never null.
     */
    public Boolean getNationality() {
        return nationality;
    }

    public boolean isReturningPassenger() {
        return isReturningPassenger;
    }

    public int getDeparturePassengerIndex() {
        return departurePassengerIndex;
    }

    public void setDeparturePassengerIndex(int departurePassengerIndex) {
        this.departurePassengerIndex = departurePassengerIndex;
    }

	public String getDependentVehicle() {
        return dependentVehicle;
    }

    public void setDependentVehicle(String dependentVehicle) {
        this.dependentVehicle = dependentVehicle;
    }

    /**
     * Name and surname must be non-empty, and the national id is required only when insurance is
     * on. Example: insurance true with an empty nationalId fails, while insurance false passes
     * without a national id.
     */
    public boolean valid() {
        return !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(surname)
                && (!insurance || !TextUtils.isEmpty(nationalId));
    }

    public boolean isMakeMember() {
        return makeMember;
    }

    /**
     * TextUtils.equals returns false for a null voyage, so a passenger with no voyage is not a
     * return passenger.
     */
    public boolean isReturn() {
        return TextUtils.equals(voyage, "return");
    }

    public boolean isInsurance() {
        return insurance;
    }

    /**
     * super.clone makes a field-by-field copy; every declared field is a String or a primitive.
     * The method returns null if CloneNotSupportedException is thrown.
     */
    @Override
    public Passenger clone() {
        try {
            return (Passenger) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only cartItemId counts, so two passengers with the same cart item id are equal even if their
     * names differ, and two with null ids are equal as well; hashCode uses the same single field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Passenger passenger = (Passenger) o;
        return Objects.equals(cartItemId, passenger.cartItemId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cartItemId);
    }

    @Override
    public String toString() {
        return name + " " + surname;
    }

    /**
     * Fills the name, birth date, contact and national id fields with fixed sample values; type,
     * gender, seat and the flags are left as they were.
     */
    public void fillDummyData() {
        name = "Test";
        surname = "User";
        birthdate = "01.01.1980";
        phone = "5555555555";
        email = "test.user@mail.example";
        nationalId = "12312312312";
    }

    /**
     * Writes 13 strings, then three flag bytes, the index int, a string, a byte, a string and a
     * byte; the parcel constructor must read in exactly this order, and dividerHidden is not
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cartItemId);
        dest.writeString(this.name);
        dest.writeString(this.surname);
        dest.writeString(this.nationalId);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.birthdate);
        dest.writeString(this.gender);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.seatNo);
        dest.writeString(this.idVoyageSeating);
        dest.writeString(this.voyage);
        dest.writeByte(this.insurance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.makeMember ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReturningPassenger ? (byte) 1 : (byte) 0);
        dest.writeInt(this.departurePassengerIndex);
        dest.writeString(this.dependentVehicle);
        dest.writeByte(this.isDriver ? (byte) 1 : (byte) 0);
        dest.writeString(this.hesCode);
        dest.writeByte(this.nationality ? (byte) 1 : (byte) 0);
    }

    /**
     * The defaults are set first and then overwritten by the reads below, so the values come
     * entirely from the parcel, read in the writer's order.
     */
    protected Passenger(Parcel in) {
        this.isReturningPassenger = false;
        this.hesCode = "";
        this.nationality = false;
        this.departurePassengerIndex = -1;
        this.isDriver = false;
        this.cartItemId = in.readString();
        this.name = in.readString();
        this.surname = in.readString();
        this.nationalId = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.birthdate = in.readString();
        this.gender = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.seatNo = in.readString();
        this.idVoyageSeating = in.readString();
        this.voyage = in.readString();
        this.insurance = in.readByte() != 0;
        this.makeMember = in.readByte() != 0;
        this.isReturningPassenger = in.readByte() != 0;
        this.departurePassengerIndex = in.readInt();
        this.dependentVehicle = in.readString();
        this.isDriver = in.readByte() != 0;
        this.hesCode = in.readString();
        this.nationality = in.readByte() != 0;
    }

    /**
     * Android calls this creator to rebuild Passenger objects and arrays from a parcel.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel source) {
            return new Passenger(source);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
