/*
 * Stand-in for Realm's io.realm.RealmMigration, written from the app's calls (not the real
 * library). The in-memory store always starts empty at the configured schema version, so no older
 * store ever needs migrating; the interface is kept for the configuration.
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
