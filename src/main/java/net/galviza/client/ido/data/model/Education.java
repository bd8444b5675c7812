/*
 * Realm-persisted code/name pair whose identity is its primary-key code: equals and hashCode
 * compare only code, and toString yields the name, so displayed lists show names while lookups
 * match by code.
 */
package net.galviza.client.ido.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Education extends RealmObject {

    @PrimaryKey
    private String code;
    private String name;

    /**
     * Realm needs this no-argument constructor to create managed instances.
     */
    public Education() {
    }
    public Education(String code) {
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

        Education education = (Education) o;

        return code != null ? code.equals(education.code) : education.code == null;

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
