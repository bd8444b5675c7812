/*
 * Carries a list of carts, exposed only through getCarts, with no setter and no filtering.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Cart;

public class CartResponse {

    private ArrayList<Cart> carts;

    public ArrayList<Cart> getCarts() {
        return carts;
    }

}
