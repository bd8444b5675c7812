/*
 * Callback through which a chosen VehicleType is passed on.
 */
package net.galviza.client.ido.ui.settings.vehicle;

import net.galviza.client.ido.data.model.VehicleType;

public interface VehicleTypeCallback {
    void onSelect(VehicleType item);
}
