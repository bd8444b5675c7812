/*
 * Wraps a single CrmPointBalance, readable only through its getter.
 */
package net.galviza.client.ido.data.model;

public class MyAccount {

    CrmPointBalance crmpointbalance;

    public CrmPointBalance getCrmpointbalance() {
        return crmpointbalance;
    }
}
