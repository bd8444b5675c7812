/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.InsiderEvent, written from the
 * app's calls (not the real library): a named event with string parameters; build sends nothing.
 */
package com.useinsider.insider;

import java.util.LinkedHashMap;
import java.util.Map;

public class InsiderEvent {

    private final String name;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    InsiderEvent(String name) {
        this.name = name;
    }

    public InsiderEvent addParameterWithString(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    /** Reports the event: nothing is sent anywhere. */
    public void build() {
    }
}
