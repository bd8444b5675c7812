/*
 * Holds a ticket-change response that Gson reads from JSON, and lets that response pass between
 * Android components as a Parcelable. Gson creates the object through the no-argument constructor
 * and fills each field from the JSON key named in its annotation. The Parcel constructor and
 * writeToParcel copy the same thirteen fields in one fixed order, and Android rebuilds instances
 * through CREATOR. The nested price, contact, voyage and payment objects go through writeValue, so
 * each of them must itself be a type a Parcel can write.
 */
package net.galviza.client.ido.data.model.response.ticketChangeFreeResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketChangeFreeResponse implements Parcelable {

    /**
     * Each SerializedName gives the JSON key that Gson reads into the field. Expose only has an
     * effect when the Gson instance is built to skip fields that lack it.
     */
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("arrivalTotalPrice")
    @Expose
    private ArrivalTotalPrice arrivalTotalPrice;
    /**
     * The Boolean is boxed, so a key missing from the JSON leaves it null rather than false.
     * Callers that unbox it without a null check get a NullPointerException.
     */
    @SerializedName("calculated")
    @Expose
    private Boolean calculated;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("code")
    @Expose
    private String code;
    /**
     * The field starts as null and stays null when the JSON has no error key.
     */
    @SerializedName("error")
    @Expose
    private String error = null;
    @SerializedName("contactPerson")
    @Expose
    private ContactPerson contactPerson;
    @SerializedName("departureTotalPrice")
    @Expose
    private DepartureTotalPrice departureTotalPrice;
    @SerializedName("departureVoyage")
    @Expose
    private DepartureVoyage departureVoyage;
    @SerializedName("net")
    @Expose
    private Boolean net;
    @SerializedName("paymentDetail")
    @Expose
    private PaymentDetail paymentDetail;
    /**
     * This field uses TotalPrice_, the variant that also carries formattedValue and priceType. It
     * does not use TotalPrice.
     */
    @SerializedName("totalPrice")
    @Expose
    private TotalPrice_ totalPrice;
    @SerializedName("guestCustomer")
    @Expose
    private Boolean guestCustomer;

    /**
     * No args constructor for use in serialization
     *
     */
    public TicketChangeFreeResponse() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrivalTotalPrice getArrivalTotalPrice() {
        return arrivalTotalPrice;
    }

    public void setArrivalTotalPrice(ArrivalTotalPrice arrivalTotalPrice) {
        this.arrivalTotalPrice = arrivalTotalPrice;
    }

    public Boolean getCalculated() {
        return calculated;
    }

    public void setCalculated(Boolean calculated) {
        this.calculated = calculated;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ContactPerson getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(ContactPerson contactPerson) {
        this.contactPerson = contactPerson;
    }

    public DepartureTotalPrice getDepartureTotalPrice() {
        return departureTotalPrice;
    }

    public void setDepartureTotalPrice(DepartureTotalPrice departureTotalPrice) {
        this.departureTotalPrice = departureTotalPrice;
    }

    public DepartureVoyage getDepartureVoyage() {
        return departureVoyage;
    }

    public void setDepartureVoyage(DepartureVoyage departureVoyage) {
        this.departureVoyage = departureVoyage;
    }

    public Boolean getNet() {
        return net;
    }

    public void setNet(Boolean net) {
        this.net = net;
    }

    public PaymentDetail getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(PaymentDetail paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public TotalPrice_ getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(TotalPrice_ totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Boolean getGuestCustomer() {
        return guestCustomer;
    }

    public void setGuestCustomer(Boolean guestCustomer) {
        this.guestCustomer = guestCustomer;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, because readValue returns
     * untyped values. If one side changes and the other does not, the casts fail with
     * ClassCastException, or fields of the same type, such as channel and code, silently swap
     * contents.
     */
    protected TicketChangeFreeResponse(Parcel in) {
        this.type = (String) in.readValue(String.class.getClassLoader());
        // The nested type's class loader lets readValue find that class's CREATOR when it rebuilds
        // the object.
        this.arrivalTotalPrice = (ArrivalTotalPrice) in.readValue(ArrivalTotalPrice.class.getClassLoader());
        this.calculated = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.channel = (String) in.readValue(String.class.getClassLoader());
        this.code = (String) in.readValue(String.class.getClassLoader());
        this.error = (String) in.readValue(String.class.getClassLoader());
        this.contactPerson = (ContactPerson) in.readValue(ContactPerson.class.getClassLoader());
        this.departureTotalPrice = (DepartureTotalPrice) in.readValue(DepartureTotalPrice.class.getClassLoader());
        this.departureVoyage = (DepartureVoyage) in.readValue(DepartureVoyage.class.getClassLoader());
        this.net = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.paymentDetail = (PaymentDetail) in.readValue(PaymentDetail.class.getClassLoader());
        this.totalPrice = (TotalPrice_) in.readValue(TotalPrice_.class.getClassLoader());
        this.guestCustomer = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue tags each value with its type and accepts null, so a null field comes back as
        // null after the round trip.
        dest.writeValue(type);
        dest.writeValue(arrivalTotalPrice);
        dest.writeValue(calculated);
        dest.writeValue(channel);
        dest.writeValue(code);
        dest.writeValue(error);
        dest.writeValue(contactPerson);
        dest.writeValue(departureTotalPrice);
        dest.writeValue(departureVoyage);
        dest.writeValue(net);
        dest.writeValue(paymentDetail);
        dest.writeValue(totalPrice);
        dest.writeValue(guestCustomer);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances. createFromParcel hands
     * the Parcel to the protected constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Parcelable.Creator<TicketChangeFreeResponse> CREATOR = new Parcelable.Creator<TicketChangeFreeResponse>() {
        @Override
        public TicketChangeFreeResponse createFromParcel(android.os.Parcel in) {
            return new TicketChangeFreeResponse(in);
        }

        @Override
        public TicketChangeFreeResponse[] newArray(int size) {
            return new TicketChangeFreeResponse[size];
        }
    };

}
