/*
 * Stand-in for Realm's io.realm.Realm, written from the app's calls (not the real library): the
 * native Realm library cannot load in a plain JVM, so this keeps objects in memory (see
 * RealmStore). Writes store copies of the given objects; queries return the stored objects;
 * copyFromRealm hands out detached copies. A transaction that throws is rolled back. The "async"
 * transaction runs at once on the calling thread and then calls its callback; a failure with no
 * OnError callback is only logged.
 */
package io.realm;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Realm {

    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final RealmStore store;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = configuration.store;
    }

    public static synchronized void init(Context context) {
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null)
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        return new Realm(defaultConfiguration);
    }

    public void close() {
    }

    //----------------------------------------------------------------------------------------------
    // Queries
    //----------------------------------------------------------------------------------------------

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        ArrayList<E> list = new ArrayList<>();
        for (E o : objects) list.add(RealmStore.copyOf(o));
        return list;
    }

    //----------------------------------------------------------------------------------------------
    // Writes
    //----------------------------------------------------------------------------------------------

    public void insert(RealmModel object) {
        store.put(object, false, false);
    }

    public void insertOrUpdate(RealmModel object) {
        store.put(object, true, false);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return store.put(object, false, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        ArrayList<E> list = new ArrayList<>();
        for (E o : objects) list.add(store.put(o, false, false));
        return list;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store.put(object, true, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        ArrayList<E> list = new ArrayList<>();
        for (E o : objects) list.add(store.put(o, true, true));
        return list;
    }

    public void delete(Class<? extends RealmModel> clazz) {
        store.clear(clazz);
    }

    //----------------------------------------------------------------------------------------------
    // Transactions
    //----------------------------------------------------------------------------------------------

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            Map<Class<?>, List<RealmModel>> saved = store.snapshot();
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.restore(saved);
                throw e;
            }
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        executeTransactionAsync(transaction, null, onError);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        try {
            new Realm(configuration).executeTransaction(transaction);
        } catch (RuntimeException | Error e) {
            if (onError != null) onError.onError(e);
            else Log.e("Realm", "Async transaction failed", e);
            return;
        }
        if (onSuccess != null) onSuccess.onSuccess();
    }

    public interface Transaction {

        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
