/*
 * Stand-in for Realm's io.realm.exceptions.RealmPrimaryKeyConstraintException, written from the
 * app's calls (not the real library): thrown when an object is inserted with a primary-key value
 * that is already stored.
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
