/*
 * Replaces the stored country list in the default Realm with the received one.
 */
package net.galviza.client.ido.data.model.response;

import io.realm.Realm;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Country;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class CountryResponse {

    private ArrayList<Country> countries;

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public void save() {
        if (Validate.isEmpty(countries)) return;

        Realm r = Realm.getDefaultInstance();
        // Deleting every Country row and inserting the new list inside one transaction leaves the
        // table matching the response exactly, with no stale countries left over.
        r.executeTransactionAsync(realm -> {
            realm.delete(Country.class);
            realm.copyToRealm(countries);
        });
        r.close();

        Logger.i("Countries updated");
    }

}
