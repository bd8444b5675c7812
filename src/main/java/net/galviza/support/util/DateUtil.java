/*
 * Date parsing, formatting and difference helpers. The parse and format methods return null for
 * null or empty input and catch, log and turn any exception into null, so chained calls such as
 * format(String, String) pass null along instead of throwing. The ISO pattern uses a per-thread
 * formatter because SimpleDateFormat is not thread-safe, while other patterns build a new one per
 * call. Differences are absolute and derived from milliseconds, and the date lists step one
 * calendar day at a time.
 */
package net.galviza.support.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galviza.support.component.logger.Logger;

public class DateUtil {

    /**
     * Matches the "/Date(millis+offset)/" form: group 2 is the millisecond count, which may be
     * negative, and optional group 3 is the offset.
     */
    private static final String JSON_FORMAT = "/(Date\\((-?.*?)([+-].*)?\\))/";
    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /**
     * The Z pattern parses offsets like +0200, which is why parse rewrites a trailing Z or +hh:mm
     * into that form first.
     */
    private static final ThreadLocal<DateFormat> ISO8601 = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return new SimpleDateFormat(ISO_FORMAT, Locale.US);
        }
    };

    public static Date parseJSON(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Pattern pattern = Pattern.compile(JSON_FORMAT);
            Matcher matcher = pattern.matcher(date);
            if (matcher.matches()) {
                String timeZone = matcher.group(3);
                // replaceAll with "$2" replaces the whole match with group 2:
                // "/Date(1500000000000+0200)/" leaves "1500000000000", and the zone becomes
                // "GMT+0200".
                String mills = matcher.replaceAll("$2");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("GMT" + timeZone));
                calendar.setTimeInMillis(Long.valueOf(mills));
                return calendar.getTime();
            }
            return null;
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // A string ending "05Z" becomes "05+0000", and one ending "05+02:00" becomes
            // "05+0200"; the lookbehind requires a digit before the suffix.
            return ISO8601.get().parse(date.replaceAll("(?<=\\d)Z$", "+0000").replaceAll("(?<=\\d)([+-]\\d{2}):(\\d{2})$", "$1$2"));
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static Date parse(String date, String format) {
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // Default locale, so month and day names follow the device language.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static Date nowUTC() {
        return localDateToUTC(new Date());
    }

    public static Date localDateToUTC(Date localDate) {
        if (localDate == null) {
            return null;
        }
        TimeZone tz = TimeZone.getDefault();
        // The offset includes daylight saving when the date falls in it: in a zone at UTC+1 with
        // no DST the result is 3,600,000 ms earlier.
        int offset = tz.getRawOffset() + (tz.inDaylightTime(localDate) ? tz.getDSTSavings() : 0);
        return new Date(localDate.getTime() - offset);
    }

    public static Date parse(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Month is zero-based as in Calendar, so 0 is January; fields not set, including the time
        // of day, keep the current moment's values.
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        return calendar.getTime();
    }

    public static String format() {
        return format(new Date());
    }

    public static String format(String format) {
        if (TextUtils.isEmpty(format)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static String format(Date date) {
        if (date == null) {
            return null;
        }
        try {
            return ISO8601.get().format(date);
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static String format(Date date, String format) {
        if (date == null || TextUtils.isEmpty(format)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).format(date);
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
    }

    public static String format(String date, String format) {
        return format(parse(date), format);
    }

    public static String format(String date, String inputFormat, String outputFormat) {
        return format(parse(date, inputFormat), outputFormat);
    }

    public static String formatJSON(String date) {
        return format(parseJSON(date));
    }

    public static String formatJSON(String date, String format) {
        return format(parseJSON(date), format);
    }

    public static int daysBetween(Date date1) {
        return daysBetween(new Date(), date1);
    }

    public static int hoursBetween(Date date1) {
        return hoursBetween(new Date(), date1);
    }

    public static int minutesBetween(Date date1) {
        return minutesBetween(new Date(), date1);
    }

    public static int secondsBetween(Date date1) {
        return secondsBetween(new Date(), date1);
    }

    public static long millisecondsBetween(Date date1) {
        return millisecondsBetween(new Date(), date1);
    }

    public static int daysBetween(Date date0, Date date1) {
        long hours = hoursBetween(date0, date1);
        // Each step truncates toward zero: 47 hours gives 1 day, and 59 minutes gives 0 hours.
        return hours == 0 ? 0 : (int) (hours / 24);
    }

    public static int hoursBetween(Date date0, Date date1) {
        long minutes = minutesBetween(date0, date1);
        return minutes == 0 ? 0 : (int) (minutes / 60);
    }

    public static int minutesBetween(Date date0, Date date1) {
        long millis = millisecondsBetween(date0, date1);
        return millis == 0 ? 0 : (int) (millis / 60000);
    }

    public static int secondsBetween(Date date0, Date date1) {
        long millis = millisecondsBetween(date0, date1);
        return millis == 0 ? 0 : (int) (millis / 1000);
    }

    public static long millisecondsBetween(Date date0, Date date1) {
        // A null on either side gives 0, which every coarser unit then reports as 0 too.
        if ((date0 == null) || (date1 == null))
            return 0;
        // Absolute value, so argument order does not matter.
        return Math.abs(date0.getTime() - date1.getTime());
    }

    public static ArrayList<Date> getAvailableDatesUpToMonth(Date date, int month) {
        ArrayList<Date> dates = new ArrayList<>();
        // First the days from now up to date, then those from date up to date plus month months;
        // the first list is empty when date is not after now.
        dates.addAll(getDatesUntilNow(date));
        dates.addAll(getDatesUpToMonth(date, month));
        return dates;
    }

    public static ArrayList<Date> getDatesUpToMonth(Date date, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, month);
        // Calendar.add keeps the day within range: adding a month to a 31st lands on the last day
        // of a shorter next month.
        return getDatesBetween(date, calendar.getTime());
    }

    public static ArrayList<Date> getDatesUntilNow(Date date) {
        // Starts at now and stops before date, so only a future date yields entries.
        return getDatesBetween(new Date(), date);
    }

    public static ArrayList<Date> getDatesBetween(Date from, Date to) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(from);
        // The upper bound is exclusive and each entry keeps the time of day of from; when from is
        // not before to, the list is empty.
        while (fromCalendar.getTime().before(to)) {
            dates.add(fromCalendar.getTime());
            fromCalendar.add(Calendar.DATE, 1);
        }
        return dates;
    }
}
