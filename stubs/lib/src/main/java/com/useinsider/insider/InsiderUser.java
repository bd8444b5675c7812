/*
 * Stand-in for the Insider analytics SDK's current-user object (com.useinsider.insider), written
 * from the app's calls (not the real library): keeps the login identifiers and the profile
 * attributes it is given; logout forgets both.
 */
package com.useinsider.insider;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class InsiderUser {

    private final Map<String, String> identifiers = new LinkedHashMap<>();
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    InsiderUser() {
    }

    public synchronized void login(InsiderIdentifiers insiderIdentifiers) {
        identifiers.putAll(insiderIdentifiers.getIdentifiers());
    }

    public synchronized void logout() {
        identifiers.clear();
        attributes.clear();
    }

    public void setName(String name) {
        put("name", name);
    }

    public void setSurname(String surname) {
        put("surname", surname);
    }

    public void setGender(InsiderGender gender) {
        put("gender", gender);
    }

    public void setBirthday(Date birthday) {
        put("birthday", birthday);
    }

    public void setLanguage(String language) {
        put("language", language);
    }

    public void setPushOptin(boolean pushOptin) {
        put("push_optin", pushOptin);
    }

    public void setEmailOptin(boolean emailOptin) {
        put("email_optin", emailOptin);
    }

    private synchronized void put(String key, Object value) {
        attributes.put(key, value);
    }
}
