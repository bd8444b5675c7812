/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.InsiderIdentifiers, written from
 * the app's calls (not the real library): the identifiers a user logs in with; nothing is kept.
 */
package com.useinsider.insider;

public class InsiderIdentifiers {

    public InsiderIdentifiers addEmail(String email) {
        return this;
    }

    public InsiderIdentifiers addUserID(String userID) {
        return this;
    }
}
