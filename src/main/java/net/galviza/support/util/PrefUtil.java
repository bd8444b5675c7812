/*
 * Wraps one private SharedPreferences file with typed getters and setters, Gson-based JSON storage
 * for objects, and int arrays stored as string sets. Every write opens its own editor and calls
 * apply, so readers see the new value at once while the disk write happens in the background.
 */
package net.galviza.support.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PrefUtil {

    private final SharedPreferences mPrefs;
    private final Gson mGson;

    public PrefUtil(Context context) {
        this(context, null);
    }

    /**
     * A null or empty name falls back to the app's package name, so the one-argument constructor
     * and an empty name both use the same file.
     */
    public PrefUtil(Context context, String prefsName) {
        if (TextUtils.isEmpty(prefsName)) {
            prefsName = context.getPackageName();
        }

        mGson = new Gson();
        mPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public boolean getBoolean(String label, boolean defValue) {
        return mPrefs.getBoolean(label, defValue);
    }

    public long getLong(String label, long defValue) {
        return mPrefs.getLong(label, defValue);
    }

    public float getFloat(String label, float defValue) {
        return mPrefs.getFloat(label, defValue);
    }

    public String getString(String label, String defValue) {
        return mPrefs.getString(label, defValue);
    }

    /**
     * The stored string, or defaultValue when the key is missing, is parsed by Gson into clazz.
     * defaultValue must therefore be JSON text or null, and null yields null.
     */
    public <T> T getJson(String key, String defaultValue, Class<T> clazz) {
        return mGson.fromJson(mPrefs.getString(key, defaultValue), clazz);
    }

    public Set<String> getStringSet(String label, Set<String> defValues) {
        return mPrefs.getStringSet(label, defValues);
    }


    /**
     * The ints come back from a string set, so order is not kept and duplicates are lost: writing
     * {3, 3, 5} reads back as 3 and 5 in any order. A missing or empty set gives an empty array,
     * and an entry that is not a number throws NumberFormatException.
     */
    public int[] getIntArray(String label) {
        final Set<String> stringSet = mPrefs.getStringSet(label, null);

        if (Validate.isEmpty(stringSet)) {
            return new int[0];
        }

        final String[] stringArray = stringSet.toArray(new String[stringSet.size()]);
        final int[] intArray = new int[stringArray.length];
        for (int i = 0; i < stringArray.length; ++i) {
            intArray[i] = Integer.valueOf(stringArray[i]);
        }
        return intArray;
    }

    /**
     * A null or empty array removes the key rather than storing an empty set; getIntArray reads
     * either state as an empty array.
     */
    public void putIntArray(String label, int[] values) {

        final SharedPreferences.Editor editor = mPrefs.edit();

        if (Validate.isEmpty(values)) {
            editor.remove(label);
        } else {
            Set<String> stringSet = new HashSet<>();
            for (int value : values) {
                stringSet.add(String.valueOf(value));
            }
            editor.putStringSet(label, stringSet);
        }

        editor.apply();
    }

    public void putLong(String label, long val) {
        final SharedPreferences.Editor editor = mPrefs.edit();
        editor.putLong(label, val);
        editor.apply();
    }

    public void putInt(String label, int val) {
        final SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt(label, val);
        editor.apply();
    }

    public void putFloat(String label, float val) {
        final SharedPreferences.Editor editor = mPrefs.edit();
        editor.putFloat(label, val);
        editor.apply();
    }

    public void putBoolean(String label, boolean val) {
        final SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(label, val);
        editor.apply();
    }

    public void putString(String label, String val) {

        final SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(label, val);
        editor.apply();
    }

    /**
     * Serialises the object with Gson and stores the JSON as a string, to be read back through
     * getJson.
     */
    public <T> void putJson(String key, T object) {
        final SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(key, mGson.toJson(object));
        editor.apply();
    }

    /**
     * Same storage as the generic overload; the list is written as a JSON array.
     */
    public <T> void putJson(String key, ArrayList<T> object) {
        final SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(key, mGson.toJson(object));
        editor.apply();
    }

    public void putStringSet(String label, Set<String> stringSet) {

        final SharedPreferences.Editor editor = mPrefs.edit();
        editor.putStringSet(label, stringSet);
        editor.apply();
    }

    /**
     * Besides the key itself, removes a set stored as indexed entries. When label#LENGTH holds n
     * of 0 or more, it also removes label#LENGTH and label[0] through label[n-1]. Example: "tags"
     * with tags#LENGTH = 2 clears tags#LENGTH, tags[0], tags[1] and tags in one apply.
     */
    public void remove(String label) {

        final SharedPreferences.Editor editor = mPrefs.edit();

        if (mPrefs.contains(label + "#LENGTH")) {

            // Remove Set stored as indexed entries
            int stringSetLength = mPrefs.getInt(label + "#LENGTH", -1);

            if (stringSetLength >= 0) {

                editor.remove(label + "#LENGTH");

                for (int i = 0; i < stringSetLength; i++) {
                    editor.remove(label + "[" + i + "]");
                }
            }
        }

        editor.remove(label);
        editor.apply();
    }

    public boolean contains(String label) {
        return mPrefs.contains(label);
    }

}
