package net.galviza.support.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, @StringRes int message) {
        show(context, context.getString(message));
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
