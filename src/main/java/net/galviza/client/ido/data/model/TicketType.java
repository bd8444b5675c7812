/*
 * One entry of the server's TicketType list, identified by code and shown by name.
 */
package net.galviza.client.ido.data.model;

public class TicketType {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
