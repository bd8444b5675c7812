/*
 * Text helpers built on Android's TextUtils, Html and Base64. normalize strips diacritics, and the
 * upper- and lower-case helpers run it first and then convert in Locale.US. Other methods build a
 * Basic authorization value from credentials, cut text into fixed-length pieces and turn HTML into
 * plain text. getTypefaceSpannable wraps text in a span using the default font from TypefaceUtil,
 * and setClickableSpan then marks a substring of a spannable that has already been built. The
 * String-returning methods give null, not an empty string, for null or empty input.
 */
package net.galviza.support.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Base64;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.galviza.support.view.FTypeFaceSpan;

public class StringUtil {
    /**
     * NFD splits an accented letter into its base letter plus combining marks, and the regex
     * deletes those marks. The dotless ı has no decomposition, so it is mapped by hand. For
     * example, "şeker" becomes "seker".
     */
    public static String normalize(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        String str = Normalizer.normalize(string, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("(?s)\\p{InCombiningDiacriticalMarks}");
        str = pattern.matcher(str).replaceAll("");
        return str.replace('ı', 'i');
    }
    
    /**
     * Normalizing first and then using Locale.US keeps the result independent of the device
     * locale, so "ı" comes out as "I". Null or empty input yields null.
     */
    public static String toUpperCase(String string) {
        return toUpperCaseWithLocale(normalize(string), Locale.US);
    }
    
    public static String toUpperCaseWithLocale(String string, Locale locale) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return string.toUpperCase(locale);
    }
    
    public static String toLowerCase(String string) {
        return toLowerCaseWithLocale(normalize(string), Locale.US);
    }
    
    public static String toLowerCaseWithLocale(String string, Locale locale) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return string.toLowerCase(locale);
    }

    public static String getBasicAuthorizationString(String username, String password) {
        return "Basic " + getEncodedString(username, password);
    }

    /**
     * String concatenation turns a null username or password into "null". NO_WRAP keeps the Base64
     * output on one line, as a header value requires.
     */
    public static String getEncodedString(String username, String password) {
        return Base64.encodeToString(String.valueOf(username + ":" + password).getBytes(), Base64.NO_WRAP).trim();
    }

    /**
     * splitSize must be positive, because zero makes i % splitSize throw. Only indices that are
     * multiples of splitSize start a piece, so "abcdefg" with 3 gives "abc", "def" and "g".
     */
    public static List<String> split(String string, int splitSize) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        List<String> list = new ArrayList<>();
        int totalLen = string.length();
        for (int i = 0; i < totalLen; i++) {
            if (i % splitSize == 0) {
                int endIndex = Math.min(i + splitSize, totalLen);
                String str = string.substring(i, endIndex);
                list.add(str);
            }
        }
        return list;
    }

    public static SpannableString getTypefaceSpannable(Context context, int textRes) {
        return getTypefaceSpannable(context, context.getString(textRes));
    }

    public static SpannableString getTypefaceSpannable(Context context, CharSequence text) {
        Typeface typeface = TypefaceUtil.getTypeface(context);
        SpannableString spannable = new SpannableString(text);
        FTypeFaceSpan typeFaceSpan = new FTypeFaceSpan(typeface);
        spannable.setSpan(typeFaceSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Only the first occurrence of clickableText gets the span. If the text is absent, the
     * spannable is left unchanged.
     */
    public static void setClickableSpan(SpannableString spannable, String clickableText, ClickableSpan clickableSpan) {
        if (TextUtils.isEmpty(spannable) || TextUtils.isEmpty(clickableText)) {
            return;
        }
        int startIndex = spannable.toString().indexOf(clickableText);
        if (startIndex < 0) {
            return;
        }
        int endIndex = startIndex + clickableText.length();
        spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static String fromHtml(String html) {
        String htmlString;
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        // API 24 and later use compact mode, which separates block elements with single newlines.
        // In both branches the spans are dropped and only plain text is returned.
        if (Build.VERSION.SDK_INT >= 24) {
            htmlString = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString();
        } else {
            htmlString = Html.fromHtml(html).toString();
        }
        return htmlString;
    }
}
