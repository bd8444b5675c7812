/*
 * Holds the state of a booking as it is built up: passengers, infants, pets, vehicles, contact and
 * billing details, the selected voyages, quotas and dates, and several prices. Android components
 * pass it to each other as a Parcelable. The has* queries report which kinds of traveller are
 * present. validate() ties every infant and pet to the first passenger's cart item id.
 * bindDepartToReturn() pairs each returning item with a return-leg item by storing a departure
 * index. toRequest() builds a reduced copy meant for sending. writeToParcel and the Parcel
 * constructor must stay in the same field order.
 */
package net.galviza.client.ido.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.Constants;
import net.galviza.client.ido.data.model.response.CalculateTotalPriceResponse;
import net.galviza.support.util.Validate;

/**
 * Plain mutable holder whose list getters hand out the stored lists themselves, so a caller who
 * adds to or removes from them changes this reservation.
 */
public class Reservation implements Parcelable {
    /** Insurance price on the cart level */
    private Price insurancePrice;

    /** Contains the total price of the booking */
    private Price totalPrice;

    /** The sum of all discounts */
    private Price totalDiscounts;

    /** Passenger present in the reservation */
    private ArrayList<Passenger> passengers;

    /** Infant present in the reservation */
    private ArrayList<Infant> infants;

    /** Pet present in the reservation */
    private ArrayList<Pet> pets;

    /** Vehicle present in the reservation */
    private ArrayList<Vehicle> vehicles;

    /** Details of the contact person */
    private ContactPerson contactPerson;

    /** Payment form for reservation */
    private BillingInfo billingInfo;

    private Cart cart;

    /** Departure selected Location */
    private Location departure;

    /** Departure selected Voyage */
    private Voyage departureVoyage;

    /** Return selected Voyage */
    private Voyage returnVoyage;

    /** Departure selected Quota */
    private Quota departureQuota;

    /** Return selected Quota */
    private Quota returnQuota;

    /** Departure voyage type */
    private Constants.VoyageType departureVoyageType;

    /** Return voyage type */
    private Constants.VoyageType returnVoyageType;

    /** Departure date */
    private Date departureDate;

    /** Return date */
    private Date returnDate;

    /** The voyage selection. One way or return */
    private Constants.Selection selection;

    /** Applied promotion names. These promotion names are applied to this order transaction */
    private ArrayList<String> appliedPromotionNames;

    /** Index of passengers in departure reservation */
    private ArrayList<PassengerIndex> passengerInfoArray;

    /** Number of total passengers for all kinds. Passenger + Infant + Pet */
    private int allKindPassengersCount = 0;

    /** Amount of seats in return voyage */
    private int returnSeats;

    /** Amount of seats in departure voyage */
    private int departureSeats;

    /** Total price of departure voyage */
    private CalculateTotalPriceResponse departureTotalPrice;

    /** Total price of return voyage */
    private CalculateTotalPriceResponse returnTotalPrice;

    /**
     * Leaves every reference null and every count zero. The passengers list must be set before
     * hasSeat, getTotalInsurancePrice or toRequest is called, and vehicles before
     * hasVehicles(String), because those loops do no null check.
     */
    public Reservation(){}

    public Price getTotalDiscounts() {
        return totalDiscounts;
    }

    public void setTotalDiscounts(Price totalDiscounts) {
        this.totalDiscounts = totalDiscounts;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public CalculateTotalPriceResponse getDepartureTotalPrice() {
        return departureTotalPrice;
    }

    public void setDepartureTotalPrice(CalculateTotalPriceResponse departureTotalPrice) {
        this.departureTotalPrice = departureTotalPrice;
    }

    public CalculateTotalPriceResponse getReturnTotalPrice() {
        return returnTotalPrice;
    }

    public void setReturnTotalPrice(CalculateTotalPriceResponse returnTotalPrice) {
        this.returnTotalPrice = returnTotalPrice;
    }

    public ArrayList<String> getAppliedPromotionNames() {
        return appliedPromotionNames;
    }

    public void setAppliedPromotionNames(ArrayList<String> appliedPromotionNames) {
        this.appliedPromotionNames = appliedPromotionNames;
    }

    public ArrayList<Passenger> getPassengers() {
        return passengers;
    }

    public ArrayList<Infant> getInfants() {
        return infants;
    }

    public ArrayList<Pet> getPets() {
        return pets;
    }

    public ArrayList<Vehicle> getVehicles() {
        return vehicles;
    }

    public void setPassengers(ArrayList<Passenger> passengers) {
        this.passengers = passengers;
    }

    public void setInfants(ArrayList<Infant> infants) {
        this.infants = infants;
    }

    public void setPets(ArrayList<Pet> pets) {
        this.pets = pets;
    }

    public void setVehicles(ArrayList<Vehicle> vehicles) {
        this.vehicles = vehicles;
    }

    public ContactPerson getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(ContactPerson contactPerson) {
        this.contactPerson = contactPerson;
    }

    public BillingInfo getBillingInfo() {
        return billingInfo;
    }

    public void setBillingInfo(BillingInfo billingInfo) {
        this.billingInfo = billingInfo;
    }

    public Cart getCart() {
        return cart;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public Voyage getDepartureVoyage() {
        return departureVoyage;
    }

    public void setDepartureVoyage(Voyage departureVoyage) {
        this.departureVoyage = departureVoyage;
    }

    public Voyage getReturnVoyage() {
        return returnVoyage;
    }

    public void setReturnVoyage(Voyage returnVoyage) {
        this.returnVoyage = returnVoyage;
    }

    public Constants.VoyageType getDepartureVoyageType() {
        return departureVoyageType;
    }

    public void setDepartureVoyageType(Constants.VoyageType departureVoyageType) {
        this.departureVoyageType = departureVoyageType;
    }

    public Constants.VoyageType getReturnVoyageType() {
        return returnVoyageType;
    }

    public void setReturnVoyageType(Constants.VoyageType returnVoyageType) {
        this.returnVoyageType = returnVoyageType;
    }

    public Quota getDepartureQuota() {
        return departureQuota;
    }

    public void setDepartureQuota(Quota departureQuota) {
        this.departureQuota = departureQuota;
    }

    public Quota getReturnQuota() {
        return returnQuota;
    }

    public void setReturnQuota(Quota returnQuota) {
        this.returnQuota = returnQuota;
    }

    public Date getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public Constants.Selection getSelection() {
        return selection;
    }

    public void setSelection(Constants.Selection selection) {
        this.selection = selection;
    }

    /**
     * Creates the list on first use, so callers can add to it without a null check, and the
     * additions stay with this object and are written to the parcel.
     */
    public ArrayList<PassengerIndex> getPassengerInfoIndex(){
        if( passengerInfoArray == null ){
            passengerInfoArray = new ArrayList<>();
        }

        return passengerInfoArray;
    }

    public int getAllKindPassengersCount() {
        return allKindPassengersCount;
    }

    public void setAllKindPassengersCount(int allKindPassengersCount) {
        this.allKindPassengersCount = allKindPassengersCount;
    }

    public Price getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(Price insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public void setTotalPrice(Price totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getReturnSeats() {
        return returnSeats;
    }

    public void setReturnSeats(int returnSeats) {
        this.returnSeats = returnSeats;
    }

    public int getDepartureSeats() {
        return departureSeats;
    }

    public void setDepartureSeats(int departureSeats) {
        this.departureSeats = departureSeats;
    }

    /**
     * Also false when no selection has been set.
     */
    public boolean isReturn(){
        return selection == Constants.Selection.RETURN;
    }

    /**
     * Compares each vehicle's voyage to the argument exactly (case-sensitive) and stops at the
     * first match.
     */
    public boolean hasVehicles(String voyage){
        for( Vehicle vehicle : vehicles ){
            if( vehicle.getVoyage().equals(voyage) ){
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike the string overload, this only asks Validate.isEmpty about the list and does not loop
     * over it.
     */
    public boolean hasVehicles(){
        return !Validate.isEmpty(vehicles);
    }

    public boolean hasPassengers(){
        return !Validate.isEmpty(passengers);
    }

    public boolean hasInfants(){
        return !Validate.isEmpty(infants);
    }

    public boolean hasPets(){
        return !Validate.isEmpty(pets);
    }

    /**
     * Only passengers whose voyage equals the selection's enum name, ignoring case, are checked.
     * The method returns false at the first of them whose seat number is empty. For example, with
     * selection RETURN, a passenger with voyage "return" and seat number "" gives false. If no
     * passenger matches the selection, the result is true. Infants and pets are not checked.
     */
    public boolean hasSeat(){
        for( Passenger passenger : passengers ){
            if( passenger.getVoyage().equalsIgnoreCase(selection.name()) ) {
                if (TextUtils.isEmpty(passenger.getSeatNo())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Every infant gets the cart item id of the first passenger in the list as its dependent
     * passenger. Nothing happens if there are no infants or no passengers.
     */
    public void validateInfants(){
        if( hasInfants() && hasPassengers() ) {
            for (final Infant infant : infants) {
                infant.setDependentPassenger(passengers.get(0).getCartItemId());
            }
        }
    }

    /**
     * Same rule as for infants: every pet is tied to the first passenger's cart item id.
     */
    public void validatePets(){
        if( hasPets() && hasPassengers() ){
            for (final Pet pet : pets) {
                pet.setDependentPassenger(passengers.get(0).getCartItemId());
            }
        }
    }

    /**
     * The two steps touch separate lists, so their order does not matter.
     */
    public void validate(){
        validateInfants();
        validatePets();
    }

    /**
     * Runs the same pairing on passengers, infants and vehicles, each within its own list. For
     * each item at index i that is flagged as returning, it finds the first item of the same type
     * whose voyage is "return" and whose index is still -1, and stores i there. Example: adults at
     * 0 and 1 are returning, and return-voyage adults sit at 2 and 3; then item 2 gets 0 and item
     * 3 gets 1. A returning item with no free partner stays unpaired. A null list is skipped.
     */
    public void bindDepartToReturn(){
        /** Bind departing passenger to returning passenger and otherwise */
        if( passengers != null ) {
            /** Reset indexes */
            for (Passenger passenger : passengers) {
                // The search below only fills items that still hold -1, so the reset lets a repeat
                // call rebuild every pairing instead of keeping stale ones.
                passenger.setDeparturePassengerIndex(-1);
            }

            // The label lets a successful match jump straight to the next outer index, so one
            // returning item claims at most one return-voyage item.
            passengers:
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).isReturningPassenger()) {
                    for (Passenger returnPassenger : passengers) {
                        if (returnPassenger.getType().equals(passengers.get(i).getType())) {
                            // Exact, case-sensitive match on "return", whereas hasSeat compares
                            // voyages while ignoring case.
                            if (returnPassenger.getVoyage().equals("return")) {
                                if (returnPassenger.getDeparturePassengerIndex() == -1) {
                                    returnPassenger.setDeparturePassengerIndex(i);

                                    continue passengers;
                                }
                            }
                        }
                    }
                }
            }
        }

        /** Bind departing infant to returning infant and otherwise */
        if( infants != null ) {
            /** Reset indexes */
            for (Infant passenger : infants) {
                passenger.setDeparturePassengerIndex(-1);
            }

            // Same pairing for infants, which store the result in their departure passenger index.
            infants:
            for (int i = 0; i < infants.size(); i++) {
                if (infants.get(i).isReturningPassenger()) {
                    for (Infant returnPassenger : infants) {
                        if (returnPassenger.getType().equals(infants.get(i).getType())) {
                            if (returnPassenger.getVoyage().equals("return")) {
                                if (returnPassenger.getDeparturePassengerIndex() == -1) {
                                    returnPassenger.setDeparturePassengerIndex(i);

                                    continue infants;
                                }
                            }
                        }
                    }
                }
            }
        }

        /** Bind departing vehicle to returning vehicle and otherwise */
        if( vehicles != null ) {
            /** Reset indexes */
            for (Vehicle passenger : vehicles) {
                passenger.setDepartureVehicleIndex(-1);
            }

            // Same pairing for vehicles, which use isReturningVehicle and a departure vehicle
            // index instead.
            vehicles:
            for (int i = 0; i < vehicles.size(); i++) {
                if (vehicles.get(i).isReturningVehicle()) {
                    for (Vehicle returnPassenger : vehicles) {
                        if (returnPassenger.getType().equals(vehicles.get(i).getType())) {
                            if (returnPassenger.getVoyage().equals("return")) {
                                if (returnPassenger.getDepartureVehicleIndex() == -1) {
                                    returnPassenger.setDepartureVehicleIndex(i);
                                    continue vehicles;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Adds the cart-level insurance price once for each insured passenger. For example, a price of
     * 12.5 with 3 of 5 passengers insured gives 37.5. Infants and pets are not counted.
     * insurancePrice must be set whenever any passenger is insured.
     */
    public double getTotalInsurancePrice(){
        double insurance = 0;

        for( Passenger passenger : passengers ){
            if( passenger.isInsurance() ){
                insurance += getInsurancePrice().getValue();
            }
        }

        return insurance;
    }

    /**
     * The new reservation gets only the traveller lists, billing info, contact person and seat
     * counts. Voyages, quotas, dates, prices, selection and cart stay null. Only the passengers
     * are cloned. The vehicle, pet and infant lists and the billing info are the same objects as
     * here, so changes made through the request also show up in this reservation.
     */
    public Reservation toRequest(){
        /** Create new reservation */
        Reservation reservation = new Reservation();

        ArrayList<Passenger> passengers = new ArrayList<>();

        /** Clone passengers */
        for (final Passenger passenger : this.passengers) {
            Passenger clonePassenger = passenger.clone();
            // Becomes "m" when the gender equals MALE's name, ignoring case, and "f" for any other
            // value. For example, "Male" gives "m" and "FEMALE" gives "f". A null gender throws.
            clonePassenger.setGender(passenger.getGender().equalsIgnoreCase(Constants.Gender.MALE.name()) ? "m" : "f");
            // Email and type name are cleared on the clone only, so this reservation's passengers
            // keep them.
            clonePassenger.setEmail(null);
            clonePassenger.setTypeName(null);
            passengers.add(clonePassenger);
        }

        reservation.setPassengers(passengers);
        reservation.setVehicles(vehicles);
        reservation.setPets(pets);
        reservation.setInfants(infants);

        reservation.setBillingInfo(billingInfo);

        // Copied through a Parcel, so clearing the first name on the next line leaves this
        // reservation's contact person untouched. A null contact person comes back null, and the
        // next line then throws.
        ContactPerson requestContactPerson = copyContactPerson(contactPerson);
        requestContactPerson.setFirstName(null);
        reservation.setContactPerson(requestContactPerson);

        reservation.setDepartureSeats(departureSeats);
        reservation.setReturnSeats(returnSeats);

        return reservation;
    }

    /**
     * Writes the object, rewinds to position 0 (writing leaves the position at the end), and reads
     * a fresh instance back. The finally block returns the Parcel to its pool even when reading
     * fails.
     */
    private static ContactPerson copyContactPerson(ContactPerson source) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(source, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(ContactPerson.class.getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back one by one.
     * Adding, removing or moving a line here without the same change there shifts every later
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.insurancePrice, flags);
        dest.writeParcelable(this.totalPrice, flags);
        dest.writeParcelable(this.totalDiscounts, flags);
        dest.writeTypedList(this.passengers);
        dest.writeTypedList(this.infants);
        dest.writeTypedList(this.pets);
        dest.writeTypedList(this.vehicles);
        dest.writeParcelable(this.contactPerson, flags);
        dest.writeParcelable(this.billingInfo, flags);
        dest.writeParcelable(this.cart, flags);
        dest.writeParcelable(this.departure, flags);
        dest.writeParcelable(this.departureVoyage, flags);
        dest.writeParcelable(this.returnVoyage, flags);
        dest.writeParcelable(this.departureQuota, flags);
        dest.writeParcelable(this.returnQuota, flags);
        // Enums are stored as their ordinal, and -1 stands for null because an ordinal is never
        // negative. Dates are stored as epoch milliseconds, with -1 likewise standing for null.
        dest.writeInt(this.departureVoyageType == null ? -1 : this.departureVoyageType.ordinal());
        dest.writeInt(this.returnVoyageType == null ? -1 : this.returnVoyageType.ordinal());
        dest.writeLong(this.departureDate != null ? this.departureDate.getTime() : -1);
        dest.writeLong(this.returnDate != null ? this.returnDate.getTime() : -1);
        dest.writeInt(this.selection != null ? this.selection.ordinal() : -1);
        dest.writeStringList(this.appliedPromotionNames);
        dest.writeTypedList(this.passengerInfoArray);
        dest.writeInt(this.allKindPassengersCount);
        dest.writeInt(this.returnSeats);
        dest.writeInt(this.departureSeats);
        dest.writeParcelable(this.departureTotalPrice, flags);
        dest.writeParcelable(this.returnTotalPrice, flags);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected Reservation(Parcel in) {
        this.insurancePrice = in.readParcelable(Price.class.getClassLoader());
        this.totalPrice = in.readParcelable(Price.class.getClassLoader());
        this.totalDiscounts = in.readParcelable(Price.class.getClassLoader());
        this.passengers = in.createTypedArrayList(Passenger.CREATOR);
        this.infants = in.createTypedArrayList(Infant.CREATOR);
        this.pets = in.createTypedArrayList(Pet.CREATOR);
        this.vehicles = in.createTypedArrayList(Vehicle.CREATOR);
        this.contactPerson = in.readParcelable(ContactPerson.class.getClassLoader());
        this.billingInfo = in.readParcelable(BillingInfo.class.getClassLoader());
        this.cart = in.readParcelable(Cart.class.getClassLoader());
        this.departure = in.readParcelable(Location.class.getClassLoader());
        this.departureVoyage = in.readParcelable(Voyage.class.getClassLoader());
        this.returnVoyage = in.readParcelable(Voyage.class.getClassLoader());
        this.departureQuota = in.readParcelable(Quota.class.getClassLoader());
        this.returnQuota = in.readParcelable(Quota.class.getClassLoader());
        // Turns -1 back into null and any other number into the enum constant at that ordinal.
        int tmpDepartureVoyageType = in.readInt();
        this.departureVoyageType = tmpDepartureVoyageType == -1 ? null : Constants.VoyageType.values()[tmpDepartureVoyageType];
        int tmpReturnVoyageType = in.readInt();
        this.returnVoyageType = tmpReturnVoyageType == -1 ? null : Constants.VoyageType.values()[tmpReturnVoyageType];
        long tmpDepartureDate = in.readLong();
        this.departureDate = tmpDepartureDate == -1 ? null : new Date(tmpDepartureDate);
        long tmpReturnDate = in.readLong();
        this.returnDate = tmpReturnDate == -1 ? null : new Date(tmpReturnDate);
        int tmpSelection = in.readInt();
        this.selection = tmpSelection == -1 ? null : Constants.Selection.values()[tmpSelection];
        this.appliedPromotionNames = in.createStringArrayList();
        this.passengerInfoArray = in.createTypedArrayList(PassengerIndex.CREATOR);
        this.allKindPassengersCount = in.readInt();
        this.returnSeats = in.readInt();
        this.departureSeats = in.readInt();
        this.departureTotalPrice = in.readParcelable(CalculateTotalPriceResponse.class.getClassLoader());
        this.returnTotalPrice = in.readParcelable(CalculateTotalPriceResponse.class.getClassLoader());
    }

    /**
     * Android uses this factory to rebuild a Reservation from a Parcel and to create typed arrays
     * of it.
     */
    public static final Creator<Reservation> CREATOR = new Creator<Reservation>() {
        @Override
        public Reservation createFromParcel(Parcel source) {
            return new Reservation(source);
        }

        @Override
        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };
}
