/*
 * Builds non-cancelable mode 1 SimpleDialogs for progress, returned unshown so the caller decides
 * when to show and dismiss them; the one-argument form shows R.string.loading.
 */
package net.galviza.support.component.dialog;

import android.content.Context;

import androidx.annotation.StringRes;

import net.galviza.support.R;

public class DialogFactory {
    public DialogFactory() {
    }

    public static SimpleDialog createProgressDialog(Context context) {
        return createProgressDialog(context, R.string.loading);
    }

    public static SimpleDialog createProgressDialog(Context context, @StringRes int messageId) {
        return SimpleDialog.create(context)
                .mode(1)
                .message(messageId)
                .cancelable(false)
                .build();
    }
}
