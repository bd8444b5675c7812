/*
 * Carries yes/no rights for four ticket actions (changing the ticket class, changing the voyage,
 * printing, and returning the ticket), each given separately for the departure leg and the return
 * leg. Gson fills each field from a JSON key spelled the same as the field name. Plain getters and
 * setters expose the eight flags without adding defaults or checks.
 */
package net.galviza.client.ido.data.model.response;

import com.google.gson.annotations.SerializedName;

public class TicketActionsRightsResponse {

    /**
     * These are wrapper Boolean fields, so each stays null when its key is missing from the JSON.
     * Unboxing a getter's result straight into a boolean would then throw, so comparing with
     * Boolean.TRUE handles all three states.
     */
    @SerializedName("changeTicketClassDeparture")
    private Boolean changeTicketClassDeparture;
    @SerializedName("changeTicketClassReturn")
    private Boolean changeTicketClassReturn;
    @SerializedName("changeVoyageDeparture")
    private Boolean changeVoyageDeparture;
    @SerializedName("changeVoyageReturn")
    private Boolean changeVoyageReturn;
    @SerializedName("printTicketDeparture")
    private Boolean printTicketDeparture;
    @SerializedName("printTicketReturn")
    private Boolean printTicketReturn;
    /**
     * As with the pairs above, the Departure or Return suffix names the leg that the return-ticket
     * right applies to.
     */
    @SerializedName("returnTicketDeparture")
    private Boolean returnTicketDeparture;
    @SerializedName("returnTicketReturn")
    private Boolean returnTicketReturn;

    /**
     * Each getter returns null, true or false exactly as it was received or set.
     */
    public Boolean getChangeTicketClassDeparture() {
        return changeTicketClassDeparture;
    }

    public void setChangeTicketClassDeparture(Boolean changeTicketClassDeparture) {
        this.changeTicketClassDeparture = changeTicketClassDeparture;
    }

    public Boolean getChangeTicketClassReturn() {
        return changeTicketClassReturn;
    }

    public void setChangeTicketClassReturn(Boolean changeTicketClassReturn) {
        this.changeTicketClassReturn = changeTicketClassReturn;
    }

    public Boolean getChangeVoyageDeparture() {
        return changeVoyageDeparture;
    }

    public void setChangeVoyageDeparture(Boolean changeVoyageDeparture) {
        this.changeVoyageDeparture = changeVoyageDeparture;
    }

    public Boolean getChangeVoyageReturn() {
        return changeVoyageReturn;
    }

    public void setChangeVoyageReturn(Boolean changeVoyageReturn) {
        this.changeVoyageReturn = changeVoyageReturn;
    }

    public Boolean getPrintTicketDeparture() {
        return printTicketDeparture;
    }

    public void setPrintTicketDeparture(Boolean printTicketDeparture) {
        this.printTicketDeparture = printTicketDeparture;
    }

    public Boolean getPrintTicketReturn() {
        return printTicketReturn;
    }

    public void setPrintTicketReturn(Boolean printTicketReturn) {
        this.printTicketReturn = printTicketReturn;
    }

    public Boolean getReturnTicketDeparture() {
        return returnTicketDeparture;
    }

    public void setReturnTicketDeparture(Boolean returnTicketDeparture) {
        this.returnTicketDeparture = returnTicketDeparture;
    }

    public Boolean getReturnTicketReturn() {
        return returnTicketReturn;
    }

    public void setReturnTicketReturn(Boolean returnTicketReturn) {
        this.returnTicketReturn = returnTicketReturn;
    }
}
