/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.InsiderEvent, written from the
 * app's calls (not the real library): an event the app names and fills; build sends nothing.
 */
package com.useinsider.insider;

public class InsiderEvent {

    InsiderEvent(String name) {
    }

    public InsiderEvent addParameterWithString(String key, String value) {
        return this;
    }

    /** Reports the event: nothing is sent anywhere. */
    public void build() {
    }
}
