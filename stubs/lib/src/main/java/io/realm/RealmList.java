/*
 * Stand-in for Realm's io.realm.RealmList, written from the app's calls (not the real library): a
 * plain list of model objects held in a model's field. The store copies it element by element.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }
}
