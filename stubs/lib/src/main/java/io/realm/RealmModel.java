/*
 * Stand-in for Realm's io.realm.RealmModel, written from the app's calls (not the real library):
 * the marker for classes whose objects the in-memory store keeps.
 */
package io.realm;

public interface RealmModel {
}
