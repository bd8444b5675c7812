/*
 * A hook that lets other code ask the passenger dialog to close.
 */
package net.galviza.client.ido.ui.reservation.selection.passenger;

public interface PassengerCallback {
    void onDismiss();
}
