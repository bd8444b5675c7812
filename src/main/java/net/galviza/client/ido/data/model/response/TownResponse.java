/*
 * Holds a list of towns from a response and can store them in the default Realm.
 */
package net.galviza.client.ido.data.model.response;

import io.realm.Realm;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Town;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class TownResponse {

    private ArrayList<Town> towns;

    public ArrayList<Town> getTowns() {
        return towns;
    }

    /**
     * Does nothing for an empty list. Otherwise it queues an async transaction that inserts each
     * town, or updates it by primary key. It then closes this instance and logs right after
     * queuing, not after the write ends.
     */
    public void save(){
        if (Validate.isEmpty(towns)){
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(realm1 -> realm1.copyToRealmOrUpdate(towns));
        realm.close();
        Logger.i("Towns updated");
    }
}
