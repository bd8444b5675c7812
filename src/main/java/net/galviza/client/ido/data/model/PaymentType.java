/*
 * One entry of the server's PaymentType list, identified by code and shown by name.
 */
package net.galviza.client.ido.data.model;

public class PaymentType {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
