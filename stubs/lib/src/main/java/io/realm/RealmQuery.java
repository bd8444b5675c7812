/*
 * Stand-in for Realm's io.realm.RealmQuery, written from the app's calls (not the real library):
 * selects the stored objects of one class whose fields equal the given values. The "async" finds
 * run at once and return results that are already loaded.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(RealmStore.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        ArrayList<E> found = new ArrayList<>();
        synchronized (store) {
            for (RealmModel o : store.table(clazz)) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++)
                    match = Objects.equals(RealmStore.read(fields.get(i), o), values.get(i));
                if (match) found.add((E) o);
            }
        }
        return new RealmResults<>(store, found);
    }

    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    /** Ascending by the field's value, nulls first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSortedAsync(String fieldName) {
        Field field = RealmStore.field(clazz, fieldName);
        RealmResults<E> results = findAll();
        results.items.sort(Comparator.comparing(o -> (Comparable) RealmStore.read(field, o),
                Comparator.nullsFirst(Comparator.naturalOrder())));
        return results;
    }
}
