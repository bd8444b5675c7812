/*
 * Holds vehicle brands from a response and tidies the list in place.
 */
package net.galviza.client.ido.data.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.ListIterator;

import net.galviza.client.ido.data.model.VehicleBrand;
import net.galviza.support.util.Validate;

public class VehicleBrandResponse {

    private ArrayList<VehicleBrand> vehicleBrands;

    public ArrayList<VehicleBrand> getVehicleBrands() {
        return vehicleBrands;
    }

    /**
     * Copies each brand's code into its abbreviation, then drops brands whose name is null or
     * empty. Removal goes through the ListIterator, so the walk stays valid. Example: brands named
     * "Ford" and "" leave only "Ford". An empty list is left as it is.
     */
    public void validate(){
        if (Validate.isEmpty(vehicleBrands)){
            return;
        }

        ListIterator<VehicleBrand> iterator = vehicleBrands.listIterator();
        while (iterator.hasNext()){
            VehicleBrand brand = iterator.next();
            brand.setAbbr(brand.getCode());
            if (TextUtils.isEmpty(brand.getName())){
                iterator.remove();
            }
        }
    }
}
