/*
 * Part of the stand-in for Realm (io.realm), written from the app's calls (not the real library):
 * the in-memory object store behind one RealmConfiguration. Objects are kept per class in insertion
 * order as copies of what callers hand in; the fields are found by reflection (inherited ones too)
 * and a field marked @PrimaryKey identifies an object. Fields that are static, transient or marked
 * @Ignore are not stored.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class RealmStore {

    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

    private Map<Class<?>, List<RealmModel>> tables = new LinkedHashMap<>();

    synchronized List<RealmModel> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    synchronized Map<Class<?>, List<RealmModel>> snapshot() {
        Map<Class<?>, List<RealmModel>> copy = new LinkedHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> e : tables.entrySet())
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        return copy;
    }

    synchronized void restore(Map<Class<?>, List<RealmModel>> saved) {
        tables = saved;
    }

    /** Stores a copy of the object and returns the stored copy. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E put(E object, boolean update, boolean requirePrimaryKey) {
        Class<?> clazz = object.getClass();
        E copy = (E) copyOf(object);
        List<RealmModel> table = table(clazz);
        Field key = primaryKey(clazz);
        if (key == null) {
            if (requirePrimaryKey)
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
            table.add(copy);
            return copy;
        }
        Object value = read(key, copy);
        for (int i = 0; i < table.size(); i++) {
            if (Objects.equals(read(key, table.get(i)), value)) {
                if (!update)
                    throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + value);
                table.set(i, copy);
                return copy;
            }
        }
        table.add(copy);
        return copy;
    }

    synchronized void remove(List<? extends RealmModel> objects) {
        for (RealmModel o : objects) {
            List<RealmModel> table = table(o.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == o) {
                    table.remove(i);
                    break;
                }
            }
        }
    }

    synchronized void clear(Class<?> clazz) {
        table(clazz).clear();
    }

    synchronized List<Class<?>> classes() {
        return new ArrayList<>(tables.keySet());
    }

    //----------------------------------------------------------------------------------------------
    // Reflection
    //----------------------------------------------------------------------------------------------

    static List<Field> fields(Class<?> clazz) {
        synchronized (FIELDS) {
            List<Field> list = FIELDS.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        int m = f.getModifiers();
                        if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class))
                            continue;
                        f.setAccessible(true);
                        list.add(f);
                    }
                }
                FIELDS.put(clazz, list);
            }
            return list;
        }
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz))
            if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Field '" + name + "' does not exist in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz))
            if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new object of the same class with the stored fields copied; linked objects and lists are copied too. */
    @SuppressWarnings("unchecked")
    static <E> E copyOf(E object) {
        if (!(object instanceof RealmModel)) return object;
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Field f : fields(object.getClass())) {
                Object value = f.get(object);
                if (value instanceof RealmList) {
                    RealmList<RealmModel> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) list.add((RealmModel) copyOf(item));
                    value = list;
                } else {
                    value = copyOf(value);
                }
                f.set(copy, value);
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + object.getClass(), e);
        }
    }
}
