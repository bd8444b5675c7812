/*
 * Immutable pair of a default payment-method company id and channel string, both stored unchanged
 * from the constructor.
 */
package net.galviza.client.ido.data.model.request;

public class PaymentMethodsRequest {

    private final String defaultPayMethodCompanyID;
    private final String defaultPayMethodChannel;

    public PaymentMethodsRequest(String defaultPayMethodCompanyID, String defaultPayMethodChannel) {
        this.defaultPayMethodCompanyID = defaultPayMethodCompanyID;
        this.defaultPayMethodChannel = defaultPayMethodChannel;
    }
}
