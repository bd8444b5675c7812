/*
 * Small helpers: combining a date with a time of day, clearing a Calendar's clock fields, showing
 * a popup menu, reformatting request dates for labels, reading the Android ID, and reducing the
 * device language to en or tr.
 */
package net.galviza.client.ido.util;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.galviza.client.ido.IdoApp;

public class Utils {
    /**
     * Takes the calendar day from date and the hour, minute and second from time, keeping date's
     * milliseconds. For example, a time of 14:30:15 yields date's day at 14:30:15. A null time
     * returns date's own instant; a null date throws.
     */
    public static Date mergeDateTime(Date date, Date time) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date);
        if (time == null) {
            return calendar1.getTime();
        }
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(time);
        calendar1.set(Calendar.HOUR_OF_DAY, calendar2.get(Calendar.HOUR_OF_DAY));
        calendar1.set(Calendar.MINUTE, calendar2.get(Calendar.MINUTE));
        calendar1.set(Calendar.SECOND, calendar2.get(Calendar.SECOND));
        return calendar1.getTime();
    }

    /**
     * Changes the caller's calendar in place. Milliseconds are left as they were.
     */
    public static void resetTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
    }

    public static void createPopupMenu(View anchor, int menu, PopupMenu.OnMenuItemClickListener l) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        popupMenu.inflate(menu);
        popupMenu.show();
        // The listener is attached after show, but clicks only arrive later, so it is in place
        // before any item is chosen.
        popupMenu.setOnMenuItemClickListener(l);
    }

    /**
     * Rewrites yyyy-MM-dd input as dd.MM.yyyy. Input that does not parse is logged and returned
     * unchanged.
     */
    public static String convertRequestToLabelFormat(String date) {
        try {
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = dtf.parse(date);
            return DateUtil.format(date1, "dd.MM.yyyy");
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // Any exception while reading the ID yields null, so callers must handle a null result.
        try {
            return Settings.Secure.getString(IdoApp.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLanguage() {
        String lang = Locale.getDefault().getLanguage();
        // Every language other than en, including a third language, maps to tr.
        return lang.equals("en") ? lang : "tr";
    }
}
