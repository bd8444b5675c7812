/*
 * Defines the event payloads passed between screens: each nested class is a small immutable
 * message whose fields are set once in its constructor and read back through getters. The classes
 * with no fields act as markers, so the event type alone carries the meaning. Several events tag
 * their payload with a Selection value. The passenger and vehicle selection events come in two
 * shapes, a full list or a single type, with the unused field left null, so a receiver must check
 * which getter returned a value before using it.
 */
package net.galviza.client.ido.ui;

import java.util.ArrayList;
import java.util.Date;

import net.galviza.client.ido.Constants.Selection;
import net.galviza.client.ido.data.model.Card;
import net.galviza.client.ido.data.model.Location;
import net.galviza.client.ido.data.model.Passenger;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.client.ido.data.model.Port;
import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.client.ido.data.model.Voyage;
import net.galviza.client.ido.data.model.response.BrowserData;

public interface Event {

    /**
     * Carries no data; receivers react to the event type alone.
     */
    class OnLogoutChanged {
    }

    /**
     * Another payload-free marker.
     */
    class OnSessionStateChanged {
    }

    /**
     * A picked location, tagged with a Selection and whether it is for the departure side.
     */
    class OnLocationSelected {
        private final Location location;
        private final Selection selection;
        private final boolean isDeparture;

        public OnLocationSelected(Location location, Selection selection, boolean isDeparture) {
            this.location = location;
            this.selection = selection;
            this.isDeparture = isDeparture;
        }

        public Location getLocation() {
            return location;
        }

        public Selection getSelection() {
            return selection;
        }

        public boolean isDeparture() {
            return isDeparture;
        }
    }

    /**
     * Holds only the picked item's position, so the receiver must read it against the same list
     * the position came from.
     */
    class OnSearchLocationSelected {
        private final int position;
        private final boolean isDeparture;

        public OnSearchLocationSelected(int position, boolean isDeparture) {
            this.position = position;
            this.isDeparture = isDeparture;
        }

        public int getPosition() {
            return position;
        }

        public boolean isDeparture() {
            return isDeparture;
        }
    }

    /**
     * Like OnDateChanged but with an extra owner string sent alongside the date and Selection.
     */
    class OnDateSelected {
        private final Date date;
        private final Selection selection;
        private final String owner;

        public OnDateSelected(Date date, Selection selection, String owner) {
            this.date = date;
            this.selection = selection;
            this.owner = owner;
        }

        public Date getDate() {
            return date;
        }

        public Selection getSelection() {
            return selection;
        }

        public String getOwner() {
            return owner;
        }
    }

    /**
     * Only date and Selection, without the owner that OnDateSelected carries.
     */
    class OnDateChanged {
        private final Date date;
        private final Selection selection;

        public OnDateChanged(Date date, Selection selection) {
            this.date = date;
            this.selection = selection;
        }

        public Date getDate() {
            return date;
        }

        public Selection getSelection() {
            return selection;
        }
    }

    /**
     * Holds only the voyage; OnQuotaSelected pairs a voyage with a Selection.
     */
    class OnVoyageSelected {
        private final Voyage voyage;

        public OnVoyageSelected(Voyage voyage) {
            this.voyage = voyage;
        }

        public Voyage getVoyage() {
            return voyage;
        }
    }

    class OnQuotaSelected {
        private final Voyage voyage;
        private final Selection selection;

        public OnQuotaSelected(Voyage voyage, Selection selection) {
            this.voyage = voyage;
            this.selection = selection;
        }

        public Voyage getVoyage() {
            return voyage;
        }

        public Selection getSelection() {
            return selection;
        }
    }

    /**
     * Field-less marker, like OnLogoutChanged.
     */
    class OnQuotaInvalidated {}

    class OnFavoriteChanged {
        private final Port port;

        public OnFavoriteChanged(Port port) {
            this.port = port;
        }

        public Port getPort() {
            return port;
        }
    }

    /**
     * Carries the Card object itself; the reference is final but the Card it points to is stored
     * as passed, not copied.
     */
    class OnCardDeleted {
        private final Card card;

        public OnCardDeleted(Card card) {
            this.card = card;
        }

        public Card getCard() {
            return card;
        }
    }

    class OnPassengerCreated {
        private final Passenger passenger;

        public OnPassengerCreated(Passenger passenger) {
            this.passenger = passenger;
        }

        public Passenger getPassenger() {
            return passenger;
        }
    }

    class OnPassengerDeleted {
        private final Passenger passenger;

        public OnPassengerDeleted(Passenger passenger) {
            this.passenger = passenger;
        }

        public Passenger getPassenger() {
            return passenger;
        }
    }

    /**
     * Each constructor sets either the PassengerType list or the single passengerType and leaves
     * the other null, so receivers check which getter returned a value.
     */
    class OnPassengerSelected {
        private final ArrayList<PassengerType> passengers;
        private final Selection selection;
        private final PassengerType passengerType;

        public OnPassengerSelected(ArrayList<PassengerType> passengers, Selection selection) {
            this.passengers = passengers;
            this.selection = selection;
            // Final fields must be assigned in every constructor, so the unused one is set to null
            // explicitly.
            passengerType = null;
        }

        public OnPassengerSelected(PassengerType passengerType, Selection selection) {
            this.passengerType = passengerType;
            this.selection = selection;
            passengers = null;
        }

        public ArrayList<PassengerType> getPassengers() {
            return passengers;
        }

        public Selection getSelection() {
            return selection;
        }

        /**
         * Null when the event was built from a PassengerType list.
         */
        public PassengerType getPassengerType() {
            return passengerType;
        }
    }

    /**
     * Carries one Passenger exactly as the sender passed it; nothing here checks for null.
     */
    class OnPassengersRequested {
        private final Passenger passenger;

        public OnPassengersRequested(Passenger passenger) {
            this.passenger = passenger;
        }

        public Passenger getPassenger() {
            return passenger;
        }
    }

    class OnVehicleCreated {
        private final Vehicle vehicle;

        public OnVehicleCreated(Vehicle vehicle) {
            this.vehicle = vehicle;
        }

        public Vehicle getVehicle() {
            return vehicle;
        }
    }

    class OnVehicleDeleted {
        private final Vehicle vehicle;

        public OnVehicleDeleted(Vehicle vehicle) {
            this.vehicle = vehicle;
        }

        public Vehicle getVehicle() {
            return vehicle;
        }
    }

    /**
     * Same two-shape design as OnPassengerSelected: a VehicleType list or one VehicleType, with
     * the other field null.
     */
    class OnVehicleSelected {
        private final ArrayList<VehicleType> vehicles;
        private final Selection selection;
        private final VehicleType vehicleType;

        public OnVehicleSelected(ArrayList<VehicleType> vehicles, Selection selection) {
            this.vehicles = vehicles;
            this.selection = selection;
            vehicleType = null;
        }

        public OnVehicleSelected(VehicleType vehicleType, Selection selection) {
            this.vehicleType = vehicleType;
            this.selection = selection;
            vehicles = null;
        }

        /**
         * Null when the event was built from a single VehicleType.
         */
        public ArrayList<VehicleType> getVehicles() {
            return vehicles;
        }

        public Selection getSelection() {
            return selection;
        }

        public VehicleType getVehicleType() {
            return vehicleType;
        }
    }

    /**
     * Vehicle counterpart of OnPassengersRequested, holding a single Vehicle.
     */
    class OnVehiclesRequested {
        private final Vehicle vehicle;

        public OnVehiclesRequested(Vehicle vehicle) {
            this.vehicle = vehicle;
        }

        public Vehicle getVehicle() {
            return vehicle;
        }
    }

    /**
     * Pairs an int action code with optional BrowserData.
     */
    class OnBrowserAction {
        private final BrowserData data;
        private final int action;

        public OnBrowserAction(int action) {
            // data is final, so it must be given a value here; null marks an action sent without
            // data.
            data = null;
            this.action = action;
        }

        public OnBrowserAction(int action, BrowserData data) {
            this.data = data;
            this.action = action;
        }

        /**
         * Returns null for events built with only an action code.
         */
        public BrowserData getData() {
            return data;
        }

        public int getAction() {
            return action;
        }
    }


}
