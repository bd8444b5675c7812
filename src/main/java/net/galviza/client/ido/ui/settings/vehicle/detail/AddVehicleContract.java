/*
 * Declares the two sides of the add-vehicle screen. Through View the presenter fills form fields,
 * supplies type data and reports completion; through Presenter the activity drives edits, the type
 * lookup and saving.
 */
package net.galviza.client.ido.ui.settings.vehicle.detail;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Vehicle;
import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.client.ido.data.model.VehicleType;

interface AddVehicleContract {

    interface View {
        void showProgress();

        void setTypeEnabled(boolean b);

        void showTypeProgress();

        void showBrandProgress();

        void setBrands(VehicleType data);

        void setPlate(String plate);

        void setBrand(String brand);

        void setHasLpg(boolean lpg);

        boolean isValid();

        void onSaveComplete();
    }

    interface Presenter {
        void setType(VehicleType item);

        void setVehicle(Vehicle item);

        Vehicle getVehicle();

        ArrayList<VehicleBrand> getBrands(VehicleType data);

        void getVehicleTypes(Vehicle data);

        /**
         * An empty oldPlate means insert; otherwise the records with that plate are replaced.
         */
        void save(Vehicle data, String oldPlate);
    }
}
