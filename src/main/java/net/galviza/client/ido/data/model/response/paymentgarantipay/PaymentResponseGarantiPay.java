/*
 * Gson-mapped payment reply holding a type, an extras block of key/value entries, a redirect URL
 * and a 3-D Secure flag. getGarantiPayBundle turns the extras into an Android Bundle of strings.
 */
package net.galviza.client.ido.data.model.response.paymentgarantipay;

import android.os.Bundle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResponseGarantiPay {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("extras")
    @Expose
    private PaymentResponseGarantiPayExtras extras;
    @SerializedName("redirectUrl")
    @Expose
    private String redirectUrl;
    @SerializedName("threeDSecure")
    @Expose
    private boolean threeDSecure;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PaymentResponseGarantiPayExtras getExtras() {
        return extras;
    }

    public void setExtras(PaymentResponseGarantiPayExtras extras) {
        this.extras = extras;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean isThreeDSecure() {
        return threeDSecure;
    }

    public void setThreeDSecure(boolean threeDSecure) {
        this.threeDSecure = threeDSecure;
    }

    /**
     * Builds a new Bundle on each call and returns it empty when extras or its entry list is null.
     * The "gpid" key is renamed on the entry object itself, so the extras list is changed and
     * later calls already see "garantiPayId". If two entries share a key, the later one overwrites
     * the earlier in the Bundle. Example: entries gpid=7 and x=1 give {garantiPayId=7, x=1}.
     */
    public Bundle getGarantiPayBundle(){

        Bundle bundle = new Bundle();
        if(extras != null && extras.getEntry() != null) {
            for (int i = 0; i < extras.getEntry().size(); i++) {
                PaymentResponseGarantiPayEntry entry = extras.getEntry().get(i);
                // Each entry must have a non-null key here, since equals is called on it.
                if(entry.getKey().equals("gpid")){
                    entry.setKey("garantiPayId");
                }
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }
}
