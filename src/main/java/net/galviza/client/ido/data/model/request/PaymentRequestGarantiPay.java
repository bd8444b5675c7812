/*
 * Request body whose only field is a fixed payment-method constant, written under the JSON key
 * paymentMethod.
 */
package net.galviza.client.ido.data.model.request;

import com.google.gson.annotations.SerializedName;

public class PaymentRequestGarantiPay{

    @SerializedName("paymentMethod")
    private final String paymentMethod;

    public PaymentRequestGarantiPay() {
        this.paymentMethod = "GARANTI_PAY";
    }


}
