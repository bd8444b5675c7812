/*
 * Builds price request parts for a departure leg and a return leg. Each part wraps the leg's
 * availability data and gets the given list of dates.
 */
package net.galviza.client.ido.data.model.request;

import java.util.ArrayList;
import java.util.Date;

public class TicketPriceRequest {

    private VoyagePriceRequest departureVoyage;
    private VoyagePriceRequest returnVoyage;

    public TicketPriceRequest(VoyageRequest departureVoyage, VoyageRequest returnVoyage, ArrayList<Date> dates) {
        // A null leg leaves its field null, so a one-way request has only departureVoyage.
        if (departureVoyage != null) {
            this.departureVoyage = new VoyagePriceRequest(departureVoyage.toAvailability());
            this.departureVoyage.datesList = new ArrayList<>();
            this.departureVoyage.datesList = dates;
        }
        if (returnVoyage != null) {
            // Both legs end up holding the same dates list object, so a change to it shows in
            // both.
            this.returnVoyage = new VoyagePriceRequest(returnVoyage.toAvailability());
            this.returnVoyage.datesList = new ArrayList<>();
            this.returnVoyage.datesList = dates;
        }

    }
}
