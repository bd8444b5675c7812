/*
 * Text helpers: attaching a clickable span to the first occurrence of a substring, and adjusting
 * the spelling of a voyage-type label.
 */
package net.galviza.client.ido.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import net.galviza.client.ido.R;

public class StringUtil {

    public static void setClickableSpan(SpannableString spannableString, String link, ClickableSpan clickableSpan) {
        if (TextUtils.isEmpty(spannableString) || TextUtils.isEmpty(link)) {
            return;
        }

        try {
            // Only the first occurrence is linked. If link is absent, indexOf returns -1, setSpan
            // throws, and the catch leaves the text unstyled.
            int i = spannableString.toString().indexOf(link);
            spannableString.setSpan(clickableSpan, i, i + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception ignored) {
        }
    }

    public static String convertVoyageType(Context context, int resStringId) {
        String str = context.getString(resStringId);
        if (resStringId == R.string.economy) {
            return str;
        } else {
            // For every label except economy, each dotted lowercase i becomes a dotless ı;
            // uppercase letters are untouched.
            return str.replaceAll("i", "ı");
        }
    }
}
