/*
 * Answer of users/{userId}/is-order-completed/{cartId}: whether the GarantiPay order went through.
 */
package net.galviza.client.ido.data.model;

public class ResponseIsOrderCompleted {

    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
