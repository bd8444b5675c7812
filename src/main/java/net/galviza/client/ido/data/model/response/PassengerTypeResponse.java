/*
 * Stores the received passenger types in the default Realm after appending a local pet type.
 */
package net.galviza.client.ido.data.model.response;

import io.realm.Realm;

import java.util.ArrayList;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.R;
import net.galviza.client.ido.data.model.PassengerType;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class PassengerTypeResponse {

    private ArrayList<PassengerType> results;

    public ArrayList<PassengerType> getResults() {
        return results;
    }

    /**
     * Returns early on an empty list, so the pet entry is added only when the list already holds
     * types. Each call appends one more pet entry to the list. Every item is then inserted or
     * replaced by primary key in an asynchronous transaction.
     */
    public void save() {
        if (Validate.isEmpty(results)) return;

        // additional data
        results.add(new PassengerType(
                IdoApp.getContext().getString(R.string.pet), "PET"));

        Realm r = Realm.getDefaultInstance();
        r.executeTransactionAsync(realm -> {
            for (PassengerType p : results)
                realm.copyToRealmOrUpdate(p);
        });
        r.close();

        Logger.i("PassengerTypes updated");
    }

}
