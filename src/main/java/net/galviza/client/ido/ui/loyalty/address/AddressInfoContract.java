/*
 * Declares the two sides of the address screen: a view that renders state and reports
 * connectivity, and a presenter that loads, cascades and saves.
 */
package net.galviza.client.ido.ui.loyalty.address;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.City;
import net.galviza.client.ido.data.model.Country;
import net.galviza.client.ido.data.model.CustomerAddress;
import net.galviza.client.ido.data.model.Town;

interface AddressInfoContract {

    /**
     * In the show methods, index is the item to preselect, and -1 means there is none. showCities
     * and showTowns take a null list to clear a level.
     */
    interface View {

        void showProgress(int msgResId);

        void showError(Throwable t);

        void showErrorDialog(Throwable t);

        void showConnectionError();

        void showConnectionErrorDialog();

        void showAddress(CustomerAddress address);

        void showCountries(ArrayList<Country> data, int index);

        void showCities(ArrayList<City> data, int index);

        void showTowns(ArrayList<Town> data, int index);

        void onComplete();

        void showCityProgress();

        void showTownProgress();

        boolean isConnected();

    }

    /**
     * setCountry and setCity also clear the dependent levels and fetch the next list. getAddress
     * returns the object that save later receives.
     */
    interface Presenter {

        void getAddressInfo();

        void getCities(String code);

        void getTowns(String code);

        void setCountry(Country country);

        void setCity(City city);

        void setTown(Town town);

        void save(CustomerAddress address);

        CustomerAddress getAddress();

    }
}
