/*
 * Stand-in for Realm's io.realm.DynamicRealmObject, written from the app's calls (not the real
 * library): a stored object whose fields are set by name.
 */
package io.realm;

public class DynamicRealmObject {

    private final RealmModel object;

    DynamicRealmObject(RealmModel object) {
        this.object = object;
    }

    public void set(String fieldName, Object value) {
        RealmStore.write(RealmStore.field(object.getClass(), fieldName), object, value);
    }
}
