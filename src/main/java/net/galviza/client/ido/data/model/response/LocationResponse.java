/*
 * Holds port locations with an optional error string, filters three ports out whenever the list is
 * read, and stores each location's port in the default Realm.
 */
package net.galviza.client.ido.data.model.response;

import android.text.TextUtils;

import io.realm.Realm;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Location;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class LocationResponse {

    private String error;

    private ArrayList<Location> results;

    public String getError() {
        return error;
    }

    /**
     * Each call filters the field itself, ignoring case. Decrementing i after a removal rechecks
     * the element that shifted into that slot. For [Hatay, Girne, Izmir], both leading entries go
     * and Izmir stays.
     */
    public ArrayList<Location> getResults() {
        // Hatay, Girne and Magusa ports are removed from the list
        for (int i = 0; i < results.size(); i++) {
            String name = results.get(i).getPort().getName();
            if (name.equalsIgnoreCase("Hatay") || name.equalsIgnoreCase("Girne") || name.equalsIgnoreCase("Magusa")) {
                results.remove(i);
                i--;
            }
        }
        return results;
    }

    /**
     * An error counts only when the string is non-null and non-empty.
     */
    public boolean hasError() {
        return !TextUtils.isEmpty(error);
    }

    /**
     * Reads the field directly, so the three ports are left out of storage only if getResults ran
     * first. Only each Location's port is written, inserted or replaced by primary key.
     */
    public void save() {
        if (Validate.isEmpty(results)) return;

        Realm r = Realm.getDefaultInstance();
        r.executeTransactionAsync(realm -> {
            for (Location l : results)
                realm.copyToRealmOrUpdate(l.getPort());
        });
        r.close();

        Logger.i("Ports updated");
    }

}
