/*
 * Defines the two sides of the saved-card screen. The presenter loads and deletes cards. The view
 * reports connectivity and displays progress, errors, the card list and the delete confirmation.
 */
package net.galviza.client.ido.ui.settings.card;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Card;

interface SavedCardContract {
    interface View {
        boolean isConnected();
        void showProgress();
        void showConnectionError();
        void showError(Throwable e);
        void showCards(ArrayList<Card> cards);
        void showDeleteDialog(Card card);
    }

    interface Presenter {
        void start();
        void getCards();
        void delete(Card card);
    }
}
