/*
 * Stand-in for Realm's io.realm.RealmObject, written from the app's calls (not the real library):
 * the base class of the stored model classes. It has no fields of its own, so Gson and Parcelable
 * code see only the model's fields.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
