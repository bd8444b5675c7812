/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.InsiderProduct, written from the
 * app's calls (not the real library): the product data of a reported purchase.
 */
package com.useinsider.insider;

public class InsiderProduct {

    private final String productID;
    private final String name;
    private final String[] taxonomy;
    private final String imageURL;
    private final double price;
    private final String currency;

    InsiderProduct(String productID, String name, String[] taxonomy, String imageURL, double price, String currency) {
        this.productID = productID;
        this.name = name;
        this.taxonomy = taxonomy;
        this.imageURL = imageURL;
        this.price = price;
        this.currency = currency;
    }
}
