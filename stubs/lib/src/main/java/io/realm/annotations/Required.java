/*
 * Stand-in for Realm's io.realm.annotations.Required, written from the app's calls (not the real
 * library): marks a field that may not hold null (recorded only; the in-memory store does not check it).
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
}
