/*
 * Stand-in for Realm's io.realm.RealmObjectSchema, written from the app's calls (not the real
 * library). The store's fields are the model class's Java fields, so addField has nothing to add;
 * transform runs the function over every stored object of the class.
 */
package io.realm;

public class RealmObjectSchema {

    private final RealmStore store;
    private final String className;

    RealmObjectSchema(RealmStore store, String className) {
        this.store = store;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        synchronized (store) {
            for (Class<?> clazz : store.classes())
                if (clazz.getSimpleName().equals(className))
                    for (RealmModel o : store.table(clazz)) function.apply(new DynamicRealmObject(o));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
