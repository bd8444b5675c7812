/*
 * Validates Material-style labels and EditText, FEditText and MaskedEditText fields. Each check
 * returns true when the field passes; on failure it scrolls the ScrollView to the field through
 * ViewUtil.requestFocus and usually sets a localized error. Format checks run their rules in a
 * fixed order (emptiness, prefix, length, then a pattern from Validate or the local isValidPlate)
 * and stop at the first failure. Phone and plate values have spaces removed before the prefix,
 * length and pattern rules, while the emptiness check reads the field's raw text. Apart from
 * checkEmailValid for EditText, no method here clears an error already set on the field when it
 * passes.
 */
package net.galviza.client.ido.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import net.galviza.client.ido.R;
import net.galviza.client.ido.view.IdoEditLabelMaterial;
import net.galviza.client.ido.view.IdoLabelMaterial;
import net.galviza.support.util.Validate;
import net.galviza.support.util.ViewUtil;
import net.galviza.support.view.FEditText;
import net.galviza.support.view.MaskedEditText;

public class IdoValidatorNew {
  /**
   * Compares the two texts exactly, case-sensitively and without trimming. The mismatch error and
   * the focus both go to the second field.
   */
  public static boolean checkNotEquals(ScrollView scrollView, FEditText editText_old_password, FEditText editText_new_password_repeat) {
    Context context = editText_new_password_repeat.getContext();

    String password = editText_old_password.getText().toString();
    String repeat = editText_new_password_repeat.getText().toString();

    if (!password.equals(repeat)) {
      ViewUtil.requestFocus(scrollView, editText_new_password_repeat);

      editText_new_password_repeat.setError(context.getResources().getString(R.string.error_passwords_do_not_match));
      return false;
    }

    return true;
  }

  public static boolean checkNotEmpty(ScrollView scrollView, IdoLabelMaterial label) {
    if (TextUtils.isEmpty(label.getText())) {
      ViewUtil.requestFocus(scrollView, label);
      return false;
    }

    return true;
  }

  /**
   * The label counts as unfilled only when its text equals message; any other text, including an
   * empty string, passes.
   */
  public static boolean checkNotEmpty(ScrollView scrollView, IdoLabelMaterial label, String message) {
    if (label.getText().equals(message)) {
      ViewUtil.requestFocus(scrollView, label);
      return false;
    }

    return true;
  }

  public static boolean checkNotEmpty(ScrollView scrollView, IdoEditLabelMaterial label) {

    if (TextUtils.isEmpty(label.getText())) {
      ViewUtil.requestFocus(scrollView, label);
      return false;
    }

    return true;
  }

  public static boolean checkNotEmpty(ScrollView scrollView, EditText field) {

    if (TextUtils.isEmpty(field.getText().toString())) {
      ViewUtil.requestFocus(scrollView, field);
      return false;
    }

    return true;
  }

  public static boolean checkNotEmpty(ScrollView scrollView, FEditText field) {

    if (TextUtils.isEmpty(field.getText().toString())) {
      ViewUtil.requestFocus(scrollView, field);
      return false;
    }

    return true;
  }

  public static boolean checkNotEmpty2(ScrollView scrollView, IdoEditLabelMaterial label) {

    if (TextUtils.isEmpty(label.getText())) {
      ViewUtil.requestFocus(scrollView, label);
      return false;
    }
    return true;
  }

  public static boolean checkEmailValid(ScrollView scrollView, IdoEditLabelMaterial label) {
    Context context = label.getContext();
    String value = label.getText();

    // This checkNotEmpty only scrolls, so the error is set here. An empty email therefore gets the
    // format message rather than an empty-field message.
    if (!checkNotEmpty(scrollView, label)) {

      String errorMessage = context.getString(R.string.error_field_format, context.getString(R.string.email));
      label.setError(errorMessage);
      return false;
    }
    if (!Validate.isValidEmail(value)) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getString(R.string.error_field_format, context.getString(R.string.email));
      label.setError(errorMessage);

      return false;
    }

    return true;
  }

  /**
   * In this variant an empty field returns with only a scroll and no error text, and a valid
   * address clears any earlier error.
   */
  public static boolean checkEmailValid(ScrollView scrollView, EditText field) {
    Context context = field.getContext();
    String value = field.getText().toString();

    if (!checkNotEmpty(scrollView, field)) return false;
    if (!Validate.isValidEmail(value)) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getString(R.string.error_field_format, context.getString(R.string.email));
      field.setError(errorMessage);

      return false;
    }

    field.setError(null);
    return true;
  }

  public static boolean checkPhoneValid(ScrollView scrollView, IdoEditLabelMaterial label) {
    Context context = label.getContext();
    String value = label.getText();
    // Spaces are removed so grouped input is counted by its digits. 0532 123 45 67 becomes
    // 05321234567, which starts with 05 and has 11 characters before Validate.isValidPhone checks
    // it.
    value = value.replace(" ", "");

    // The emptiness test reads the label's own text, not the stripped value, and an empty label
    // gets the phone format message.
    if (!checkNotEmpty(scrollView, label)) {
      String errorMessage = context.getResources().getString(R.string.error_field_format, context.getString(R.string.phone));
      label.setError(errorMessage);
      return false;
    }


    if (!value.startsWith("05")) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getResources().getString(R.string.error_field_should_start_with, context.getString(R.string.phone), "05");
      label.setError(errorMessage);
      return false;
    }

    if (value.length() != 11) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getResources().getString(R.string.error_field_length, context.getString(R.string.phone), 11);
      label.setError(errorMessage);
      return false;
    }

    if (!Validate.isValidPhone(value)) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getResources().getString(R.string.error_field_format, context.getString(R.string.phone));
      label.setError(errorMessage);
      return false;
    }

    return true;
  }

  public static boolean checkPhoneValid(ScrollView scrollView, EditText field) {
    Context context = field.getContext();
    // Trimming and then removing spaces gives the same normalised value as the label variant. An
    // empty field returns false with only a scroll and no message.
    String value = field.getText().toString().trim();
    value = value.replace(" ", "");

    if (!checkNotEmpty(scrollView, field)) {
      return false;
    }


    if (!value.startsWith("05")) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getString(R.string.error_field_should_start_with, context.getString(R.string.phone), "05");
      field.setError(errorMessage);

      return false;
    }

    if (value.length() != 11) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getResources().getString(R.string.error_field_length, context.getString(R.string.phone), 11);
      field.setError(errorMessage);
      return false;
    }

    if (!Validate.isValidPhone(value)) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getResources().getString(R.string.error_field_format, context.getString(R.string.phone));
      field.setError(errorMessage);
      return false;
    }

    return true;
  }

  public static boolean checkPasswordValid(ScrollView scrollView, EditText field) {
    Context context = field.getContext();
    String value = field.getText().toString();

    if (!checkNotEmpty(scrollView, field)) return false;
    // Any value that is not exactly 6 characters gets the password_invalid message; no rule on
    // which characters are used is applied.
    if (!(value.length() == 6)) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getResources().getString(R.string.password_invalid);
      field.setError(errorMessage);
      return false;
    }

    return true;
  }

  public static boolean checkLicensePlateValid(ScrollView scrollView, IdoEditLabelMaterial label) {
    Context context = label.getContext();
    String value = label.getText();
    // Spaces are stripped so 34 ABC 123 is tested as 34ABC123 (8 characters), which passes the
    // minimum length and matches isValidPlate.
    value = value.trim();
    value = value.replace(" ", "");


    if (!checkNotEmpty(scrollView, label)) {
      return false;
    }

    // The length rule runs before the pattern, so a 6-character value such as 34AB12, which the
    // pattern would accept, gets the min-length message.
    if (value.length() < 7) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getResources().getString(R.string.error_field_min_length, context.getString(R.string.plate), 7);
      label.setError(errorMessage);

      return false;
    }

    if (!isValidPlate(value)) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getResources().getString(R.string.error_field_format, context.getString(R.string.plate));
      label.setError(errorMessage);

      return false;
    }

    return true;
  }

  /**
   * The order is leading zero, then exactly 11 characters, then Validate.isValidTrId. An empty
   * label returns false with only a scroll, because this checkNotEmpty sets no error.
   */
  public static boolean checkTrIdValid(ScrollView scrollView, IdoEditLabelMaterial label) {
    Context context = label.getContext();
    String value = label.getText();

    if (!checkNotEmpty(scrollView, label)) {
      return false;
    }

    if (value.startsWith("0")) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getString(R.string.error_field_can_not_start_with, context.getString(R.string.national_id), "0");
      label.setError(errorMessage);

      return false;
    }

    if (value.length() != 11) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getResources().getString(R.string.error_field_length, context.getString(R.string.national_id), 11);
      label.setError(errorMessage);
      return false;
    }

    if (!Validate.isValidTrId(value)) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getResources().getString(R.string.error_field_format, context.getString(R.string.national_id));
      label.setError(errorMessage);
      return false;
    }

    return true;
  }

  public static boolean checkHesCodeValid(ScrollView scrollView, IdoEditLabelMaterial label) {
    Context context = label.getContext();
    String value = label.getText();

    // Emptiness and any other view-level rules are left to the label's isValidView, and this
    // method adds no message when that fails. A value that passes it must then be exactly 10
    // characters.
    if (!label.isValidView()) {
      return false;
    }

    if (value.length() != 10) {
      ViewUtil.requestFocus(scrollView, label);

      String errorMessage = context.getResources().getString(R.string.error_field_length, context.getString(R.string.hes_code), 10);
      label.setError(errorMessage);
      return false;
    }

    return true;
  }

  public static boolean checkTrIdValid(ScrollView scrollView, EditText field) {
    Context context = field.getContext();
    String value = field.getText().toString();

    if (!checkNotEmpty(scrollView, field)) return false;

    if (value.startsWith("0")) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getString(R.string.error_field_can_not_start_with, context.getString(R.string.national_id), "0");
      field.setError(errorMessage);

      return false;
    }

    if (value.length() != 11) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getResources().getString(R.string.error_field_length, context.getString(R.string.national_id), 11);
      field.setError(errorMessage);
      return false;
    }

    if (!Validate.isValidTrId(value)) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getResources().getString(R.string.error_field_format, context.getString(R.string.national_id));
      field.setError(errorMessage);
      return false;
    }

    return true;
  }

  /**
   * The rules match the EditText overload, except that a value failing Validate.isValidTrId gets
   * the error_tckn_validate message instead of the generic format message.
   */
  public static boolean checkTrIdValid(ScrollView scrollView, MaskedEditText field) {
    Context context = field.getContext();
    String value = field.getText().toString();

    if (!checkNotEmpty(scrollView, field)) return false;

    if (value.startsWith("0")) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getString(R.string.error_field_can_not_start_with, context.getString(R.string.national_id), "0");
      field.setError(errorMessage);
      return false;
    }

    if (value.length() != 11) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getResources().getString(R.string.error_field_length, context.getString(R.string.national_id), 11);
      field.setError(errorMessage);
      return false;
    }

    if (!Validate.isValidTrId(value)) {
      ViewUtil.requestFocus(scrollView, field);

      String errorMessage = context.getResources().getString(R.string.error_tckn_validate);
      field.setError(errorMessage);

      return false;
    }

    return true;
  }

  /**
   * Passes the switch's current state on, so an unchecked switch is the view scrolled into view;
   * no error text is set.
   */
  public static boolean isChecked(ScrollView scrollView, SwitchCompat aSwitch) {
    return IdoValidatorNew.isChecked(scrollView, aSwitch, aSwitch.isChecked());
  }

  /**
   * Only scrolls to produce when isChecked is false; the caller decides the state and any message.
   */
  public static boolean isChecked(ScrollView scrollView, View produce, boolean isChecked) {
    if (!isChecked) {
      ViewUtil.requestFocus(scrollView, produce);
      return false;
    }

    return true;
  }

  /**
   * Requires a two-digit prefix from 01 to 81, then either one letter and 4–5 digits, two letters
   * and 2–4 digits, or three letters and 2–3 digits. The whole string must match, in either letter
   * case. 06A1234 matches the first form, while 82ABC12 fails because 82 is outside the prefix
   * range.
   */
  public static boolean isValidPlate(String plate) {
    String regex = "^(0[1-9]|[1-7][0-9]|8[01])(([a-zA-Z])(\\d{4,5})|([a-zA-Z]{2})(\\d{2,4})|([a-zA-Z]{3})(\\d{2,3}))";

    return plate.matches(regex);
  }
}
