/*
 * Town stored in Realm, keyed by its required code and carrying a display name.
 */
package net.galviza.client.ido.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Town extends RealmObject {
    @PrimaryKey
    @Required
    private String code;
    private String name;

    public Town() {
    }

    /**
     * Sets only the key and leaves name null. That is enough for equals and hashCode, which look
     * only at code.
     */
    public Town(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares code alone, so two towns with the same code but different names are equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Town town = (Town) o;

        return code != null ? code.equals(town.code) : town.code == null;
    }

    @Override public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }

    /**
     * Returns the name, which is null when only the code was set.
     */
    @Override public String toString() {
        return name;
    }
}
