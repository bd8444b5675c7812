/*
 * Holds a named set of banner slides and stores the slides in the default Realm.
 */
package net.galviza.client.ido.data.model.response;

import io.realm.Realm;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Banner;
import net.galviza.support.component.logger.Logger;
import net.galviza.support.util.Validate;

public class SliderResponse {

    private String name;

    private ArrayList<Banner> slides;

    public String getName() {
        return name;
    }

    public ArrayList<Banner> getSlides() {
        return slides;
    }

    /**
     * Skips an empty list. Otherwise it inserts or replaces all banners by primary key in one
     * asynchronous call. The name is not stored, and the log line runs as soon as the transaction
     * is queued.
     */
    public void save() {
        if (Validate.isEmpty(slides)) return;

        Realm r = Realm.getDefaultInstance();
        r.executeTransactionAsync(realm -> realm.copyToRealmOrUpdate(slides));
        r.close();

        Logger.i("Banners updated");
    }

}
