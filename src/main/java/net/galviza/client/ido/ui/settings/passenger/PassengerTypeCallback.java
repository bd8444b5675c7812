/*
 * Lets a passenger-type picker report the chosen PassengerType to whoever registered the callback.
 */
package net.galviza.client.ido.ui.settings.passenger;

import net.galviza.client.ido.data.model.PassengerType;

public interface PassengerTypeCallback {

    void onSelect(PassengerType passengerType);
}
