/*
 * Carries a list of stored cards, exposed only through getCards, with no setter and no filtering.
 */
package net.galviza.client.ido.data.model.response;

import java.util.ArrayList;

import net.galviza.client.ido.data.model.Card;

public class SavedCardResponse {

    private ArrayList<Card> cards;

    public ArrayList<Card> getCards() {
        return cards;
    }

}
