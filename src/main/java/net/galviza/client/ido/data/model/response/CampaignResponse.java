/*
 * Stores the received campaigns in the default Realm, tagging each one with whether it is a user
 * campaign before writing it.
 */
package net.galviza.client.ido.data.model.response;

import io.realm.Realm;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Campaign;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class CampaignResponse {

    private ArrayList<Campaign> campaigns;

    public ArrayList<Campaign> getCampaigns() {
        return campaigns;
    }

    /**
     * Does nothing when the list is empty. Otherwise it sets the flag on every campaign and
     * inserts or replaces each one by primary key in an asynchronous transaction. The log line
     * runs as soon as the transaction is queued, not when it finishes.
     */
    public void save(boolean isUserCampaign) {
        if (Validate.isEmpty(campaigns)) return;

        Realm r = Realm.getDefaultInstance();
        r.executeTransactionAsync(realm -> {
            for (Campaign c : campaigns) {
                c.setUserCampaign(isUserCampaign);
                realm.copyToRealmOrUpdate(c);
            }
        });
        r.close();

        Logger.i((isUserCampaign ? "User " : "") + "Campaigns updated");
    }

}
