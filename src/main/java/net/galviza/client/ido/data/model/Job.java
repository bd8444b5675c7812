/*
 * Realm-persisted code/name pair keyed on code: equals and hashCode use code only, and toString
 * returns the name, so displays show names while comparisons go by code.
 */
package net.galviza.client.ido.data.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Job extends RealmObject {

    @PrimaryKey
    private String code;
    private String name;

    /**
     * Realm needs this no-argument constructor to build managed instances.
     */
    public Job() {
    }

    public Job(String code) {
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

        Job job = (Job) o;

        return code != null ? code.equals(job.code) : job.code == null;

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
