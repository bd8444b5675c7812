/*
 * Keeps the signed-in user's session and profile in key-value preferences through one shared
 * PrefUtil, reached via a lazily built singleton. Getters fall back to fixed defaults when a key
 * is unset. The username is exposed only while the active flag is true and otherwise reads as
 * "anonymous". Local orders are stored as one JSON string converted with Gson. logout clears the
 * session and profile keys, then notifies InsiderHelper.
 */
package net.galviza.client.ido.data.local;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.galviza.client.ido.IdoApp;
import net.galviza.client.ido.data.model.Order;
import net.galviza.client.ido.util.InsiderHelper;
import net.galviza.support.util.PrefUtil;

public class IdoPrefs {

    /**
     * Preference key names; renaming one leaves values already saved under the old name
     * unreachable.
     */
    private static final String KEY_ACTIVE = "ido_active";
    private static final String KEY_USERNAME = "ido_username";
    private static final String KEY_SURNAME = "ido_surname";
    private static final String KEY_FULL_NAME = "ido_full_name";
    private static final String KEY_FIRST_NAME = "ido_first_name";
    private static final String KEY_LAST_NAME = "ido_last_name";
    private static final String KEY_PASSWORD = "ido_password";
    private static final String KEY_TOKEN = "ido_token";
    private static final String KEY_GUID = "ido_guid";
    private static final String KEY_CODE = "ido_code";
    private static final String KEY_POINT = "ido_point_str";
    private static final String KEY_REMEMBER = "ido_remember";
    private static final String KEY_LOCATION = "ido_location";
    private static final String KEY_PHONE = "ido_phone";
    private static final String KEY_EMAIL = "ido_email";
    private static final String KEY_NATIONAL_ID = "ido_national_id";
    private static final String KEY_BIRTH_DATE = "ido_birth_date";
    private static final String KEY_IS_OTP = "ido_is_otp";
    private static final String KEY_SMS_AUTH = "ido_sms_auth";
    private static final String KEY_EMAIL_AUTH = "ido_email_Auth";
    private static final String KEY_GENDER = "ido_gender";
    private static final String KEY_PUSH_TOKEN = "ido_push_token";
    private static final String KEY_REMEMBER_USERNAME = "ido_remember_username";
    private static final String KEY_LOCALORDERS = "ido_local_orders";
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * half-built instance.
     */
    private static volatile IdoPrefs sInstance;

    /**
     * Every read and write in this class goes through this one wrapper.
     */
    private final PrefUtil mPrefs;

    private IdoPrefs() {
        mPrefs = new PrefUtil(IdoApp.getContext());
    }

    /**
     * Checks the field once without the lock, then again inside it, so two threads racing past the
     * first check still create only one instance.
     */
    public static IdoPrefs getInstance() {
        if (sInstance == null) {
            synchronized (IdoPrefs.class) {
                if (sInstance == null) {
                    sInstance = new IdoPrefs();
                }
            }
        }
        return sInstance;
    }

    /**
     * True when no user is active or the stored username equals "anonymous". Cart.getId relies on
     * this to choose between its guid and code.
     */
    public boolean isAnonymous() {
        return getActiveUser().equals("anonymous");
    }

    /**
     * Same logic as getActiveUser: while the active flag is false, any stored username is hidden
     * and "anonymous" is returned, e.g. after logout sets active to false.
     */
    public String getUsername() {
        if (isActive()) {
            return mPrefs.getString(KEY_USERNAME, "anonymous");
        } else {
            return "anonymous";
        }
    }

    public void setUsername(String value) {
        mPrefs.putString(KEY_USERNAME, value);
    }

    /**
     * Kept apart from KEY_USERNAME and untouched by logout, so it survives sign-out.
     */
    public String getRememberUsername() {
        return mPrefs.getString(KEY_REMEMBER_USERNAME, "");
    }

    public void setRememberUsername(String value) {
        mPrefs.putString(KEY_REMEMBER_USERNAME, value);
    }

    public String getSurname() {
        return mPrefs.getString(KEY_SURNAME, null);
    }

    public void setSurname(String value) {
        mPrefs.putString(KEY_SURNAME, value);
    }

    public String getActiveUser() {
        if (isActive()) {
            return mPrefs.getString(KEY_USERNAME, "anonymous");
        } else {
            return "anonymous";
        }
    }

    public String getPassword() {
        return mPrefs.getString(KEY_PASSWORD, null);
    }

    public void setPassword(String value) {
        mPrefs.putString(KEY_PASSWORD, value);
    }

    public String getToken() {
        return mPrefs.getString(KEY_TOKEN, null);
    }

    public void setToken(String value) {
        mPrefs.putString(KEY_TOKEN, value);
    }

    public String getCode() {
        return mPrefs.getString(KEY_CODE, null);
    }

    public void setCode(String value) {
        mPrefs.putString(KEY_CODE, value);
    }

    /**
     * Defaults to an empty string rather than null, matching the value logout writes back.
     */
    public String getGuid() {
        return mPrefs.getString(KEY_GUID, "");
    }

    public void setGuid(String value) {
        mPrefs.putString(KEY_GUID, value);
    }

    /**
     * Points are kept as text; "0.00" is both the unset default and what logout writes.
     */
    public String getPoints() {
        return mPrefs.getString(KEY_POINT, "0.00");
    }

    public void setPoints(String value) {
        mPrefs.putString(KEY_POINT, value);
    }

    public boolean isActive() {
        return mPrefs.getBoolean(KEY_ACTIVE, false);
    }

    public void setActive(boolean value) {
        mPrefs.putBoolean(KEY_ACTIVE, value);
    }

    public boolean isRemember() {
        return mPrefs.getBoolean(KEY_REMEMBER, false);
    }

    public void setisRemember(boolean value) {
        mPrefs.putBoolean(KEY_REMEMBER, value);
    }

    /**
     * Unlike the other flags, this one defaults to true until set.
     */
    public boolean isLocationPermission() {
        return mPrefs.getBoolean(KEY_LOCATION, true);
    }

    public void setLocationPermission(boolean value) {
        mPrefs.putBoolean(KEY_LOCATION, value);
    }

    public String getPhone() {
        return mPrefs.getString(KEY_PHONE, null);
    }

    public void setPhone(String value) {
        mPrefs.putString(KEY_PHONE, value);
    }

    public String getEmail() {
        return mPrefs.getString(KEY_EMAIL, null);
    }

    public void setEmail(String value) {
        mPrefs.putString(KEY_EMAIL, value);
    }

    public String getNationalId() {
        return mPrefs.getString(KEY_NATIONAL_ID, null);
    }

    public void setNationalId(String value) {
        mPrefs.putString(KEY_NATIONAL_ID, value);
    }

    public String getBirthDate() {
        return mPrefs.getString(KEY_BIRTH_DATE, null);
    }

    public void setBirthDate(String value) {
        mPrefs.putString(KEY_BIRTH_DATE, value);
    }

    public String getFullName() {
        return mPrefs.getString(KEY_FULL_NAME, null);
    }

    public void setFullName(String value) {
        mPrefs.putString(KEY_FULL_NAME, value);
    }

    public String getFirstName() {
        return mPrefs.getString(KEY_FIRST_NAME, null);
    }

    public void setFirstName(String value) {
        mPrefs.putString(KEY_FIRST_NAME, value);
    }

    public String getLastName() {
        return mPrefs.getString(KEY_LAST_NAME, null);
    }

    public void setLastName(String value) {
        mPrefs.putString(KEY_LAST_NAME, value);
    }

    public String getGender() {
        return mPrefs.getString(KEY_GENDER, "");
    }

    public void setGender(String value) {
        mPrefs.putString(KEY_GENDER, value);
    }

    public boolean isOtp() {
        return mPrefs.getBoolean(KEY_IS_OTP, false);
    }

    public void setisOtp(boolean value) {
        mPrefs.putBoolean(KEY_IS_OTP, value);
    }

    public boolean isSmsAuth() {
        return mPrefs.getBoolean(KEY_SMS_AUTH, false);
    }

    public void setisSmsAuth(boolean value) {
        mPrefs.putBoolean(KEY_SMS_AUTH, value);
    }

    public boolean isEmailAuth() {
        return mPrefs.getBoolean(KEY_EMAIL_AUTH, false);
    }

    public void setisEmailAuth(boolean value) {
        mPrefs.putBoolean(KEY_EMAIL_AUTH, value);
    }

    public String getPushToken() {
        return mPrefs.getString(KEY_PUSH_TOKEN, null);
    }

    public void setPushToken(String value) {
        mPrefs.putString(KEY_PUSH_TOKEN, value);
    }

    /**
     * Reads the stored JSON and rebuilds the list through a TypeToken, so Gson keeps the Order
     * element type. When nothing was stored, the empty-string default makes Gson return null, so
     * callers receive null rather than an empty list.
     */
    public ArrayList<Order> getLocalOrders() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Order>>() {
        }.getType();
        return gson.fromJson(mPrefs.getString(KEY_LOCALORDERS, ""), type);
    }

    /**
     * Serialises the whole list to one string, replacing whatever list was stored before. The same
     * TypeToken keeps the format readable by getLocalOrders.
     */
    public void setLocalOrders(ArrayList<Order> value) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Order>>() {
        }.getType();
        String json = gson.toJson(value, type);
        mPrefs.putString(KEY_LOCALORDERS, json);
    }

    /**
     * Clears identity, token and profile keys and drops the active flag, so getUsername and
     * isAnonymous report an anonymous user afterwards. Remember-me data, surname, gender, push
     * token, auth flags, the location choice and local orders are kept. InsiderHelper.logout runs
     * last, after the preferences are reset.
     */
    public void logout() {
        setUsername(null);
        setPassword(null);
        setPoints("0.00");
        setToken(null);
        setActive(false);
        setPassword(null);
        setFirstName(null);
        setLastName(null);
        setFullName(null);
        setEmail(null);
        setPhone(null);
        setNationalId(null);
        setBirthDate(null);
        setGuid("");
        InsiderHelper.logout();
    }
}
