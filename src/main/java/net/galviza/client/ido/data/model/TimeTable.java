/*
 * Pairs a date string with that date's voyages. getVoyages returns the stored list itself, not a
 * copy.
 */
package net.galviza.client.ido.data.model;

import java.util.ArrayList;

public class TimeTable {
    private String date;
    private ArrayList<Voyage> voyages;

    public String getDate() {
        return date;
    }

    public ArrayList<Voyage> getVoyages() {
        return voyages;
    }
}
