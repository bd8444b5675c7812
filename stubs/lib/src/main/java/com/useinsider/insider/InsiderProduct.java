/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.InsiderProduct, written from the
 * app's calls (not the real library): the product of a reported purchase; nothing is kept.
 */
package com.useinsider.insider;

public class InsiderProduct {

    InsiderProduct(String productID, String name, String[] taxonomy, String imageURL, double price, String currency) {
    }
}
