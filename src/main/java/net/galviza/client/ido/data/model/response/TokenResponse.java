/*
 * Holds a token reply in which the JSON keys access_token and token_type fill token and type,
 * while scope keeps its own name.
 */
package net.galviza.client.ido.data.model.response;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("access_token")
    private String token;
    @SerializedName("token_type")
    private String type;
    private String scope;

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
