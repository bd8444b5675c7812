/*
 * Stand-in for Realm's io.realm.RealmResults, written from the app's calls (not the real library):
 * the list of stored objects a query found, taken when the query ran (it does not follow later
 * changes). It is always loaded; asObservable emits it once.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;

import rx.Observable;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final RealmStore store;
    final ArrayList<E> items;

    RealmResults(RealmStore store, ArrayList<E> items) {
        this.store = store;
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean isLoaded() {
        return true;
    }

    public Observable<RealmResults<E>> asObservable() {
        return Observable.just(this);
    }

    /** Removes the found objects from the store; false if there were none. */
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) return false;
        store.remove(items);
        items.clear();
        return true;
    }
}
