/*
 * Holds vehicle types from a response and replaces the stored set in the default Realm with them.
 */
package net.galviza.client.ido.data.model.response;

import io.realm.Realm;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.VehicleType;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class VehicleTypeResponse {

    private ArrayList<VehicleType> results;

    public ArrayList<VehicleType> getResults() {
        return results;
    }

    /**
     * Skips an empty list, so existing rows stay. Otherwise it deletes every stored VehicleType
     * and then copies in the results within one synchronous transaction. The table ends up holding
     * only this response's types, and a thrown error cancels both steps together.
     */
    public void save(){
        if (Validate.isEmpty(results)){
            return;
        }

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(VehicleType.class);
                realm.copyToRealmOrUpdate(results);
            }
        });
        realm.close();
        Logger.i("VehicleTypes updated");
    }
}
