/*
 * Wraps a Balance that Gson fills from the JSON key crmpointbalance, so renaming the field does
 * not change the key it reads.
 */
package net.galviza.client.ido.data.model.response;

import com.google.gson.annotations.SerializedName;

import net.galviza.client.ido.data.model.Balance;

public class MyAccountResponse {

    @SerializedName("crmpointbalance")
    private Balance balance;

    public Balance getBalance() {
        return balance;
    }

}
