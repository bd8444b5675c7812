/*
 * Lists payment methods along with a type string and the code of the method to select by default;
 * nothing here checks that this code appears in the list.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.PaymentType;

public class PaymentTypeResponse {

    private String type;

    private String defaultSelectedPayMethodCode;

    private ArrayList<PaymentType> paymentMethods;

    public String getType() {
        return type;
    }

    public String getDefaultSelectedPayMethodCode() {
        return defaultSelectedPayMethodCode;
    }

    public ArrayList<PaymentType> getPaymentMethods() {
        return paymentMethods;
    }

}
