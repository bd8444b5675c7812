/*
 * Gson wrapper around the JSON "entry" array; the list stays null when the array is absent, and
 * getGarantiPayBundle checks for that before reading it.
 */
package net.galviza.client.ido.data.model.response.paymentgarantipay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PaymentResponseGarantiPayExtras {

    @SerializedName("entry")
    @Expose
    private ArrayList<PaymentResponseGarantiPayEntry> entry = null;

    public ArrayList<PaymentResponseGarantiPayEntry> getEntry() {
        return entry;
    }

    public void setEntry(ArrayList<PaymentResponseGarantiPayEntry> entry) {
        this.entry = entry;
    }
}
