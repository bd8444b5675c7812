/*
 * Models a booking's details: a PNR, an outgoing voyage, an optional return voyage and a contact
 * person, with nested types for voyages, per-person entries and passenger-type counts. Every type
 * here implements Parcelable, and each writeToParcel writes its fields in the same order that its
 * Parcel constructor reads them. The outer getters stamp each voyage with its leg, "departure" or
 * "return", before handing it out. getTickets then flattens both voyages into Ticket objects, one
 * for each passenger, infant or pet entry that carries QR text.
 */
package net.galviza.client.ido.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.Ticket;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.request.VehicleInfo;
import net.galviza.support.util.Validate;

public class TicketDetailResponse implements Parcelable {

    private String pnr;

    private TicketDetailVoyage departureVoyage;

    private TicketDetailVoyage returnVoyage;

    private TicketDetailContactPerson contactPerson;

    /**
     * Reads fields in exactly the order writeToParcel writes them. The nested class loaders let
     * readParcelable rebuild the voyage and contact objects, and a null written by writeParcelable
     * comes back as null, so a one-way booking keeps returnVoyage null.
     */
    protected TicketDetailResponse(Parcel in) {
        pnr = in.readString();
        departureVoyage = in.readParcelable(TicketDetailVoyage.class.getClassLoader());
        returnVoyage = in.readParcelable(TicketDetailVoyage.class.getClassLoader());
        contactPerson = in.readParcelable(TicketDetailContactPerson.class.getClassLoader());
    }

    public static final Creator<TicketDetailResponse> CREATOR = new Creator<TicketDetailResponse>() {
        @Override
        public TicketDetailResponse createFromParcel(Parcel in) {
            return new TicketDetailResponse(in);
        }

        @Override
        public TicketDetailResponse[] newArray(int size) {
            return new TicketDetailResponse[size];
        }
    };

    public String getPnr() {
        return pnr;
    }

    /**
     * Besides returning the voyage, this tags it as "departure" so its getIsReturn gives false.
     * The tag is set on the held instance, so later readers see it too.
     */
    public TicketDetailVoyage getDepartureVoyage() {
        if (departureVoyage != null) {
            departureVoyage.voyageType = "departure";
        }
        return departureVoyage;
    }

    /**
     * Tags the return voyage as "return" so its getIsReturn gives true. It returns null when the
     * booking has no return leg.
     */
    public TicketDetailVoyage getReturnVoyage() {
        if (returnVoyage != null) {
            returnVoyage.voyageType = "return";
        }
        return returnVoyage;
    }

    public TicketDetailContactPerson getContactPerson() {
        return contactPerson;
    }

    /**
     * Sets both leg tags before building tickets, because each Ticket receives its voyage's
     * getIsReturn value. departureVoyage must be non-null here. returnVoyage may be null;
     * createTickets skips it.
     */
    public ArrayList<Ticket> getTickets() {
        departureVoyage.voyageType = "departure";
        if (returnVoyage != null) {
            returnVoyage.voyageType = "return";
        }
        return createTickets(departureVoyage, returnVoyage);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pnr);
        dest.writeParcelable(departureVoyage, flags);
        dest.writeParcelable(returnVoyage, flags);
        dest.writeParcelable(contactPerson, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One leg of the booking: ports, times, class, amount and the lists of passengers, infants,
     * pets and vehicles, plus type counts and vehicle info.
     */
    public static class TicketDetailVoyage implements Parcelable {

        private String amount;
        /**
         * The JSON key "arrivalPort" fills departurePort and "endPort" fills arrivalPort. Likewise
         * "endTime" and "time" fill arrivalTime and departureTime, so renaming a field must keep
         * its annotation.
         */
        @SerializedName("arrivalPort")
        private String departurePort;
        @SerializedName("endPort")
        private String arrivalPort;
        private String code;
        @SerializedName("endTime")
        private String arrivalTime;
        private boolean isLpgAllowed;
        private String quotaCode;
        private String startDate;
        @SerializedName("ticketclass")
        private String ticketClass;
        @SerializedName("time")
        private String departureTime;
        private String vesselType;
        private ArrayList<TicketDetailPassenger> passengers;
        private ArrayList<TicketDetailPassenger> infants;
        private ArrayList<TicketDetailPassenger> pets;
        private ArrayList<TicketDetailPassenger> vehicles;
        private ArrayList<TicketDetailPassengerType> passengersInfo;
        private ArrayList<VehicleInfo> vehiclesInfo;
        /**
         * Leg tag that getIsReturn reads. It starts as "departure" and is overwritten by the outer
         * getters or restored from the parcel.
         */
        private String voyageType = "departure";

        /**
         * The read order must mirror writeToParcel: scalars first, voyageType before the lists,
         * and the six lists last in the same sequence. The boolean comes back from a single byte.
         */
        protected TicketDetailVoyage(Parcel in) {
            amount = in.readString();
            departurePort = in.readString();
            arrivalPort = in.readString();
            code = in.readString();
            arrivalTime = in.readString();
            isLpgAllowed = in.readByte() != 0;
            quotaCode = in.readString();
            startDate = in.readString();
            ticketClass = in.readString();
            departureTime = in.readString();
            vesselType = in.readString();
            voyageType = in.readString();
            passengers = in.createTypedArrayList(TicketDetailPassenger.CREATOR);
            infants = in.createTypedArrayList(TicketDetailPassenger.CREATOR);
            pets = in.createTypedArrayList(TicketDetailPassenger.CREATOR);
            vehicles = in.createTypedArrayList(TicketDetailPassenger.CREATOR);
            passengersInfo = in.createTypedArrayList(TicketDetailPassengerType.CREATOR);
            vehiclesInfo = in.createTypedArrayList(VehicleInfo.CREATOR);
        }

        public static final Creator<TicketDetailVoyage> CREATOR = new Creator<TicketDetailVoyage>() {
            @Override
            public TicketDetailVoyage createFromParcel(Parcel in) {
                return new TicketDetailVoyage(in);
            }

            @Override
            public TicketDetailVoyage[] newArray(int size) {
                return new TicketDetailVoyage[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(amount);
            dest.writeString(departurePort);
            dest.writeString(arrivalPort);
            dest.writeString(code);
            dest.writeString(arrivalTime);
            // Stored as one byte, true as 1 and false as 0, which the constructor turns back with
            // readByte() != 0.
            dest.writeByte((byte) (isLpgAllowed ? 1 : 0));
            dest.writeString(quotaCode);
            dest.writeString(startDate);
            dest.writeString(ticketClass);
            dest.writeString(departureTime);
            dest.writeString(vesselType);
            dest.writeString(voyageType);
            dest.writeTypedList(passengers);
            dest.writeTypedList(infants);
            dest.writeTypedList(pets);
            dest.writeTypedList(vehicles);
            dest.writeTypedList(passengersInfo);
            dest.writeTypedList(vehiclesInfo);
        }


        public String getAmount() {
            return amount;
        }

        public String getDeparturePort() {
            return departurePort;
        }

        public String getArrivalPort() {
            return arrivalPort;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public String getCode() {
            return code;
        }

        public boolean isLpgAllowed() {
            return isLpgAllowed;
        }

        public String getQuotaCode() {
            return quotaCode;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getTicketClass() {
            return ticketClass;
        }

        public String getVesselType() {
            return vesselType;
        }

        public ArrayList<TicketDetailPassenger> getPassengers() {
            return passengers;
        }

        /**
         * Converts each passengersInfo entry to a PassengerType through getPassengerType, keeping
         * order. It returns a new empty list, not null, when passengersInfo is missing.
         */
        public ArrayList<PassengerType> getMainPassengersType() {
            ArrayList<PassengerType> passengerTypes = new ArrayList<>();
            if (passengersInfo == null) {
                return passengerTypes;
            }

            for (int i = 0; i < passengersInfo.size(); i++) {
                passengerTypes.add(passengersInfo.get(i).getPassengerType());
            }
            return passengerTypes;
        }

        /**
         * Wraps each passenger entry in a Passenger through getPassenger, in order. It returns an
         * empty list when passengers is null.
         */
        public ArrayList<Passenger> getMainPassengers() {
            ArrayList<Passenger> passengerTypes = new ArrayList<>();
            if (passengers == null) {
                return passengerTypes;
            }

            for (int i = 0; i < passengers.size(); i++) {
                passengerTypes.add(passengers.get(i).getPassenger());
            }
            return passengerTypes;
        }

        public ArrayList<TicketDetailPassengerType> getPassengersInfo() {
            return passengersInfo;
        }

        public ArrayList<TicketDetailPassenger> getInfants() {
            return infants;
        }

        public ArrayList<TicketDetailPassenger> getPets() {
            return pets;
        }

        public ArrayList<TicketDetailPassenger> getVehicles() {
            return vehicles;
        }

        /**
         * The match ignores case, so "RETURN" also counts. Any other tag, including the default
         * "departure", gives false.
         */
        public Boolean getIsReturn(){
            return voyageType.equalsIgnoreCase("return");
        }

        /**
         * Null-safe sizes, so entryNumbers can loop over a missing list without a null check.
         */
        private Integer getPassengersSize(){
            return passengers == null ? 0 : passengers.size();
        }

        private Integer getInfantsSize(){
            return infants == null ? 0 : infants.size();
        }

        /**
         * Collects the cart item ids of passengers first, then of infants. Pets and vehicles are
         * left out. Example: passengers with ids "p1" and "p2" plus one infant "i1" give ["p1",
         * "p2", "i1"]. With both lists null, the array has length 0.
         */
        public String[] entryNumbers(){
            ArrayList<String> entryNumbers = new ArrayList<>();
            for (int i = 0; i < getPassengersSize(); i++) {
                entryNumbers.add(passengers.get(i).getCartItemId());
            }

            for (int i = 0; i < getInfantsSize(); i++) {
                entryNumbers.add(infants.get(i).getCartItemId());
            }

            String[] entryStr = new String[entryNumbers.size()];
            for (int i = 0; i < entryNumbers.size(); i++) {
                entryStr[i] = entryNumbers.get(i);
            }
            return entryStr;
        }

        public ArrayList<VehicleInfo> getVehiclesInfo() {
            return vehiclesInfo;
        }

        /**
         * Builds one VehicleType per vehiclesInfo entry, passing the entry's type as both of the
         * first two arguments and its count as the third. It returns an empty list when
         * vehiclesInfo is null.
         */
        public ArrayList<VehicleType> getVehicleTypes(){
            ArrayList<VehicleType> vehicleTypes = new ArrayList<>();
            if (vehiclesInfo == null) {
                return vehicleTypes;
            }

            for (VehicleInfo vehicle: vehiclesInfo) {
                vehicleTypes.add(new VehicleType(vehicle.getType(), vehicle.getType(), vehicle.getCount()));
            }
            return vehicleTypes;
        }
    }

    /**
     * One entry on a voyage, used for passengers, infants, pets and vehicles alike. The JSON key
     * "surName" fills surname, and qrText decides whether the entry becomes a Ticket.
     */
    public static class TicketDetailPassenger implements Parcelable {

        private String cartItemId;
        private String category;
        private String firstName;
        @SerializedName("surName")
        private String surname;
        private String saloonName;
        private String seatNo;
        private String qrText;

        /**
         * Reads the seven strings in the same order writeToParcel writes them.
         */
        protected TicketDetailPassenger(Parcel in) {
            cartItemId = in.readString();
            category = in.readString();
            firstName = in.readString();
            surname = in.readString();
            saloonName = in.readString();
            seatNo = in.readString();
            qrText = in.readString();
        }

        public static final Creator<TicketDetailPassenger> CREATOR = new Creator<TicketDetailPassenger>() {
            @Override
            public TicketDetailPassenger createFromParcel(Parcel in) {
                return new TicketDetailPassenger(in);
            }

            @Override
            public TicketDetailPassenger[] newArray(int size) {
                return new TicketDetailPassenger[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cartItemId);
            dest.writeString(category);
            dest.writeString(firstName);
            dest.writeString(surname);
            dest.writeString(saloonName);
            dest.writeString(seatNo);
            dest.writeString(qrText);
        }


        public String getCartItemId() {
            return cartItemId;
        }

        public String getCategory() {
            return category;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getSurname() {
            return surname;
        }

        public String getSaloonName() {
            return saloonName;
        }

        public String getSeatNo() {
            return seatNo;
        }

        public String getQrText() {
            return qrText;
        }

        public static Creator<TicketDetailPassenger> getCREATOR() {
            return CREATOR;
        }

        public Passenger getPassenger(){
            return new Passenger(this);
        }
    }

    /**
     * Booking contact. Its fields start as empty strings, but the Parcel constructor replaces them
     * with whatever was written, which can be null.
     */
    public static class TicketDetailContactPerson implements Parcelable {

        private String email = "";
        private String lastname = "";
        private String name = "";
        private String phone = "";

        protected TicketDetailContactPerson(Parcel in) {
            email = in.readString();
            lastname = in.readString();
            name = in.readString();
            phone = in.readString();
        }

        public static final Creator<TicketDetailContactPerson> CREATOR = new Creator<TicketDetailContactPerson>() {
            @Override
            public TicketDetailContactPerson createFromParcel(Parcel in) {
                return new TicketDetailContactPerson(in);
            }

            @Override
            public TicketDetailContactPerson[] newArray(int size) {
                return new TicketDetailContactPerson[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(email);
            dest.writeString(lastname);
            dest.writeString(name);
            dest.writeString(phone);
        }


        public String getEmail() {
            return email;
        }

        public String getLastname() {
            return lastname;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * Count of passengers of one type. The JSON key "passengerType" fills type, and the parcel
     * holds the count before the type.
     */
    public static class TicketDetailPassengerType implements Parcelable {

        private int count;
        @SerializedName("passengerType")
        private String type;

        protected TicketDetailPassengerType(Parcel in) {
            count = in.readInt();
            type = in.readString();
        }

        public static final Creator<TicketDetailPassengerType> CREATOR = new Creator<TicketDetailPassengerType>() {
            @Override
            public TicketDetailPassengerType createFromParcel(Parcel in) {
                return new TicketDetailPassengerType(in);
            }

            @Override
            public TicketDetailPassengerType[] newArray(int size) {
                return new TicketDetailPassengerType[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(count);
            dest.writeString(type);
        }

        public int getCount() {
            return count;
        }

        public String getType() {
            return type;
        }

        public PassengerType getPassengerType(){
            return new PassengerType(this);
        }
    }

    /**
     * Walks the given voyages in argument order and skips nulls. For each voyage it adds passenger
     * tickets, then infant tickets, then pet tickets; vehicles produce no tickets. Example: a
     * departure with two passengers that have QR text and one pet without, plus a null return,
     * gives 2 tickets.
     */
    private ArrayList<Ticket> createTickets(TicketDetailVoyage... voyages) {
        ArrayList<Ticket> tickets = new ArrayList<>();

        for (TicketDetailVoyage voyage : voyages) {
            if (voyage == null){
                continue;
            }

            ArrayList<Ticket> passengers = createTickets(voyage, voyage.getPassengers());
            ArrayList<Ticket> infants = createTickets(voyage, voyage.getInfants());
            ArrayList<Ticket> pets = createTickets(voyage, voyage.getPets());

            // The helper returns null for an empty or missing list, so each result is checked
            // before addAll.
            if (!Validate.isEmpty(passengers))
                tickets.addAll(passengers);
            if (!Validate.isEmpty(infants))
                tickets.addAll(infants);
            if (!Validate.isEmpty(pets))
                tickets.addAll(pets);
        }

        return tickets;
    }

    /**
     * Returns null rather than an empty list when the input list is empty. Otherwise it makes one
     * Ticket per entry with QR text, combining the PNR and the voyage's class, date, ports, times
     * and leg with the entry's name, category, saloon, seat and QR text.
     */
    private ArrayList<Ticket> createTickets(TicketDetailVoyage voyage, ArrayList<TicketDetailPassenger> passengers) {
        if (Validate.isEmpty(passengers)) {
            return null;
        }

        ArrayList<Ticket> tickets = new ArrayList<>();

        for (TicketDetailPassenger passenger: passengers) {
            // TextUtils.isEmpty treats null and "" alike, so entries without a QR code are
            // dropped. If no entry has one, the result is an empty list, not null.
            if (TextUtils.isEmpty(passenger.getQrText())) {
                continue;
            }

            // The name is the first name and the surname joined by one space; for example, "Ada"
            // and "Lane" give "Ada Lane".
            tickets.add(new Ticket(pnr, voyage.getTicketClass(),
                    String.format("%s %s", passenger.getFirstName(), passenger.getSurname()),
                    passenger.getCategory(), passenger.getSaloonName(), passenger.getSeatNo(),
                    voyage.getStartDate(), voyage.getDeparturePort(), voyage.getDepartureTime(),
                    voyage.getArrivalPort(), voyage.getArrivalTime(), passenger.getQrText(), voyage.getIsReturn()));
        }

        return tickets;
    }
}
