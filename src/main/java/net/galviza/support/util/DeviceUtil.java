/*
 * Reads device and account details (device id, phone number, Wi-Fi IP, Google account names)
 * through system services taken from BaseApp's application context. It also changes the app
 * locale, checks for a camera flash and logs signing-key hashes. Each method is an independent
 * static call with no shared state.
 */
package net.galviza.support.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import net.galviza.support.BaseApp;
import net.galviza.support.component.logger.Logger;

@SuppressWarnings("deprecation")
public class DeviceUtil {

    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) BaseApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(BaseApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Reduces the line number to its bare digits: an 11-character number starting with "0" loses
     * that digit, and one starting with "+90" loses those three characters. Any other number is
     * returned unchanged, and an empty or missing one gives null. Example: "0" followed by ten
     * digits becomes just the ten digits.
     */
    public static String getSIM() {
        TelephonyManager tm = (TelephonyManager) BaseApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm.getLine1Number();

        if (TextUtils.isEmpty(number)) {
            return null;
        }

        if (number.startsWith("0") && number.length() == 11) {
            return number.substring(1, tm.getLine1Number().length());
        }

        if (number.startsWith("+90")) {
            return number.substring(3, tm.getLine1Number().length());
        }

        return number;
    }


    public static String getIP() {
        WifiManager wifiManager = (WifiManager) BaseApp.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return String.format("%d.%d.%d.%d",
                (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
    }

    /**
     * Keeps only the Google account names that pass Validate.isValidEmail; with no such account
     * the list is empty, never null.
     */
    public static ArrayList<String> getEmails() {
        Account[] accounts = AccountManager.get(BaseApp.getContext()).getAccountsByType("com.google");
        ArrayList<String> emails = new ArrayList<>();
        for (Account account : accounts) {
            if (Validate.isValidEmail(account.name)) {
                emails.add(account.name);
            }
        }

        return emails;
    }

    /**
     * Unlike getEmails, returns the first Google account name without checking that it is an email
     * address, or null when there is no account.
     */
    public static String getEmail() {
        Account[] accounts = AccountManager.get(BaseApp.getContext()).getAccountsByType("com.google");
        return Validate.isEmpty(accounts) ? null : accounts[0].name;
    }

    /**
     * The Locale is built from a language code alone, with no country. API 17 and later use
     * setLocale, and older versions assign the deprecated locale field. Both branches push the
     * change into the application Resources with updateConfiguration, so later lookups through
     * those Resources use the new language.
     */
    public static void setLanguage(Context context, String locale) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale newLocale = new Locale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(newLocale);
            context.createConfigurationContext(configuration);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            configuration.locale = newLocale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static boolean hasFlash(final Context context) {
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of the named package under the tag
     * "KeyHash:"; Base64.DEFAULT ends each value with a newline. A missing package or digest
     * algorithm is logged through Logger, and nothing is thrown.
     */
    public static void createKeyHash(final Context context, final String appPackageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String something = new String(Base64.encodeToString(md.digest(), Base64.DEFAULT));
                Log.d("KeyHash:", something);
            }
        } catch (PackageManager.NameNotFoundException |
                NoSuchAlgorithmException e) {
            Logger.e(e);
        }
    }


}
