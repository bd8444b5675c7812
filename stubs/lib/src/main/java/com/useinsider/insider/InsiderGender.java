/*
 * Stand-in for the Insider analytics SDK's com.useinsider.insider.InsiderGender, written from the
 * app's calls (not the real library).
 */
package com.useinsider.insider;

public enum InsiderGender {
    MALE,
    FEMALE
}
