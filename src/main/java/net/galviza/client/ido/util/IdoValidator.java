/*
 * Validates form fields on a scrolling screen, one field per call, each method returning true when
 * the field passes. On failure a method scrolls the ScrollView or NestedScrollView to the
 * offending view through ViewUtil.requestFocus and, for IdoEditLabel and EditText fields, sets a
 * localized error built from string resources; a passing field of those kinds has its error
 * cleared. The format checks for email, phone, plate and national id first call checkNotEmpty, so
 * an empty field gets the empty-field message and returns before any format rule runs. Rules are
 * tried in a fixed order and the first failing one decides the message.
 */
package net.galviza.client.ido.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import net.galviza.client.ido.R;
import net.galviza.client.ido.view.IdoEditLabel;
import net.galviza.client.ido.view.IdoLabel;
import net.galviza.client.ido.view.IdoLabel2;
import net.galviza.support.util.Validate;
import net.galviza.support.util.ViewUtil;

public class IdoValidator {

  /**
   * Read-only labels get no error text: failure only scrolls the label into view, so the caller
   * handles any message.
   */
  public static boolean checkNotEmpty(ScrollView scrollView, IdoLabel label) {
    if (TextUtils.isEmpty(label.getText())) {
      ViewUtil.requestFocus(scrollView, label);
      return false;
    }

    return true;
  }

  public static boolean checkNotEmpty2(ScrollView scrollView, IdoLabel2 label) {
    if (TextUtils.isEmpty(label.getText())) {
      ViewUtil.requestFocus(scrollView, label);
      return false;
    }

    return true;
  }

  /**
   * Same test as the ScrollView overload above, for screens built on NestedScrollView.
   */
  public static boolean checkNotEmpty2(NestedScrollView scrollView, IdoLabel2 label) {
    if (TextUtils.isEmpty(label.getText())) {
      ViewUtil.requestFocus(scrollView, label);
      return false;
    }

    return true;
  }

  public static boolean checkNotEmpty(ScrollView scrollView, IdoEditLabel label) {

    Context context = label.getContext();

    if (TextUtils.isEmpty(label.getText())) {
      ViewUtil.requestFocus(scrollView, label);
      // The empty-field template is filled with the generic this-field word, so the message does
      // not name the specific field.
      label.setError(context.getString(R.string.error_field_empty, context.getString(R.string.this_field)));
      return false;
    }

    label.setError(null);
    return true;
  }

  public static boolean checkNotEmpty(ScrollView scrollView, EditText field) {

    Context context = field.getContext();

    if (TextUtils.isEmpty(field.getText().toString())) {
      ViewUtil.requestFocus(scrollView, field);
      field.setError(context.getString(R.string.error_field_empty, context.getString(R.string.this_field)));
      return false;
    }

    field.setError(null);
    return true;
  }

  public static boolean checkEmailValid(ScrollView scrollView, IdoEditLabel label) {
    Context context = label.getContext();
    String value = label.getText();

    // checkNotEmpty has already set the empty-field message and focus, so returning here keeps
    // that message instead of overwriting it with a format error.
    if (!checkNotEmpty(scrollView, label)) return false;
    if (!Validate.isValidEmail(value)) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_format, context.getString(R.string.email)));
      return false;
    }

    label.setError(null);
    return true;
  }

  public static boolean checkPhoneValid(ScrollView scrollView, IdoEditLabel label) {
    Context context = label.getContext();
    String value = label.getText();

    if (!checkNotEmpty(scrollView, label)) return false;

    // The phone rules run as prefix, then length, then pattern. For example, 5321234567 starts
    // with 5 and has 10 characters, so only then is Validate.isValidPhone consulted. 0532123456
    // stops at the prefix rule even though its length is right.
    if (!value.startsWith("5")) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_should_start_with, context.getString(R.string.phone), "5"));
      return false;
    }

    if (value.length() != 10) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_length, context.getString(R.string.phone), 10));
      return false;
    }

    if (!Validate.isValidPhone(value)) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_format, context.getString(R.string.phone)));
      return false;
    }

    label.setError(null);
    return true;
  }

  public static boolean checkLicensePlateValid(ScrollView scrollView, IdoEditLabel label) {
    Context context = label.getContext();
    String value = label.getText();

    if (!checkNotEmpty(scrollView, label)) return false;

    // Values shorter than 7 characters get the min-length message before the pattern in
    // Validate.isValidPlate is tried.
    if (value.length() < 7) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_min_length, context.getString(R.string.plate), 7));
      return false;
    }

    if (!Validate.isValidPlate(value)) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_format, context.getString(R.string.plate)));
      return false;
    }

    label.setError(null);
    return true;
  }

  public static boolean checkTrIdValid(ScrollView scrollView, IdoEditLabel label) {
    Context context = label.getContext();
    String value = label.getText();

    if (!checkNotEmpty(scrollView, label)) return false;

    // A leading zero is rejected first, then any length other than 11; for example, 1234567890
    // fails on length. Only an 11-character value not starting with 0 reaches
    // Validate.isValidTrId.
    if (value.startsWith("0")) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_can_not_start_with, context.getString(R.string.national_id), "0"));
      return false;
    }

    if (value.length() != 11) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_length, context.getString(R.string.national_id), 11));
      return false;
    }

    if (!Validate.isValidTrId(value)) {
      ViewUtil.requestFocus(scrollView, label);
      label.setError(context.getString(R.string.error_field_format, context.getString(R.string.national_id)));
      return false;
    }

    label.setError(null);
    return true;
  }

  /**
   * Passes the switch's current state on, so the switch itself is the view scrolled to when it is
   * off.
   */
  public static boolean isChecked(ScrollView scrollView, SwitchCompat aSwitch) {
    return IdoValidator.isChecked(scrollView, aSwitch, aSwitch.isChecked());
  }

  /**
   * Covers any view whose acceptance the caller computes; nothing but the scroll happens on
   * failure.
   */
  public static boolean isChecked(ScrollView scrollView, View produce, boolean isChecked) {
    if (!isChecked) {
      ViewUtil.requestFocus(scrollView, produce);
      return false;
    }

    return true;
  }
}
