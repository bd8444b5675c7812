/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.Insider, written from the app's
 * calls (not the real library). Nothing is sent anywhere: events, purchases and the current user's
 * details are taken and dropped.
 */
package com.useinsider.insider;

import android.app.Application;

public enum Insider {

    Instance;

    private InsiderUser currentUser = new InsiderUser();

    /** Starts a fresh session with a new current user. */
    public synchronized void init(Application application, String partnerName) {
        currentUser = new InsiderUser();
    }

    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    public synchronized InsiderUser getCurrentUser() {
        return currentUser;
    }

    public InsiderProduct createNewProduct(String productID, String name, String[] taxonomy, String imageURL,
                                           double price, String currency) {
        return new InsiderProduct(productID, name, taxonomy, imageURL, price, currency);
    }

    public void itemPurchased(String saleID, InsiderProduct product) {
    }
}
