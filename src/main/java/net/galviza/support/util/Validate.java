/*
 * Provides emptiness checks for collections, arrays, maps and SparseArrays, format checks for
 * phone, email, URL, plate and number strings, and a checksum test for an 11-digit identifier.
 * clear and the isEmpty overloads treat null the same as empty. The Patterns-based checks and
 * isValidPlate need a non-null argument.
 */
package net.galviza.support.util;

import android.text.TextUtils;
import android.util.Patterns;
import android.util.SparseArray;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.galviza.support.component.logger.Logger;

public class Validate {
    /**
     * Two digits from 01 to 81, followed by one of: one letter with 4 or 5 digits, two letters
     * with 3 or 4 digits, or three letters with 2 digits. Letters must be uppercase.
     */
    private static final String PATTERN_PLATE = "^(0[1-9]|[1-7][0-9]|8[01])(([A-Z])(\\d{4,5})|([A-Z]{2})(\\d{3,4})|([A-Z]{3})(\\d{2}))$";
    /**
     * One to three digits, then groups of exactly three, each optionally preceded by a comma, then
     * an optional decimal part. "1,234.5" and "1234" match, while "12,34" does not.
     */
    private static final String PATTERN_NUMBER = "^[+-]?[0-9]{1,3}(,?[0-9]{3})*(\\.[0-9]+)?$";

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isEmpty(Object[] objects) {
        return objects == null || objects.length == 0;
    }

    public static boolean isEmpty(byte[] objects) {
        return objects == null || objects.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static boolean isEmpty(int[] ints) {
        return ints == null || ints.length == 0;
    }

    public static boolean isEmpty(SparseArray sparseArray) {
        return sparseArray == null || sparseArray.size() == 0;
    }

    public static void clear(List<?> list) {
        if (!isEmpty(list)) {
            list.clear();
        }
    }

    /**
     * Pattern.matcher throws NullPointerException on null, so these three checks need a non-null
     * string.
     */
    public static boolean isValidPhone(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidUrl(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isValidPlate(String plate) {
        return plate.matches(PATTERN_PLATE) && plate.length() > 6;
    }

    /**
     * The input must be 11 characters with no leading zero. A non-digit character makes parseInt
     * throw, and the method returns false.
     */
    public static boolean isValidTrId(String tcNo) {
        if (!TextUtils.isEmpty(tcNo)
                && !tcNo.startsWith("0")
                && tcNo.length() == 11) {
            int[] digits = new int[tcNo.length()];
            try {
                for (int i = 0; i < digits.length; i++) {
                    digits[i] = Integer.parseInt("" + tcNo.charAt(i));
                }
            } catch (Exception e) {
                return false;
            }
            int sumOdd = 0;
            int sumEven = 0;
            // Only the first nine digits are summed: even indices go into sumOdd and odd indices
            // into sumEven.
            for (int i = 0; i < digits.length - 2; i++) {
                if (i % 2 == 0) {
                    sumOdd += digits[i];
                } else {
                    sumEven += digits[i];
                }
            }
            // Adding 10 before the second modulo handles a negative difference: with 7*1 - 20 =
            // -13, -13 % 10 is -3, and the result becomes 7. With sumOdd 25 and sumEven 20,
            // digits[9] must be 5 and digits[10] must be (25+20+5) % 10 = 0.
            return (((((sumOdd * 7) - sumEven) % 10) + 10) % 10 == digits[9])
                    && (((sumOdd + sumEven + digits[9]) % 10) == digits[10]);
        } else {
            return false;
        }
    }

    public static boolean isNumeric(String number) {
        return !TextUtils.isEmpty(number) && number.matches(PATTERN_NUMBER);
    }

    public static boolean isNumeric(String number, String groupSeparator, String decimalSeparator) {
        // A backslash is placed before each separator so that a punctuation character such as "."
        // is matched literally. As in PATTERN_NUMBER, the group separator is optional.
        String pattern = String.format("^[+-]?[0-9]{1,3}(\\%s?[0-9]{3})*(\\%s[0-9]+)?$", groupSeparator, decimalSeparator);
        Logger.v("Generated number pattern: " + pattern);
        return !TextUtils.isEmpty(number) && number.matches(pattern);
    }

    /**
     * Two nulls compare as not equal, unlike with Objects.equals.
     */
    public static boolean equals(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return false;
        }
        return o1.equals(o2);
    }
}
