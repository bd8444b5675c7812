/*
 * Single-method callback that receives a VehicleType through onChange.
 */
package net.galviza.client.ido.ui.reservation;

import net.galviza.client.ido.data.model.VehicleType;

public interface VehicleCountCallback {
    void onChange(VehicleType item);
}
