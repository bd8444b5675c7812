/*
 * Stand-in for Realm's io.realm.annotations.PrimaryKey, written from the app's calls (not the real
 * library): marks the field whose value identifies a stored object; storing another object with the same value replaces or is refused.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
