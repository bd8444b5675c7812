/*
 * Stand-in for Realm's io.realm.RealmConfiguration, written from the app's calls (not the real
 * library). Each configuration owns one in-memory store for the whole process, so every Realm
 * opened with it sees the same objects. Nothing is written to disk: a new configuration (for
 * example after the app is created again) starts empty.
 */
package io.realm;

public class RealmConfiguration {

    final long schemaVersion;
    final RealmMigration migration;
    final RealmStore store = new RealmStore();

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {

        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
