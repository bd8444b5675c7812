/*
 * Declares the saved vehicle screen's split. The presenter loads vehicles and vehicle types,
 * tracks a vehicle with its type and brand, and deletes. The view shows progress, errors, the
 * list, type choices and a delete confirmation.
 */
package net.galviza.client.ido.ui.settings.vehicle;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.client.ido.data.model.VehicleType;

interface SavedVehicleContract {
    interface View {

        void showProgress();

        void showError(Throwable error);

        void showVehicles(ArrayList<Vehicle> vehicles);

        void showDeleteDialog(Vehicle vehicle);

        void showVehicleTypes(ArrayList<VehicleType> types);
    }

    interface Presenter {
        void start();

        void getVehicleTypes();

        void validate(ArrayList<VehicleType> types);

        Vehicle getVehicle();

        void setVehicle(Vehicle vehicle);

        void setType(VehicleType type);

        void getVehicles();

        void setBrand(VehicleBrand brand);

        void delete(Vehicle vehicle);
    }
}
