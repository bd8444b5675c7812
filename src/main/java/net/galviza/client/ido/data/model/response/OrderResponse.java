/*
 * Carries a list of orders, exposed only through getOrders, with no setter and no filtering.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Order;

public class OrderResponse {

    private ArrayList<Order> orders;

    public ArrayList<Order> getOrders() {
        return orders;
    }

}
