/*
 * Stand-in for the Insider analytics SDK's current-user object (com.useinsider.insider), written
 * from the app's calls (not the real library): takes the login and the profile attributes and
 * sends nothing.
 */
package com.useinsider.insider;

import java.util.Date;

public class InsiderUser {

    InsiderUser() {
    }

    public void login(InsiderIdentifiers insiderIdentifiers) {
    }

    public void logout() {
    }

    public void setName(String name) {
    }

    public void setSurname(String surname) {
    }

    public void setGender(InsiderGender gender) {
    }

    public void setBirthday(Date birthday) {
    }

    public void setLanguage(String language) {
    }

    public void setPushOptin(boolean pushOptin) {
    }

    public void setEmailOptin(boolean emailOptin) {
    }
}
