/*
 * Defines the screen's two halves: the view methods the presenter calls to show progress, data,
 * errors and logout, and the presenter's load and logout actions.
 */
package net.galviza.client.ido.ui.loyalty;

import net.galviza.client.ido.data.model.Customer;
import net.galviza.client.ido.data.model.MyAccount;

interface LoyaltyContract {

    interface View {

        void showProgress();

        void showLoyalty(Customer customer, MyAccount myAccount);

        void showConnectionError();

        void showError(Throwable e);

        boolean isConnected();

        void onLogoutComplete();
    }

    interface Presenter {

        void getLoyalty();

        void logout();
    }
}
