package net.galviza.support.util;

import android.content.Context;

public class ThemeUtil {

    private ThemeUtil() {
    }

    /** Identifier of an android framework resource, e.g. ("id", "day"); 0 when it does not exist. */
    public static int getAndroidIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, "android");
    }
}
