/*
 * Fixes paymentMethod to "MIL" and stores the mil argument in the MIL field.
 */
package net.galviza.client.ido.data.model.request;

public class PaymentRequestMIL{

    private final String paymentMethod;
    private final String MIL;

    public PaymentRequestMIL(String paymentDetails, String mil) {
        this.paymentMethod = "MIL";
        this.MIL = mil;
    }


}
