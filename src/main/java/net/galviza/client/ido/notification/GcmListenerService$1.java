/*
 * Holds one int slot per BtNotification.Type constant, sized from the enum's values() array when
 * the class loads.
 */
package net.galviza.client.ido.notification;

import net.galviza.api.model.BtNotification;

class GcmListenerService$1 {
    static final int[] $SwitchMap$net$galviza$api$model$BtNotification$Type = new int[BtNotification.Type.values().length];
}
