package net.galviza.client.ido.util;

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

  private static final String JSON_FORMAT = "/(Date\\((-?\\d+)([+-].*)?\\))/";
  private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

  /* one formatter per thread, SimpleDateFormat is not thread-safe */
  private static final ThreadLocal<DateFormat> ISO8601 = new ThreadLocal<DateFormat>() {
    @Override
    protected DateFormat initialValue() {
      return new SimpleDateFormat(ISO_FORMAT, Locale.US);
    }
  };

  /*
   * parse: string to date
   */

  public static Date parseJSON(String value) {
    if (TextUtils.isEmpty(value)) return null;

    Date result = null;
    try {
      Pattern dateFormatPattern = Pattern.compile(JSON_FORMAT);
      Matcher match = dateFormatPattern.matcher(value);

      // a valid JSON date string
      if (match.matches()) {
        String offset = match.group(3);
        value = match.replaceAll("$2");
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT" + offset));
        cal.setTimeInMillis(Long.valueOf(value));
        result = cal.getTime();
      }
    } catch (Exception e) {
      Logger.e(e);
    }

    return result;
  }

  public static Date parse(String value) {
    return net.galviza.support.util.DateUtil.parse(value);
  }

  public static Date parse(String value, String format) {
    if (TextUtils.isEmpty(value) || TextUtils.isEmpty(format)) return null;

    Date result = null;
    try {
      result = new SimpleDateFormat(format, Locale.getDefault()).parse(value);
    } catch (Exception e) {
      Logger.e(e);
    }

    return result;
  }

  /**
   * gives current UTC date value
   *
   * @return current date
   */
  public static Date nowUTC() {
    return DateUtil.localDateToUTC(new Date());
  }

  /**
   * offset the received date in default timezone and return it's UTC version
   *
   * @param value local timezone date
   * @return UTC date
   */
  public static Date localDateToUTC(Date value) {
    if (value == null) return null;

    TimeZone timeZone = TimeZone.getDefault();
    Calendar date = Calendar.getInstance();

    // get date in utc
    int offset = timeZone.getRawOffset() + (timeZone.inDaylightTime(value) ? timeZone.getDSTSavings() : 0);
    date.setTimeInMillis(value.getTime() - offset);

    return date.getTime();
  }

  /**
   * Parse the date values and gives correct date
   *
   * @param year  current year
   * @param month current month
   * @param day   current day of month
   * @return a Date object
   */
  public static Date parse(int year, int month, int day) {
    Calendar date = Calendar.getInstance();
    date.set(Calendar.YEAR, year);
    date.set(Calendar.MONTH, month);
    date.set(Calendar.DAY_OF_MONTH, day);
    return date.getTime();
  }

  /*
  * format: date to string
  */
  public static String format() {
    return format(new Date());
  }

  /**
   * Parse current date value and return the formatted version of it
   *
   * @param format string date format
   * @return formatted string value
   */
  public static String format(String format) {
    if (TextUtils.isEmpty(format)) return null;

    String dateString = null;
    try {
      dateString = new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    } catch (Exception e) {
      Logger.e(e);
    }
    return dateString;
  }

  public static String format(Date value) {
    if (value == null) return null;

    String result = null;
    try {
      result = ISO8601.get().format(value);
    } catch (Exception e) {
      Logger.e(e);
    }

    return result;
  }

  public static String format(Date value, String format) {
    if (value == null || TextUtils.isEmpty(format)) return null;

    String result = null;
    try {
      result = new SimpleDateFormat(format, Locale.getDefault()).format(value);
    } catch (Exception e) {
      Logger.e(e);
    }

    return result;
  }

  public static String format(String value, String format) {
    return DateUtil.format(DateUtil.parse(value), format);
  }

  public static String format(String value, String in, String out) {
    return DateUtil.format(DateUtil.parse(value, in), out);
  }

  public static String formatJSON(String value) {
    return DateUtil.format(DateUtil.parseJSON(value));
  }

  public static String formatJSON(String source, String target) {
    return DateUtil.format(DateUtil.parseJSON(source), target);
  }

  /*
   * extend date to find the difference between two dates
   */

  /**
   * calculates the days between today and the given date value
   *
   * @param compare offset the date to compare
   * @return difference by days
   */
  public static int daysBetween(Date compare) {
    return DateUtil.daysBetween(new Date(), compare);
  }

  /**
   * calculates the hours between today and the given date value
   *
   * @param compare offset the date to compare
   * @return difference by hours
   */
  public static int hoursBetween(Date compare) {
    return DateUtil.hoursBetween(new Date(), compare);
  }

  /**
   * calculates the minutes between today and the given date value
   *
   * @param compare offset the date to compare
   * @return difference by minutes
   */
  public static int minutesBetween(Date compare) {
    return DateUtil.minutesBetween(new Date(), compare);
  }

  /**
   * calculates the seconds between today and the given date value
   *
   * @param compare offset the date to compare
   * @return difference by seconds
   */
  public static int secondsBetween(Date compare) {
    return DateUtil.secondsBetween(new Date(), compare);
  }

  /**
   * calculates the milliseconds between today and the given date value
   *
   * @param compare offset the date to compare
   * @return difference by milliseconds
   */
  public static long millisecondsBetween(Date compare) {
    return DateUtil.millisecondsBetween(new Date(), compare);
  }

  /**
   * calculates the days between the date values and returns an absolute value
   *
   * @param origin  date 1
   * @param compare date 2 to compare
   * @return time difference by days
   */
  public static int daysBetween(Date origin, Date compare) {
    long diff = DateUtil.hoursBetween(origin, compare);

      /* if the difference is less than a full day
       * check whether the 2 dates fall on the same day of month */
    if (diff > 0 && diff < 24) {
      return android.text.format.DateFormat.format("dd", origin).equals(android.text.format.DateFormat.format("dd", compare)) ? 0 : 1;
    } else
      if (diff == 0) return 0; // not even an hour

    return (int) (diff / 24);
  }

  /**
   * calculates how many days a bigger period contains smaller one (this function won't return the floated value between dates)
   *
   * @param origin  date 1
   * @param compare date 2 to compare
   * @return time difference by days
   */
  public static int fullDaysBetween(Date origin, Date compare) {
    long diff = DateUtil.hoursBetween(origin, compare);

    if (diff == 0) return 0; // not even an hour

    return (int) (diff / 24);
  }

  /**
   * calculates the hours between the date values and returns an absolute value
   *
   * @param origin  date 1
   * @param compare date 2 to compare
   * @return difference in hours
   */
  public static int hoursBetween(Date origin, Date compare) {
    long diff = DateUtil.minutesBetween(origin, compare);

    if (diff == 0) return 0; // not even a minute

    return (int) (diff / 60);
  }

  /**
   * calculates the minutes between the date values and returns an absolute value
   *
   * @param origin  date 1
   * @param compare date 2 to compare
   * @return difference in minutes
   */
  public static int minutesBetween(Date origin, Date compare) {
    long diff = DateUtil.millisecondsBetween(origin, compare);

    if (diff == 0) return 0; // no difference

    return (int) (diff / (60 * 1000));
  }

  /**
   * calculates the seconds between the date values and returns an absolute value
   *
   * @param origin  date 1
   * @param compare date 2 to compare
   * @return difference in seconds
   */
  public static int secondsBetween(Date origin, Date compare) {
    long diff = DateUtil.millisecondsBetween(origin, compare);

    if (diff == 0) return 0; // no difference

    return (int) (diff / 1000);
  }

  /**
   * calculates the milliseconds between the date values and returns an absolute value
   *
   * @param origin  date 1
   * @param compare date 2 to compare
   * @return difference in milliseconds
   */
  public static long millisecondsBetween(Date origin, Date compare) {
    if (origin == null || compare == null) return 0;
    return Math.abs(origin.getTime() - compare.getTime());
  }

  /**
   * Function to add hours/days to date
   *
   * @param date to add time to
   * @param time to be added
   * @param type use Calendar constants
   * @return date with added time
   */
  public static Date add(Date date, int time, int type) {
    switch (type) {
      case Calendar.DAY_OF_MONTH:
        return new Date(date.getTime() + time * 24L * 60 * 60 * 1000);
      case Calendar.HOUR:
        return new Date(date.getTime() + time * 60L * 60 * 1000);
      case Calendar.MINUTE:
        return new Date(date.getTime() + time * 60L * 1000);
      case Calendar.SECOND:
        return new Date(date.getTime() + time * 1000L);
      case Calendar.MILLISECOND:
        return new Date(date.getTime() + time);
      default:
        return new Date(date.getTime() + time * 24L * 60 * 60 * 1000);
    }
  }

  /**
   * Update hour and minute of existing date object
   *
   * @param date                date to update
   * @param hourAndMinuteString time in "HH:mm" form
   * @return date with the given hour and minute, seconds set to zero
   */
  public static Date setHourAndMinuteOfDate(Date date, String hourAndMinuteString) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    String hours = hourAndMinuteString.substring(0, 2);
    String minutes = hourAndMinuteString.substring(3, 5);

    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hours));
    calendar.set(Calendar.MINUTE, Integer.parseInt(minutes));
    calendar.set(Calendar.SECOND, 0);

    return calendar.getTime();
  }

  /**
   * Returns arrayList which consists dates from today up to startingDate, followed by dates from
   * startingDate to maxMonth months later.
   *
   * @param startingDate Must be future date
   * @param maxMonth     number of months after startingDate
   * @return list of dates
   */
  public static ArrayList<Date> getAvailableDatesUpToMonth(Date startingDate, int maxMonth) {
    ArrayList<Date> arrayListDates = new ArrayList<Date>();

    ArrayList<Date> datesUntilNow = getDatesUntilNow(startingDate);
    ArrayList<Date> datesUpToOneMonth = getDatesUpToMonth(startingDate, maxMonth);

    arrayListDates.addAll(datesUntilNow);
    arrayListDates.addAll(datesUpToOneMonth);

    return arrayListDates;
  }

  /**
   * Returns arrayList which consists dates from startingDate to maxMonth months later.
   *
   * @param startingDate Must be future date
   * @param maxMonth     number of months after startingDate
   * @return list of dates
   */
  public static ArrayList<Date> getDatesUpToMonth(Date startingDate, int maxMonth) {
    Calendar now = Calendar.getInstance();
    now.setTime(startingDate);
    now.add(Calendar.MONTH, maxMonth);

    Date oneMonthLaterDate = now.getTime();

    return getDatesBetween(startingDate, oneMonthLaterDate);
  }

  /**
   * Returns arrayList which consist dates from Today To someDayLater
   *
   * @param someDayLater end date, exclusive
   * @return list of dates
   */
  public static ArrayList<Date> getDatesUntilNow(Date someDayLater) {

    Date toDate = new Date();

    return getDatesBetween(toDate, someDayLater);
  }

  // Returns dateArrayList from DateMinGreater to DateMaxGreater
  public static ArrayList<Date> getDatesBetween(Date DateMinGreater, Date DateMaxGreater) {

    ArrayList<Date> arrayListDates = new ArrayList<Date>();
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(DateMinGreater);

    while (calendar.getTime().before(DateMaxGreater)) {
      DateMinGreater = calendar.getTime();
      arrayListDates.add(DateMinGreater);
      calendar.add(Calendar.DATE, 1);
    }

    return arrayListDates;
  }
}
