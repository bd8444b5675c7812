/*
 * Writes the received cities into the default Realm in one asynchronous transaction.
 */
package net.galviza.client.ido.data.model.response;

import io.realm.Realm;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.City;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class CityResponse {

    private ArrayList<City> cities;

    public ArrayList<City> getCities() {
        return cities;
    }

    /**
     * Returns early on an empty list. It uses copyToRealm, which inserts rather than updates, and
     * it leaves existing City rows in place, unlike the country save, which clears its table
     * first.
     */
    public void save() {
        if (Validate.isEmpty(cities)) return;

        Realm r = Realm.getDefaultInstance();
        r.executeTransactionAsync(realm -> realm.copyToRealm(cities));
        r.close();

        Logger.i("Cities updated");
    }

}
