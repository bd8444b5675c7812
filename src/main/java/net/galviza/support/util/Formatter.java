/*
 * Formats amounts as text with at most two decimals and an optional currency symbol after the
 * number, and formats numeric strings with a DecimalFormat pattern supplied by the caller.
 */
package net.galviza.support.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

import net.galviza.support.R;

public class Formatter {

    /**
     * The pattern "0.##" keeps up to two fraction digits and drops trailing zeros: 12.50 gives
     * "12.5", 3.0 gives "3" and 1.239 gives "1.24".
     */
    private final static DecimalFormat CURRENCY = new DecimalFormat("0.##");
    private final static Locale TURKEY = new Locale("tr", "TR");

    public static String format(Double amount) {
        return CURRENCY.format(amount);
    }

    /**
     * A symbol equal to the turkish_currency_name or turkish_currency_code string resource is
     * replaced. On API 17 the replacement is Currency's symbol; on every other version it is the
     * turkish_currency_symbol_ascii resource.
     */
    public static String format(Context context, Double amount, String symbol) {
        if (TextUtils.isEmpty(symbol)) {
            return format(amount);
        } else {
            if (TextUtils.equals(symbol, context.getString(R.string.turkish_currency_name)) ||
                    TextUtils.equals(symbol, context.getString(R.string.turkish_currency_code))) {
                symbol = Build.VERSION.SDK_INT == 17 ? Currency.getInstance(TURKEY).getSymbol()
                        : context.getString(R.string.turkish_currency_symbol_ascii);
            }
            return format(amount, symbol);
        }
    }


    public static String format(Double amount, String symbol) {

        if (TextUtils.isEmpty(symbol)) {
            return CURRENCY.format(amount);
        }

        return String.format("%s %s", CURRENCY.format(amount), symbol);
    }

    /**
     * Returns null when either argument is empty; a value that is not a number makes parseDouble
     * throw NumberFormatException.
     */
    public static String format(String pattern, String value) {

        if (TextUtils.isEmpty(pattern) || TextUtils.isEmpty(value)) {
            return null;
        }

        DecimalFormat format = new DecimalFormat(pattern);
        return format.format(Double.parseDouble(value));
    }

}
