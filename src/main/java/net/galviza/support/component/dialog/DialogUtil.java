/*
 * Static helpers that each configure a SimpleDialog through its builder and show it at once, so
 * callers pick a dialog by method instead of wiring the builder themselves. Many overloads come in
 * three forms (no title, a CharSequence title, or a string resource title), and the shorter ones
 * fill the gaps with null or 0 and delegate to the fullest form. The update, logout, return and
 * error helpers put fixed string resources over the generic alert methods, and showAlertDialog
 * routes a Throwable to one of the error helpers. Nothing is kept between calls, and the show
 * methods return void, so the caller holds no handle to the dialog.
 */
package net.galviza.support.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import java.util.Date;
import java.util.List;

import net.galviza.support.R;
import net.galviza.support.util.Navi;
import net.galviza.support.util.Validate;

/**
 * Holds only static methods; the public constructor creates an instance with no state.
 */
@SuppressWarnings({"unused"})
public class DialogUtil {
    public DialogUtil() {
    }

    // Both buttons end the screen here: this listener becomes the cancel action, and the
    // two-argument overload supplies an OK action that also finishes. The context must be an
    // Activity, or the cast throws ClassCastException when a button is pressed.
    public static void showUpdateDialog(final Context context) {
        DialogUtil.showUpdateDialog(context, new SimpleDialog.OnClickListener() {
            public void onClick(SimpleDialog dialog) {
                ActivityCompat.finishAfterTransition((Activity) context);
            }
        });
    }

    // The OK action calls Navi.find(context) and then finishes the activity; the given listener
    // goes to the cancel button. The Activity cast runs only at click time, so a wrong context
    // type fails then, not here.
    public static void showUpdateDialog(Context context, SimpleDialog.OnClickListener listener) {
        DialogUtil.showUpdateDialog(context, new SimpleDialog.OnClickListener() {
            public void onClick(SimpleDialog dialog) {
                Navi.find(context);
                ActivityCompat.finishAfterTransition((Activity) context);
            }
        }, listener);
    }

    // Shows the update strings as a two-button alert set non-cancelable, so the dialog closes
    // through its buttons.
    public static void showUpdateDialog(Context context, SimpleDialog.OnClickListener positiveListener, SimpleDialog.OnClickListener negativeListener) {
        DialogUtil.showMultiChoiceAlertDialog(context, R.string.update_title, R.string.update_message, positiveListener, negativeListener);
    }

    // Only the OK action is supplied; the three-argument resource overload passes null as the
    // cancel listener.
    public static void showLogoutDialog(Context context, SimpleDialog.OnClickListener listener) {
        DialogUtil.showMultiChoiceAlertDialog(context, R.string.logout_title, R.string.logout_message, listener);
    }

    // Same shape as showLogoutDialog, with the return-home title and message.
    public static void showReturnDialog(Context context, SimpleDialog.OnClickListener listener) {
        DialogUtil.showMultiChoiceAlertDialog(context, R.string.return_home_title, R.string.return_home_message, listener);
    }

    // Passes null, so the OK button gets no callback of its own.
    public static void showConnectionTimeoutDialog(Context context) {
        showConnectionTimeoutDialog(context, null);
    }

    // One-button alert with no title, built by the resource overload that passes 0 as the title
    // id.
    public static void showConnectionTimeoutDialog(Context context, SimpleDialog.OnClickListener listener) {
        DialogUtil.showSingleChoiceAlertDialog(context, R.string.error_connection_timeout, listener);
    }

    // Passes null, so the OK button gets no callback of its own.
    public static void showEndpointErrorDialog(Context context) {
        showEndpointErrorDialog(context, null);
    }

    // One-button alert with the endpoint error text and no title.
    public static void showEndpointErrorDialog(Context context, SimpleDialog.OnClickListener listener) {
        DialogUtil.showSingleChoiceAlertDialog(context, R.string.error_endpoint, listener);
    }

    // Passes null, so the OK button gets no callback of its own.
    public static void showConnectionErrorDialog(Context context) {
        showConnectionErrorDialog(context, null);
    }

    // One-button alert with the connection-not-found text and no title.
    public static void showConnectionErrorDialog(Context context, SimpleDialog.OnClickListener listener) {
        DialogUtil.showSingleChoiceAlertDialog(context, R.string.error_connection_not_found, listener);
    }

    // Non-cancelable message with a single OK button that finishes the activity, so the user
    // cannot stay on this screen. The context must be an Activity for the cast at click time.
    public static void showRestrictionDialog(final Context context, String message) {
        SimpleDialog.create(context)
                .message(message)
                .positive(android.R.string.ok, new SimpleDialog.OnClickListener() {
                    @Override
                    public void onClick(SimpleDialog dialog) {
                        ActivityCompat.finishAfterTransition((Activity) context);
                    }
                })
                .cancelable(false)
                .build().show();
    }

    // Delegates with a null listener, so OK has no callback.
    public static void showAlertDialog(Context context, Throwable e) {
        showAlertDialog(context, e, null);
    }

    // Chooses the dialog from the Throwable. For example, an exception with message "x" that
    // Error.find classifies as UNKNOWN shows "x" itself, while ENDPOINT or TIMEOUT show the fixed
    // resource texts instead of the message.
    public static void showAlertDialog(Context context, Throwable e, SimpleDialog.OnClickListener listener) {
        // A null Throwable or an empty or null message skips classification entirely and falls to
        // the generic unknown-error text.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            net.galviza.support.util.Error error = net.galviza.support.util.Error.find(e);
            switch (error) {
                case ENDPOINT:
                    showEndpointErrorDialog(context, listener);
                    break;
                case TIMEOUT:
                    showConnectionTimeoutDialog(context, listener);
                    break;
                case UNKNOWN:
                    // The raw exception message is shown as the dialog text, with no title.
                    showSingleChoiceAlertDialog(context, e.getMessage(), listener);
                    break;
            }

        } else {
            // Reached for a null Throwable or one without a message.
            showSingleChoiceAlertDialog(context, R.string.error_unknown, listener);
        }
    }

    // Null-tolerant so callers can pass a dialog field that was never created.
    public static void dismiss(SimpleDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    // Delegates with a null title; null resolves to the CharSequence overload because an int
    // parameter cannot take null.
    public static void showSingleChoiceAlertDialog(Context context, CharSequence message, SimpleDialog.OnClickListener listener) {
        showSingleChoiceAlertDialog(context, null, message, listener);
    }

    // No title and no listener.
    public static void showSingleChoiceAlertDialog(Context context, CharSequence message) {
        showSingleChoiceAlertDialog(context, null, message);
    }

    // Delegates with a null OK listener.
    public static void showSingleChoiceAlertDialog(Context context, CharSequence title, CharSequence message) {
        showSingleChoiceAlertDialog(context, title, message, null);
    }

    // Fullest CharSequence form of the one-button alert. Unlike the two-button alerts it never
    // calls cancelable, so whatever SimpleDialog uses by default applies.
    public static void showSingleChoiceAlertDialog(Context context, CharSequence title, CharSequence message, SimpleDialog.OnClickListener listener) {
        SimpleDialog.create(context)
                .mode(0)
                .title(title)
                .message(message)
                .positive(android.R.string.ok, listener)
                .build().show();
    }

    // Passes 0 as the title id; 0 is not a valid Android resource id, so no title resource is
    // named.
    public static void showSingleChoiceAlertDialog(Context context, @StringRes int messageId, SimpleDialog.OnClickListener listener) {
        showSingleChoiceAlertDialog(context, 0, messageId, listener);
    }

    // Delegates with title id 0 and no listener.
    public static void showSingleChoiceAlertDialog(Context context, @StringRes int messageId) {
        showSingleChoiceAlertDialog(context, 0, messageId);
    }

    // Delegates with a null OK listener.
    public static void showSingleChoiceAlertDialog(Context context, @StringRes int titleId, @StringRes int messageId) {
        showSingleChoiceAlertDialog(context, titleId, messageId, null);
    }

    // Fullest resource-id form; mirrors the CharSequence version, including leaving cancelable
    // unset.
    public static void showSingleChoiceAlertDialog(Context context, @StringRes int titleId, @StringRes int messageId, SimpleDialog.OnClickListener listener) {
        SimpleDialog.create(context)
                .mode(0)
                .title(titleId)
                .message(messageId)
                .positive(android.R.string.ok, listener)
                .build().show();
    }

    // Delegates with a null cancel listener.
    public static void showMultiChoiceAlertDialog(Context context, CharSequence message, SimpleDialog.OnClickListener listener) {
        showMultiChoiceAlertDialog(context, message, listener, null);
    }

    // Delegates with a null title to the fullest CharSequence form.
    public static void showMultiChoiceAlertDialog(Context context, CharSequence message, SimpleDialog.OnClickListener positiveListener, SimpleDialog.OnClickListener negativeListener) {
        showMultiChoiceAlertDialog(context, null, message, positiveListener, negativeListener);
    }

    // Delegates with a null cancel listener.
    public static void showMultiChoiceAlertDialog(Context context, CharSequence title, CharSequence message, SimpleDialog.OnClickListener listener) {
        showMultiChoiceAlertDialog(context, title, message, listener, null);
    }

    // Two-button alert with OK and Cancel, set non-cancelable so it closes through its buttons; a
    // null listener is passed to the builder as given.
    public static void showMultiChoiceAlertDialog(Context context, CharSequence title, CharSequence message, SimpleDialog.OnClickListener positiveListener, SimpleDialog.OnClickListener negativeListener) {
        SimpleDialog.create(context)
                .mode(0)
                .title(title)
                .message(message)
                .positive(android.R.string.ok, positiveListener)
                .negative(android.R.string.cancel, negativeListener)
        .cancelable(false)
        .build().show();
    }

    // Delegates with a null cancel listener; listener binds to the positive parameter because it
    // cannot match the int title overload.
    public static void showMultiChoiceAlertDialog(Context context, @StringRes int messageId, SimpleDialog.OnClickListener listener) {
        showMultiChoiceAlertDialog(context, messageId, listener, null);
    }

    // Passes 0 as the title id, so no title resource is named.
    public static void showMultiChoiceAlertDialog(Context context, @StringRes int messageId, SimpleDialog.OnClickListener positiveListener, SimpleDialog.OnClickListener negativeListener) {
        showMultiChoiceAlertDialog(context, 0, messageId, positiveListener, negativeListener);
    }

    // Delegates with a null cancel listener.
    public static void showMultiChoiceAlertDialog(Context context, @StringRes int titleId, @StringRes int messageId, SimpleDialog.OnClickListener listener) {
        showMultiChoiceAlertDialog(context, titleId, messageId, listener, null);
    }

    // Resource-id twin of the CharSequence two-button alert, with the same OK and Cancel labels
    // and non-cancelable setting.
    public static void showMultiChoiceAlertDialog(Context context, @StringRes int titleId, @StringRes int messageId, SimpleDialog.OnClickListener positiveListener, SimpleDialog.OnClickListener negativeListener) {
        SimpleDialog.create(context)
                .mode(0)
                .title(titleId)
                .message(messageId)
                .positive(android.R.string.ok, positiveListener)
                .negative(android.R.string.cancel, negativeListener)
        .cancelable(false)
        .build().show();
    }

    // Mode 3 list with no OK or Cancel buttons set, unlike the single-choice and multi-choice
    // lists; the choice reaches the caller only through the items listener.
    public static void showListDialog(Context context, CharSequence title, List<String> list, int selectedIndex, SimpleDialog.OnSingleSelectedListener listener) {
        // When Validate.isEmpty reports the list empty, nothing is built or shown and the listener
        // is never called.
        if (Validate.isEmpty(list)) {
            return;
        }

        SimpleDialog.create(context)
                .mode(3)
                .title(title)
                .items(list, selectedIndex, listener)
                .build().show();
    }

    // Resource-title twin of the list dialog above, with the same empty-list early return.
    public static void showListDialog(Context context, @StringRes int titleId, List<String> list, int selectedIndex, SimpleDialog.OnSingleSelectedListener listener) {
        if (Validate.isEmpty(list)) {
            return;
        }

        SimpleDialog.create(context)
                .mode(3)
                .title(titleId)
                .items(list, selectedIndex, listener)
                .build().show();
    }

    // Mode 5 list with OK and Cancel buttons that carry null listeners, so the choice is reported
    // only through the items listener. selectedIndex is forwarded as given, with no range check
    // here.
    public static void showSingleChoiceListDialog(Context context, List<String> list, int selectedIndex, SimpleDialog.OnSingleSelectedListener listener) {
        // An empty list returns without showing anything, so the caller gets no callback.
        if (Validate.isEmpty(list)) {
            return;
        }

        SimpleDialog.create(context)
                .mode(5)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .items(list, selectedIndex, listener)
                .build().show();
    }

    // Same as the untitled single-choice list, with a CharSequence title added.
    public static void showSingleChoiceListDialog(Context context, CharSequence title, List<String> list, int selectedIndex, SimpleDialog.OnSingleSelectedListener listener) {
        if (Validate.isEmpty(list)) {
            return;
        }
        SimpleDialog.create(context)
                .mode(5)
                .title(title)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .items(list, selectedIndex, listener)
                .build().show();
    }

    // Same as the untitled single-choice list, with a resource title added.
    public static void showSingleChoiceListDialog(Context context, @StringRes int titleId, List<String> list, int selectedIndex, SimpleDialog.OnSingleSelectedListener listener) {
        if (Validate.isEmpty(list)) {
            return;
        }

        SimpleDialog.create(context)
                .mode(5)
                .title(titleId)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .items(list, selectedIndex, listener)
                .build().show();
    }

    // Mode 4 list whose checkedItems array is forwarded as given; OK and Cancel have null
    // listeners, so results arrive only through the multi-select listener.
    public static void showMultiChoiceListDialog(Context context, List<String> list, int[] checkedItems, SimpleDialog.OnMultiSelectedListener listener) {
        // An empty list returns without showing anything, so the caller gets no callback.
        if (Validate.isEmpty(list)) {
            return;
        }
        SimpleDialog.create(context)
                .mode(4)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .items(list, checkedItems, listener)
                .build().show();
    }

    // Same as the untitled multi-choice list, with a CharSequence title added.
    public static void showMultiChoiceListDialog(Context context, CharSequence title, List<String> list, int[] checkedItems, SimpleDialog.OnMultiSelectedListener listener) {
        if (Validate.isEmpty(list)) {
            return;
        }

        SimpleDialog.create(context)
                .mode(4)
                .title(title)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .items(list, checkedItems, listener)
                .build().show();
    }

    // Same as the untitled multi-choice list, with a resource title added.
    public static void showMultiChoiceListDialog(Context context, @StringRes int titleId, List<String> list, int[] checkedItems, SimpleDialog.OnMultiSelectedListener listener) {
        if (Validate.isEmpty(list)) {
            return;
        }

        SimpleDialog.create(context)
                .mode(4)
                .title(titleId)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .items(list, checkedItems, listener)
                .build().show();
    }

    // Mode 8 picker that takes only year and month; the day passed to date() is fixed at 0. OK and
    // Cancel carry null listeners, so the value reaches the caller only through the date listener.
    public static void showExpiryDatePickerDialog(Context context, int year, int monthOfYear, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(8)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(year, monthOfYear, 0, listener)
                .build().show();
    }

    // Same as the untitled expiry picker, with a CharSequence title added.
    public static void showExpiryDatePickerDialog(Context context, CharSequence title, int year, int monthOfYear, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(8)
                .title(title)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(year, monthOfYear, 0, listener)
                .build().show();
    }

    // Same as the untitled expiry picker, with a resource title added.
    public static void showExpiryDatePickerDialog(Context context, @StringRes int titleId, int year, int monthOfYear, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(8)
                .title(titleId)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(year, monthOfYear, 0, listener)
                .build().show();
    }

    // Mode 7 picker seeded with year, month and day as given, without checks here; changes reach
    // the caller only through the date listener, since both buttons have null listeners.
    public static void showDatePickerDialog(Context context, int year, int monthOfYear, int dayOfMonth, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(7)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(year, monthOfYear, dayOfMonth, listener)
                .build().show();
    }

    // Same as the untitled date picker, with a CharSequence title added.
    public static void showDatePickerDialog(Context context, CharSequence title, int year, int monthOfYear, int dayOfMonth, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(7)
                .title(title)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(year, monthOfYear, dayOfMonth, listener)
                .build().show();
    }

    // Same as the untitled date picker, with a resource title added.
    public static void showDatePickerDialog(Context context, @StringRes int titleId, int year, int monthOfYear, int dayOfMonth, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(7)
                .title(titleId)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(year, monthOfYear, dayOfMonth, listener)
                .build().show();
    }

    // Mode 7 picker seeded from a Date through the builder's Date overload instead of separate
    // fields.
    public static void showDatePickerDialog(Context context, Date date, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(7)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(date, listener)
                .build().show();
    }

    // Same as the untitled Date-seeded picker, with a CharSequence title added.
    public static void showDatePickerDialog(Context context, CharSequence title, Date date, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(7)
                .title(title)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(date, listener)
                .build().show();
    }

    // Same as the untitled Date-seeded picker, with a resource title added.
    public static void showDatePickerDialog(Context context, @StringRes int titleId, Date date, SimpleDialog.OnDateChangedListener listener) {
        SimpleDialog.create(context)
                .mode(7)
                .title(titleId)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .date(date, listener)
                .build().show();
    }

    // Mode 6 picker; value, min and max are forwarded to the builder as given, with no check here
    // that min does not exceed max or that value lies between them. Results come only through the
    // value listener, since both buttons have null listeners.
    public static void showNumberPickerDialog(Context context, int value, int min, int max, SimpleDialog.OnValueChangedListener listener) {
        SimpleDialog.create(context)
                .mode(6)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .value(value, listener)
                .max(max)
                .min(min)
                .build().show();
    }

    // Same as the untitled number picker, with a CharSequence title added.
    public static void showNumberPickerDialog(Context context, CharSequence title, int value, int min, int max, SimpleDialog.OnValueChangedListener listener) {
        SimpleDialog.create(context)
                .mode(6)
                .title(title)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .value(value, listener)
                .max(max)
                .min(min)
                .build().show();
    }

    // Same as the untitled number picker, with a resource title added.
    public static void showNumberPickerDialog(Context context, @StringRes int titleId, int value, int min, int max, SimpleDialog.OnValueChangedListener listener) {
        SimpleDialog.create(context)
                .mode(6)
                .title(titleId)
                .positive(android.R.string.ok, null)
                .negative(android.R.string.cancel, null)
                .value(value, listener)
                .max(max)
                .min(min)
                .build().show();
    }
}
