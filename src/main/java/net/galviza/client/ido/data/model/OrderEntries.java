/*
 * Holds one order line as a plain mutable record: an entry number, a line type as text, a
 * quantity, a Price total and a VoyageSeating. The constructor sets all five fields at once, and
 * each field has a matching getter and setter; nothing is validated or computed here.
 */
package net.galviza.client.ido.data.model;

public class OrderEntries {

    private int entryNumber;

    private String lineType;

    private int quantity;

    private Price totalPrice;

    private VoyageSeating voyageSeating;

    /**
     * Stores the given Price and VoyageSeating references directly, so later changes made to those
     * objects show through this entry.
     */
    public OrderEntries(int entryNumber, String lineType, int quantity, Price totalPrice, VoyageSeating voyageSeating) {
        this.entryNumber = entryNumber;
        this.lineType = lineType;
        this.quantity = quantity;
        this.totalPrice = totalPrice;
        this.voyageSeating = voyageSeating;
    }

    public int getEntryNumber() {
        return entryNumber;
    }

    public void setEntryNumber(int entryNumber) {
        this.entryNumber = entryNumber;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Price getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Price totalPrice) {
        this.totalPrice = totalPrice;
    }

    public VoyageSeating getVoyageSeating() {
        return voyageSeating;
    }

    public void setVoyageSeating(VoyageSeating voyageSeating) {
        this.voyageSeating = voyageSeating;
    }
}
