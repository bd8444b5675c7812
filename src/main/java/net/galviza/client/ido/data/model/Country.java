/*
 * Realm-stored country identified by code. equals compares only codes, so two countries with null
 * codes are equal. toString returns the name, which is null for a country built from a code alone.
 */
package net.galviza.client.ido.data.model;

import io.realm.RealmObject;

public class Country extends RealmObject {

    private String code;
    private String name;

    public Country(){ }

    public Country(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Country country = (Country) o;
        return code != null ? code.equals(country.code) : country.code == null;
    }

    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
