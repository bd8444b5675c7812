/*
 * Stand-in for Realm's io.realm.DynamicRealm, written from the app's calls (not the real library):
 * the view of a store that a RealmMigration is given, reaching objects by class name.
 */
package io.realm;

public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return new RealmSchema(store);
    }
}
