/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.InsiderIdentifiers, written from
 * the app's calls (not the real library): the identifiers a user logs in with.
 */
package com.useinsider.insider;

import java.util.LinkedHashMap;
import java.util.Map;

public class InsiderIdentifiers {

    private final Map<String, String> identifiers = new LinkedHashMap<>();

    public InsiderIdentifiers addEmail(String email) {
        identifiers.put("email", email);
        return this;
    }

    public InsiderIdentifiers addUserID(String userID) {
        identifiers.put("uuid", userID);
        return this;
    }

    Map<String, String> getIdentifiers() {
        return identifiers;
    }
}
