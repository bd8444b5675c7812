/*
 * Realm-stored city identified by code: equals compares codes only, and toString shows the name.
 * The code-only constructor builds a probe that equals a loaded city with the same code, even
 * though its name is null.
 */
package net.galviza.client.ido.data.model;

import io.realm.RealmObject;

public class City extends RealmObject {

    private String code;
    private String name;

    public City(){ }

    public City(String code) {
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
        City city = (City) o;
        return code != null ? code.equals(city.code) : city.code == null;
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
