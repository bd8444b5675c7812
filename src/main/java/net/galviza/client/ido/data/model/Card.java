/*
 * Describes a saved payment card by name, token, masked number, id and user key. The selected flag
 * is local state, false on creation, and is the only value that can be changed.
 */
package net.galviza.client.ido.data.model;

public class Card {

    private String cardName;
    private String token;
    private String maskedCardNo;
    private String id;
    private String cardUserKey;
    private boolean selected = false;

    public String getCardName() {
        return cardName;
    }

    public String getToken() {
        return token;
    }

    public String getMaskedCardNo() {
        return maskedCardNo;
    }

    public String getId() {
        return id;
    }

    public String getCardUserKey() {
        return cardUserKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
