/*
 * Stand-in for Realm's io.realm.RealmSchema, written from the app's calls (not the real library):
 * gives the schema of one stored class by its simple name.
 */
package io.realm;

public class RealmSchema {

    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return new RealmObjectSchema(store, className);
    }
}
