/*
 * One passenger on a voyage: e-ticket number, names, line type, discount group and price, total
 * price, update flag, uuid, vehicle class and seating. Gson maps each field by its @SerializedName
 * key. The class is Parcelable so DepartureVoyage can parcel its passenger list. writeToParcel and
 * the Parcel constructor handle all eleven fields with writeValue/readValue in the same fixed
 * order, so nested objects are stored with their type and rebuilt through the class loader given
 * on read.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Passenger implements Parcelable {

    @SerializedName("eticketNo")
    @Expose
    private String eticketNo;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lineType")
    @Expose
    private String lineType;
    @SerializedName("paxDiscountGroup")
    @Expose
    private String paxDiscountGroup;
    /**
     * Nested Parcelable, parcelled inside this object through writeValue and rebuilt through
     * PaxDiscountPrice's CREATOR on read.
     */
    @SerializedName("paxDiscountPrice")
    @Expose
    private PaxDiscountPrice paxDiscountPrice;
    @SerializedName("surName")
    @Expose
    private String surName;
    @SerializedName("totalPrice")
    @Expose
    private TotalPrice totalPrice;
    /**
     * Boxed Boolean, so three states are possible: true, false, or null when the JSON omits it;
     * the parcel keeps null as null.
     */
    @SerializedName("updateable")
    @Expose
    private Boolean updateable;
    @SerializedName("uuid")
    @Expose
    private String uuid;
    @SerializedName("vehicleClass")
    @Expose
    private VehicleClass vehicleClass;
    @SerializedName("voyageSeating")
    @Expose
    private VoyageSeating voyageSeating;

    /**
     * Reads the eleven values in the order writeToParcel writes them. Because readValue checks the
     * stored type tag, a mismatch in order shows up as a wrong cast rather than silently swapped
     * strings only when the types differ; two adjacent strings swapped would go unnoticed.
     */
    protected Passenger(Parcel in) {
        eticketNo = (String) in.readValue(String.class.getClassLoader());
        firstName = (String) in.readValue(String.class.getClassLoader());
        lineType = (String) in.readValue(String.class.getClassLoader());
        paxDiscountGroup = (String) in.readValue(String.class.getClassLoader());
        // readValue resolves the stored class through the given loader; PaxDiscountPrice is
        // Parcelable, so this goes through its CREATOR.
        paxDiscountPrice = (PaxDiscountPrice) in.readValue(PaxDiscountPrice.class.getClassLoader());
        surName = (String) in.readValue(String.class.getClassLoader());
        totalPrice = (TotalPrice) in.readValue(TotalPrice.class.getClassLoader());
        updateable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        uuid = (String) in.readValue(String.class.getClassLoader());
        vehicleClass = (VehicleClass) in.readValue(VehicleClass.class.getClassLoader());
        voyageSeating = (VoyageSeating) in.readValue(VoyageSeating.class.getClassLoader());
    }

    /**
     * Leaves every field null.
     */
    public Passenger() {
    }

    public String getEticketNo() {
        return eticketNo;
    }

    public void setEticketNo(String eticketNo) {
        this.eticketNo = eticketNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getPaxDiscountGroup() {
        return paxDiscountGroup;
    }

    public void setPaxDiscountGroup(String paxDiscountGroup) {
        this.paxDiscountGroup = paxDiscountGroup;
    }

    public PaxDiscountPrice getPaxDiscountPrice() {
        return paxDiscountPrice;
    }

    public void setPaxDiscountPrice(PaxDiscountPrice paxDiscountPrice) {
        this.paxDiscountPrice = paxDiscountPrice;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public TotalPrice getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(TotalPrice totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Boolean getUpdateable() {
        return updateable;
    }

    public void setUpdateable(Boolean updateable) {
        this.updateable = updateable;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public VehicleClass getVehicleClass() {
        return vehicleClass;
    }

    public void setVehicleClass(VehicleClass vehicleClass) {
        this.vehicleClass = vehicleClass;
    }

    public VoyageSeating getVoyageSeating() {
        return voyageSeating;
    }

    public void setVoyageSeating(VoyageSeating voyageSeating) {
        this.voyageSeating = voyageSeating;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is eticketNo, firstName, lineType, paxDiscountGroup, paxDiscountPrice,
        // surName, totalPrice, updateable, uuid, vehicleClass, voyageSeating; the constructor must
        // read the same sequence.
        dest.writeValue(eticketNo);
        dest.writeValue(firstName);
        dest.writeValue(lineType);
        dest.writeValue(paxDiscountGroup);
        dest.writeValue(paxDiscountPrice);
        dest.writeValue(surName);
        dest.writeValue(totalPrice);
        dest.writeValue(updateable);
        dest.writeValue(uuid);
        dest.writeValue(vehicleClass);
        dest.writeValue(voyageSeating);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used when DepartureVoyage reads its passenger list; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };
}
