/*
 * Loads custom fonts from the fonts/ asset folder and caches each loaded Typeface by file name for
 * the life of the process. The file name is built from an optional family prefix, a style segment
 * and a bold/italic appearance. setCustomTypeface reads the family and style from FTextView
 * attributes, takes bold/italic from the view's current typeface, and passes all three through the
 * private getTypeface chain. The public getTypeface overloads fix the appearance to normal. A file
 * that fails to load yields null, and setCustomTypeface then leaves the view's font unchanged.
 */
package net.galviza.support.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Hashtable;

import net.galviza.support.R;
import net.galviza.support.component.logger.Logger;

public class TypefaceUtil {
    /**
     * The cache is keyed by asset file name, such as "LightBold.otf". Only typefaces that were
     * created successfully are stored, so a failed load is tried again on the next request.
     */
    private static final Hashtable<String, Typeface> mTypefaceCache = new Hashtable<>();
    /**
     * These are the accepted values of style, including values read from ft_fontStyle. Each one
     * selects a name segment in the switch below.
     */
    private static final int REGULAR = 0;
    private static final int LIGHT = 1;
    private static final int THIN = 2;
    private static final int BLACK = 3;
    private static final int MEDIUM = 4;
    private static final int CONDENSED = 5;

    /**
     * Typeface.NORMAL is 0, the same value as REGULAR, so this call resolves to Regular.otf.
     */
    public static Typeface getTypeface(Context context) {
        return getTypeface(context, Typeface.NORMAL);
    }

    /**
     * style here is one of the constants above, not a Typeface style, and the appearance is always
     * normal.
     */
    public static Typeface getTypeface(Context context, int style) {
        return getTypeface(context, style, Typeface.NORMAL);
    }

    private static Typeface getTypeface(Context context, int style, int appearance) {
        return getTypeface(context, null, style, appearance);
    }

    /**
     * Example: family null, style LIGHT and appearance Typeface.BOLD give "Light", then
     * "LightBold.otf", which is loaded from fonts/LightBold.otf. Style values not listed fall back
     * to "Regular".
     */
    private static Typeface getTypeface(Context context, String typefaceFamily, int style, int appearance) {
        if (context == null) {
            return null;
        }

        String typefaceStyle;
        switch (style) {
            case LIGHT:
                typefaceStyle = "Light";
                break;
            case THIN:
                typefaceStyle = "Thin";
                break;
            case MEDIUM:
                typefaceStyle = "Medium";
                break;
            case BLACK:
                typefaceStyle = "Black";
                break;
            case CONDENSED:
                typefaceStyle = "Condensed";
                break;
            default:
            case REGULAR:
                typefaceStyle = "Regular";
                break;
        }

        if (!TextUtils.isEmpty(typefaceFamily)) {
            typefaceStyle = typefaceFamily + typefaceStyle;
        }

        typefaceStyle = getTypefaceForStyle(appearance, typefaceStyle);
        return getTypefaceForTypefaceName(context, typefaceStyle);
    }

    private static String getTypefaceForStyle(int appearance, String typefaceStyle) {
        switch (appearance) {
            case Typeface.BOLD:
                return typefaceStyle + "Bold.otf";
            case Typeface.BOLD_ITALIC:
                return typefaceStyle + "BoldItalic.otf";
            case Typeface.ITALIC:
                return typefaceStyle + "Italic.otf";
            default:
            case Typeface.NORMAL:
                return typefaceStyle + ".otf";
        }
    }

    private static Typeface getTypefaceForTypefaceName(Context context, String typefaceStyleName) {
        if (TextUtils.isEmpty(typefaceStyleName)) {
            return null;
        }
        try {
            if (!mTypefaceCache.containsKey(typefaceStyleName)) {
                // A missing asset makes createFromAsset throw a RuntimeException. It is logged
                // below and the method returns null.
                Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + typefaceStyleName);
                if (typeface != null) {
                    mTypefaceCache.put(typefaceStyleName, typeface);
                }
            }
            return mTypefaceCache.get(typefaceStyleName);
        } catch (RuntimeException e) {
            Logger.w(e.getMessage());
        }
        return null;
    }

    public static void setCustomTypeface(Context context, TextView view, AttributeSet attributeSet) {
        // In edit mode, such as the layout preview, no asset font is loaded.
        if (context == null || view == null || view.isInEditMode()) {
            return;
        }

        int textStyle = 0;
        String typefaceFamily = null;

        if (attributeSet != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.FTextView, 0, 0);
            if (typedArray != null) {
                try {
                    typefaceFamily = typedArray.getString(R.styleable.FTextView_ft_fontFamily);
                    textStyle = typedArray.getInteger(R.styleable.FTextView_ft_fontStyle, REGULAR);
                } finally {
                    typedArray.recycle();
                }
            }
        }

        int inStyle = Typeface.NORMAL;

        // Bold and italic are read from the view's current typeface, so a textStyle already set on
        // the view picks the matching Bold or Italic file instead of being lost.
        if (view.getTypeface() != null) {
            boolean isBold = view.getTypeface().isBold();
            boolean isItalic = view.getTypeface().isItalic();

            if (isBold && isItalic) {
                inStyle = Typeface.BOLD_ITALIC;
            } else if (isBold) {
                inStyle = Typeface.BOLD;
            } else if (isItalic) {
                inStyle = Typeface.ITALIC;
            }
        }

        Typeface typeface = getTypeface(context, typefaceFamily, textStyle, inStyle);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
