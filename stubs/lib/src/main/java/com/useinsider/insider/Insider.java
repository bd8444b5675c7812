/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.Insider, written from the app's
 * calls (not the real library). Nothing is sent anywhere: the events, purchases and the current
 * user's identifiers and attributes are only kept in memory.
 */
package com.useinsider.insider;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public enum Insider {

    Instance;

    private String partnerName;
    private final List<InsiderEvent> events = new ArrayList<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private InsiderUser currentUser = new InsiderUser();

    /** Starts a fresh session: what earlier sessions recorded is dropped. */
    public synchronized void init(Application application, String partnerName) {
        this.partnerName = partnerName;
        events.clear();
        purchases.clear();
        currentUser = new InsiderUser();
    }

    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    synchronized void record(InsiderEvent event) {
        events.add(event);
    }

    public synchronized InsiderUser getCurrentUser() {
        return currentUser;
    }

    public InsiderProduct createNewProduct(String productID, String name, String[] taxonomy, String imageURL,
                                           double price, String currency) {
        return new InsiderProduct(productID, name, taxonomy, imageURL, price, currency);
    }

    public synchronized void itemPurchased(String saleID, InsiderProduct product) {
        purchases.add(new Purchase(saleID, product));
    }

    public synchronized String getPartnerName() {
        return partnerName;
    }

    public synchronized List<InsiderEvent> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<Purchase> getPurchases() {
        return new ArrayList<>(purchases);
    }

    public static final class Purchase {

        public final String saleID;
        public final InsiderProduct product;

        Purchase(String saleID, InsiderProduct product) {
            this.saleID = saleID;
            this.product = product;
        }
    }
}
