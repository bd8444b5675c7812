package net.galviza.support.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputLayout;

import net.galviza.support.R;

public class Validator {
    private Validator() {
    }

    /**
     * Checks the length of value.
     *
     * @param textInputLayout Text Input Layout of Material Component
     * @param value           The value that should be checked.
     * @param minLength       Min character length.
     **/
    public static boolean checkLength(TextInputLayout textInputLayout, String value, int minLength) {
        Context context = textInputLayout.getContext();
        int len = value.length();
        String fieldName = context.getString(R.string.this_field);
        if (TextUtils.isEmpty(value)) {
            textInputLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            textInputLayout.requestFocus();
            return false;
        } else if (len < minLength) {
            textInputLayout.setError(context.getString(R.string.error_field_min_length, fieldName, minLength));
            textInputLayout.requestFocus();
            return false;
        }
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks the length of value.
     *
     * @param editText  EditText
     * @param value     The value that should be checked.
     * @param minLength Min character length.
     **/
    public static boolean checkLength(EditText editText, String value, int minLength) {
        Context context = editText.getContext();
        int len = value.length();
        String fieldName = context.getString(R.string.this_field);
        if (TextUtils.isEmpty(value)) {
            editText.setError(context.getString(R.string.error_field_empty, fieldName));
            editText.requestFocus();
            return false;
        } else if (len < minLength) {
            editText.setError(context.getString(R.string.error_field_min_length, fieldName, minLength));
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }

    /**
     * Checks if value is not empty.
     *
     * @param textInputLayout Text Input Layout of Material Component
     * @param value           The value that should be checked.
     **/
    public static boolean checkNotEmpty(TextInputLayout textInputLayout, String value) {
        Context context = textInputLayout.getContext();
        String fieldName = context.getString(R.string.this_field);
        if (TextUtils.isEmpty(value)) {
            textInputLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks if value is not empty.
     *
     * @param editText EditText
     * @param value    The value that should be checked.
     **/
    public static boolean checkNotEmpty(EditText editText, String value) {
        Context context = editText.getContext();
        String fieldName = context.getString(R.string.this_field);
        if (TextUtils.isEmpty(value)) {
            editText.setError(context.getString(R.string.error_field_empty, fieldName));
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }

    /**
     * Checks if passwords match.
     *
     * @param passwordLayout Password text input layout
     * @param retypeLayout   Password retype text input layout
     * @param password       Password
     * @param retypePassword Retyped Password
     **/
    public static boolean checkPasswordsMatch(TextInputLayout passwordLayout,
                                              TextInputLayout retypeLayout,
                                              String password,
                                              String retypePassword) {

        Context context = passwordLayout.getContext();
        String fieldName = context.getString(R.string.this_field);
        if (TextUtils.isEmpty(password)) {
            passwordLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            passwordLayout.requestFocus();
            return false;
        }
        passwordLayout.setError(null);
        passwordLayout.setErrorEnabled(false);
        if (TextUtils.isEmpty(retypePassword)) {
            retypeLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            retypeLayout.requestFocus();
            return false;
        }
        if (!retypePassword.equals(password)) {
            retypeLayout.setError(context.getString(R.string.error_passwords_do_not_match));
            retypeLayout.requestFocus();
            return false;
        }
        retypeLayout.setError(null);
        retypeLayout.setErrorEnabled(false);
        return true;
    }

    // Checks if passwords match and shows an error on the offending EditText
    public static boolean checkPasswordsMatch(EditText passwordEditText,
                                              EditText retypeEditText,
                                              String password,
                                              String retypePassword) {

        Context context = passwordEditText.getContext();
        String fieldName = context.getString(R.string.this_field);
        if (TextUtils.isEmpty(password)) {
            passwordEditText.setError(context.getString(R.string.error_field_empty, fieldName));
            passwordEditText.requestFocus();
            return false;
        }
        passwordEditText.setError(null);
        if (TextUtils.isEmpty(retypePassword)) {
            retypeEditText.setError(context.getString(R.string.error_field_empty, fieldName));
            retypeEditText.requestFocus();
            return false;
        }
        if (!retypePassword.equals(password)) {
            retypeEditText.setError(context.getString(R.string.error_passwords_do_not_match));
            retypeEditText.requestFocus();
            return false;
        }
        retypeEditText.setError(null);
        return true;
    }

    /**
     * Checks if Switch is checked and shakes it if it is not checked
     *
     * @param switchCompat Switch
     **/
    public static boolean checkAgreement(SwitchCompat switchCompat) {
        return checkAgreement(switchCompat, switchCompat.isChecked());
    }

    /**
     * Checks if CheckBox is checked and shakes it if it is not checked
     *
     * @param checkBox CheckBox
     **/
    public static boolean checkAgreement(CheckBox checkBox) {
        return checkAgreement(checkBox, checkBox.isChecked());
    }

    /**
     * Checks if CheckedTextView is checked and shakes it if it is not checked
     *
     * @param checkedTextView CheckedTextView
     **/
    public static boolean checkAgreement(CheckedTextView checkedTextView) {
        return checkAgreement(checkedTextView, checkedTextView.isChecked());
    }

    /**
     * Focuses and shakes the view if it is not checked
     *
     * @param compound the view to focus and shake
     * @param checked  is the view checked?
     **/
    public static boolean checkAgreement(View compound, boolean checked) {
        if (!checked) {
            compound.requestFocus();
            AnimUtil.shake(compound);
            return false;
        }
        return true;
    }

    /**
     * Checks if email is valid
     *
     * @param textInputLayout Text Input Layout of Material Component
     * @param email           Email address
     **/
    public static boolean checkEmailValid(TextInputLayout textInputLayout, String email) {
        Context context = textInputLayout.getContext();
        String fieldName = context.getString(R.string.email);
        if (TextUtils.isEmpty(email)) {
            textInputLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        if (Validate.isValidEmail(email)) {
            textInputLayout.setError(null);
            textInputLayout.setErrorEnabled(false);
            return true;
        }
        textInputLayout.setError(context.getString(R.string.error_field_format, fieldName));
        textInputLayout.requestFocus();
        return false;
    }

    /**
     * Checks if email is valid
     *
     * @param editText EditText
     * @param email    Email address
     **/
    public static boolean checkEmailValid(EditText editText, String email) {
        Context context = editText.getContext();
        String fieldName = context.getString(R.string.email);
        if (TextUtils.isEmpty(email)) {
            editText.setError(context.getString(R.string.error_field_empty, fieldName));
            editText.requestFocus();
            return false;
        }
        if (Validate.isValidEmail(email)) {
            editText.setError(null);
            return true;
        }
        editText.setError(context.getString(R.string.error_field_format, fieldName));
        editText.requestFocus();
        return false;
    }

    /**
     * Checks if TR ID is valid
     *
     * @param textInputLayout Text Input Layout of Material Component
     * @param trId            Turkish Identity number.
     **/
    public static boolean checkTrIdValid(TextInputLayout textInputLayout, String trId) {
        Context context = textInputLayout.getContext();
        String fieldName = context.getString(R.string.tr_id);
        if (TextUtils.isEmpty(trId)) {
            textInputLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        if (trId.startsWith("0")) {
            textInputLayout.setError(context
                    .getString(R.string.error_field_can_not_start_with, fieldName, "0"));
            textInputLayout.requestFocus();
            return false;
        }
        if (trId.length() != 11) {
            textInputLayout.setError(context
                    .getString(R.string.error_field_length, fieldName, 11));
            textInputLayout.requestFocus();
            return false;
        }
        if (!Validate.isValidTrId(trId)) {
            textInputLayout.setError(context.getString(R.string.error_field_format, fieldName));
            textInputLayout.requestFocus();
            return false;
        }

        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks if TR ID is valid
     *
     * @param editText EditText
     * @param trId     Turkish Identity number.
     **/
    public static boolean checkTrIdValid(EditText editText, String trId) {
        Context context = editText.getContext();
        String fieldName = context.getString(R.string.tr_id);
        if (TextUtils.isEmpty(trId)) {
            editText.setError(context.getString(R.string.error_field_empty, fieldName));
            editText.requestFocus();
            return false;
        }
        if (trId.startsWith("0")) {
            editText.setError(context
                    .getString(R.string.error_field_can_not_start_with, fieldName, "0"));
            editText.requestFocus();
            return false;
        }
        if (trId.length() != 11) {
            editText.setError(context
                    .getString(R.string.error_field_length, fieldName, 11));
            editText.requestFocus();
            return false;
        }
        if (!Validate.isValidTrId(trId)) {
            editText.setError(context.getString(R.string.error_field_format, fieldName));
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }

    /**
     * Checks if license plate number is valid
     *
     * @param textInputLayout Text Input Layout of Material Component
     * @param licensePlate    License plate number.
     **/
    public static boolean checkLicensePlateValid(TextInputLayout textInputLayout,
                                                 String licensePlate) {
        Context context = textInputLayout.getContext();
        String fieldName = context.getString(R.string.license_plate);
        if (TextUtils.isEmpty(licensePlate)) {
            textInputLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        if (licensePlate.length() < 7) {
            textInputLayout.setError(context
                    .getString(R.string.error_field_min_length, fieldName, 7));
            textInputLayout.requestFocus();
            return false;
        }
        if (!Validate.isValidPlate(licensePlate)) {
            textInputLayout.setError(context.getString(R.string.error_field_format, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks if license plate number is valid
     *
     * @param editText     EditText
     * @param licensePlate License plate number.
     **/
    public static boolean checkLicensePlateValid(EditText editText, String licensePlate) {
        Context context = editText.getContext();
        String fieldName = context.getString(R.string.license_plate);
        if (TextUtils.isEmpty(licensePlate)) {
            editText.setError(context.getString(R.string.error_field_empty, fieldName));
            editText.requestFocus();
            return false;
        }
        if (licensePlate.length() < 7) {
            editText.setError(context
                    .getString(R.string.error_field_min_length, fieldName, 7));
            editText.requestFocus();
            return false;
        }
        if (!Validate.isValidPlate(licensePlate)) {
            editText.setError(context.getString(R.string.error_field_format, fieldName));
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }

    /**
     * Checks if phone number is valid
     *
     * @param textInputLayout Text Input Layout of Material Component
     * @param phoneNumber     Phone number.
     **/
    public static boolean checkPhoneNumberValid(TextInputLayout textInputLayout, String phoneNumber) {
        Context context = textInputLayout.getContext();
        String fieldName = context.getString(R.string.phone_number);
        if (TextUtils.isEmpty(phoneNumber)) {
            textInputLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        if (!Validate.isValidPhone(phoneNumber)) {
            textInputLayout.setError(context.getString(R.string.error_field_format, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks if phone number is valid
     *
     * @param editText    EditText
     * @param phoneNumber Phone number.
     **/
    public static boolean checkPhoneNumberValid(EditText editText, String phoneNumber) {
        Context context = editText.getContext();
        String fieldName = context.getString(R.string.phone_number);
        if (TextUtils.isEmpty(phoneNumber)) {
            editText.setError(context.getString(R.string.error_field_empty, fieldName));
            editText.requestFocus();
            return false;
        }
        if (!Validate.isValidPhone(phoneNumber)) {
            editText.setError(context.getString(R.string.error_field_format, fieldName));
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }

    /**
     * Checks if url is valid
     *
     * @param textInputLayout Text Input Layout of Material Component
     * @param url             web or site address
     **/
    public static boolean checkUrlValid(TextInputLayout textInputLayout, String url) {
        Context context = textInputLayout.getContext();
        String fieldName = context.getString(R.string.url);
        if (TextUtils.isEmpty(url)) {
            textInputLayout.setError(context.getString(R.string.error_field_empty, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        if (!Validate.isValidUrl(url)) {
            textInputLayout.setError(context.getString(R.string.error_field_format, fieldName));
            textInputLayout.requestFocus();
            return false;
        }
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
        return true;
    }

    /**
     * Checks if url is valid
     *
     * @param editText EditText
     * @param url      web or site address
     **/
    public static boolean checkUrlValid(EditText editText, String url) {
        Context context = editText.getContext();
        String fieldName = context.getString(R.string.url);
        if (TextUtils.isEmpty(url)) {
            editText.setError(context.getString(R.string.error_field_empty, fieldName));
            editText.requestFocus();
            return false;
        }
        if (!Validate.isValidUrl(url)) {
            editText.setError(context.getString(R.string.error_field_format, fieldName));
            editText.requestFocus();
            return false;
        }
        editText.setError(null);
        return true;
    }
}
