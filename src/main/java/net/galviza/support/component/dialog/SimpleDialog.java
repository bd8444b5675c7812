package net.galviza.support.component.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.galviza.support.R;
import net.galviza.support.util.ArrayUtil;
import net.galviza.support.util.ThemeUtil;
import net.galviza.support.util.Validate;
import net.galviza.support.view.MaskedEditText;

/**
 * A simplified dialog implementation that supports the following types of dialog:
 * <br>1. ProgressDialog
 * <br>2. AlertDialog
 * <br>3. CustomDialog (with customView)
 * <br>4. ListDialog (items)
 * <br>5. MultiChoiceDialog (items)
 * <br>6. SingleChoiceDialog (items)
 * <br>7. NumberPickerDialog (min, max, value)
 * <br>8. DatePickerDialog (minDate, maxDate, date)
 * <br>9. ExpiryDatePickerDialog (date)
 * <br>10. InputDialog (hint, mask, input)
 * <br>11. InputAutoCompleteDialog (hint, items, input)
 */
public class SimpleDialog {

    public static final int ALERT = 0x00;
    public static final int PROGRESS = 0x01;
    public static final int CUSTOM = 0x02;
    public static final int LIST = 0x03;
    public static final int MULTI_CHOICE = 0x04;
    public static final int SINGLE_CHOICE = 0x05;
    public static final int NUMBER = 0x06;
    public static final int DATE = 0x07;
    public static final int EXPIRY_DATE = 0x08;
    public static final int INPUT = 0x09;
    public static final int INPUT_AUTO_COMPLETE = 0x0A;



    /**
     * Dialog mode.
     * */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ALERT, PROGRESS, CUSTOM, LIST, MULTI_CHOICE, SINGLE_CHOICE,
            NUMBER, DATE, EXPIRY_DATE, INPUT, INPUT_AUTO_COMPLETE})
    public @interface Mode {
    }

    /**
     * Callback invoked when dialog button clicked.
     */
    public interface OnClickListener {
        void onClick(SimpleDialog dialog);
    }

    /**
     * Callback invoked when a back button is pressed.
     */
    public interface OnBackPressedListener {
        boolean onBackPressed(SimpleDialog dialog);
    }

    /**
     * Callback invoked when a list item selected.
     */
    public interface OnSingleSelectedListener {
        void onItemSelected(SimpleDialog dialog, int position, CharSequence item);
    }

    /**
     * Callback invoked when multiple list item selected.
     */
    public interface OnMultiSelectedListener {
        void onItemSelected(SimpleDialog dialog, int[] positions, CharSequence[] items);
    }

    /**
     * Callback invoked when input changed.
     */
    public interface OnInputChangedListener {
        void onInputChanged(SimpleDialog dialog, CharSequence input);
    }

    /**
     * Callback invoked when value changed.
     */
    public interface OnValueChangedListener {
        void onValueChanged(SimpleDialog dialog, int oldVal, int newVal);
    }

    /**
     * Callback invoked when date changed.
     */
    public interface OnDateChangedListener {
        void onDateChanged(SimpleDialog dialog, int year, int month, int day);
    }

    public static class Builder {

        final Context context;
        View view;

        CharSequence title;
        CharSequence message;
        CharSequence positive;
        CharSequence negative;
        CharSequence neutral;

        CharSequence input;
        CharSequence hint;
        CharSequence mask;
        int value;
        int max;
        int min;
        int year;
        int month;
        int day;
        Date minDate;
        Date maxDate;
        int inputType;

        List<String> items;
        int selection;
        int[] selections;

        int gravity;
        int width;
        int height;

        int mode;
        int theme;
        int animation;
        boolean cancelable = true;
        boolean dim = true;

        OnClickListener positiveListener;
        OnClickListener negativeListener;
        OnClickListener neutralListener;
        OnInputChangedListener inputChangedListener;
        OnValueChangedListener valueChangedListener;
        OnDateChangedListener dateChangedListener;
        OnSingleSelectedListener singleSelectedListener;
        OnMultiSelectedListener multiSelectedListener;
        OnBackPressedListener backPressedListener;

        private Builder(Context context) {
            this.context = context;
        }

        /**
         * Indicates the mode of the dialog to be created.
         *
         * @param mode Please refer to Mode.
         */
        public Builder mode(@Mode int mode) {
            this.mode = mode;
            return this;
        }

        /**
         * Indicates the theme of the dialog to be created.
         *
         * @param theme style resource ID.
         */
        public Builder theme(@StyleRes int theme) {
            this.theme = theme;
            return this;
        }

        /**
         * Indicates the view of the dialog to be created.
         *
         * @param view The View to use as the contents of the dialog.
         */
        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * Indicates the layout resource id of the content to the dialog.
         *
         * @param resId The resource id of an XML layout resource to load.
         */
        public Builder view(@LayoutRes int resId) {
            this.view = View.inflate(context, resId, null);
            return this;
        }

        /**
         * Indicates the title to the dialog to display.
         *
         * @param title The title to be displayed.
         */
        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Indicates the title to the dialog to display.
         *
         * @param resId The resource id of the string resource to be displayed.
         */
        public Builder title(@StringRes int resId) {
            this.title = resId != 0 ? context.getString(resId) : null;
            return this;
        }

        /**
         * Indicates the message to be displayed.
         *
         * @param message The message to be displayed.
         */
        public Builder message(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Indicates the message to the dialog to display.
         *
         * @param resId The resource id of the string resource to be displayed.
         */
        public Builder message(@StringRes int resId) {
            this.message = resId != 0 ? context.getString(resId) : null;
            return this;
        }

        /**
         * Indicates the position in which the dialog box.
         *
         * @param gravity constant describing the gravity.
         */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Indicates the width of the dialog box.
         *
         * @param width desired width.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * Indicates the height of the dialog box.
         *
         * @param height desired height.
         */
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Indicates the animation will be used to transition the dialog into and out of view.
         *
         * @param animation A style resource, linked to a style resource that defines the animation
         */
        public Builder animation(@StyleRes int animation) {
            this.animation = animation;
            return this;
        }

        /**
         * Indicates the list of items displayed in the dialog.
         *
         * @param items The list of strings to be displayed.
         */
        public Builder items(List<String> items) {
            this.items = items;
            return this;
        }

        /**
         * Indicates the list items displayed in the dialog.
         *
         * @param items The list of strings to be displayed.
         * @param l     The callback that will be invoked when an item is selected
         */
        public Builder items(List<String> items, OnSingleSelectedListener l) {
            this.items = items;
            this.singleSelectedListener = l;
            return this;
        }

        /**
         * Indicates the list items displayed in the dialog.
         *
         * @param items     The list of strings to be displayed.
         * @param selection The position of the item that is initially selected.
         * @param l         The callback that will be invoked when an item is selected
         */
        public Builder items(List<String> items, int selection, OnSingleSelectedListener l) {
            this.items = items;
            this.selection = selection;
            this.singleSelectedListener = l;
            return this;
        }

        /**
         * Indicates the list items displayed in the dialog.
         *
         * @param items      The list of strings to be displayed.
         * @param selections The positions of the item that is initially selected.
         * @param l          The callback that will be invoked when an item is selected
         */
        public Builder items(List<String> items, int[] selections, OnMultiSelectedListener l) {
            this.items = items;
            this.selections = selections;
            this.multiSelectedListener = l;
            return this;
        }

        /**
         * Indicates the input and text change-listener to dialog.
         *
         * @param input    The input to display in the dialog.
         * @param listener The listener to listen to the text change.
         */
        public Builder input(CharSequence input, OnInputChangedListener listener) {
            this.input = input;
            this.inputChangedListener = listener;
            return this;
        }

        /**
         * Indicates the hint to displayed in the dialog.
         *
         * @param hint The hint text to be displayed to prompt the user
         */
        public Builder hint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Indicates the hint to displayed in the dialog.
         *
         * @param resId The resource id of the string resource to be displayed
         *              to prompt the user or 0 for none.
         */
        public Builder hint(@StringRes int resId) {
            this.hint = resId != 0 ? context.getString(resId) : null;
            return this;
        }

        /**
         * Indicates the mask to use to enforce while entering information
         *
         * @param mask str to set to the edit text
         */
        public Builder mask(CharSequence mask) {
            this.mask = mask;
            return this;
        }

        /**
         * Indicates the mask to use to enforce while entering information
         *
         * @param resId The resource id of the string resource to be used
         *              or 0 for none.
         */
        public Builder mask(@StringRes int resId) {
            this.mask = resId != 0 ? context.getString(resId) : null;
            return this;
        }

        /**
         * Indicates the input-type flag to use to control input
         *
         * @param inputType inputType constant.
         */
        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /**
         * Indicates the minimum value.
         *
         * @param min The minimum value.
         */
        public Builder min(int min) {
            this.min = min;
            return this;
        }

        /**
         * Indicates the maximum value.
         *
         * @param max The maximum value.
         */
        public Builder max(int max) {
            this.max = max;
            return this;
        }

        /**
         * Indicates the value and change listener to dialog.
         *
         * @param value    The value to display in the dialog.
         * @param listener The listener to listen to the value change.
         */
        public Builder value(int value, OnValueChangedListener listener) {
            this.value = value;
            this.valueChangedListener = listener;
            return this;
        }

        /**
         * Indicates the initial year/month/day and change listener to dialog.
         *
         * @param year     The initial year.
         * @param month    The initial month of the year.
         * @param day      The initial day of the month.
         * @param listener The listener to listen to the date change.
         */
        public Builder date(int year, int month, int day, OnDateChangedListener listener) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.dateChangedListener = listener;
            return this;
        }

        /**
         * Indicates the initial date and change listener to dialog.
         *
         * @param date     The initial date.
         * @param listener The listener to listen to the date change.
         */
        public Builder date(Date date, OnDateChangedListener listener) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date != null ? date : new Date());
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH);
            this.day = calendar.get(Calendar.DATE);
            this.dateChangedListener = listener;
            return this;
        }

        /**
         * Indicates the earliest date of DatePicker.
         *
         * @param minDate The minimum date.
         */
        public Builder minDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        /**
         * Indicates the latest date of DatePicker.
         *
         * @param maxDate The maximum date.
         */
        public Builder maxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        /**
         * Indicates the dialog cancelable.
         *
         * @param cancelable true dialog is cancelable.
         */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Indicates whether the area behind the dialog is dimmed.
         *
         * @param dim true to dim behind the dialog.
         */
        public Builder dim(boolean dim) {
            this.dim = dim;
            return this;
        }

        /**
         * Set the title and a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param title    The text to display in the positive button
         * @param listener The OnClickListener to use.
         */
        public Builder positive(CharSequence title, OnClickListener listener) {
            this.positive = title;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the title and a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param resId    The resource id of the text to display in the positive button
         * @param listener The OnClickListener to use.
         */
        public Builder positive(@StringRes int resId, OnClickListener listener) {
            return positive(resId != 0 ? context.getString(resId) : null, listener);
        }

        /**
         * Set the title and a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param title    The text to display in the negative button
         * @param listener The OnClickListener to use.
         */
        public Builder negative(CharSequence title, OnClickListener listener) {
            this.negative = title;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the title and a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param resId    The resource id of the text to display in the negative button
         * @param listener The OnClickListener to use.
         */
        public Builder negative(@StringRes int resId, OnClickListener listener) {
            return negative(resId != 0 ? context.getString(resId) : null, listener);
        }

        /**
         * Set the title and a listener to be invoked when the neutral button of the dialog is pressed.
         *
         * @param title    The text to display in the neutral button
         * @param listener The OnClickListener to use.
         */
        public Builder neutral(CharSequence title, OnClickListener listener) {
            this.neutral = title;
            this.neutralListener = listener;
            return this;
        }

        /**
         * Set the title and a listener to be invoked when the neutral button of the dialog is pressed.
         *
         * @param resId    The resource id of the text to display in the neutral button
         * @param listener The OnClickListener to use.
         */
        public Builder neutral(@StringRes int resId, OnClickListener listener) {
            return neutral(resId != 0 ? context.getString(resId) : null, listener);
        }

        /**
         * Sets the callback that will be called when the user presses the back button.
         *
         * @param listener The listener to listen to the back buttons pressed.
         */
        public Builder backPressedListener(final OnBackPressedListener listener) {
            this.backPressedListener = listener;
            return this;
        }

        /**
         * Creates a {@link SimpleDialog} with the arguments supplied to this builder.
         */
        public SimpleDialog build() {
            return new SimpleDialog(this);
        }
    }

    private Context context;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    private boolean dim;
    private int mode;
    private int theme;
    private int animation;

    private int gravity;
    private int width;
    private int height;
    private int posX;
    private int posY;

    private SimpleDialog(Builder builder) {
        context = builder.context;
        mode = builder.mode;
        theme = builder.theme;
        dim = builder.dim;
        width = builder.width;
        height = builder.height;
        gravity = builder.gravity;
        animation = builder.animation;

        /**
         * ProgressDialog
         * */
        if (mode == PROGRESS) {
            progressDialog = new ProgressDialog(context, theme);
            progressDialog.setTitle(builder.title);
            progressDialog.setMessage(builder.message);
            progressDialog.setCancelable(builder.cancelable);
            progressDialog.setCanceledOnTouchOutside(builder.cancelable);
            return;
        }


        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context, theme);
        alertBuilder.setTitle(builder.title);
        alertBuilder.setMessage(builder.message);
        alertBuilder.setCancelable(builder.cancelable);
        alertBuilder.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder.positiveListener != null) {
                    builder.positiveListener.onClick(SimpleDialog.this);
                }
            }
        });
        alertBuilder.setNegativeButton(builder.negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder.negativeListener != null) {
                    builder.negativeListener.onClick(SimpleDialog.this);
                }
            }
        });
        alertBuilder.setNeutralButton(builder.neutral, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (builder.neutralListener != null) {
                    builder.neutralListener.onClick(SimpleDialog.this);
                }
            }
        });

        switch (mode) {
            case CUSTOM: {
                /**
                 * CustomDialog
                 * */
                alertBuilder.setView(builder.view);
                break;
            }

            case LIST: {
                /**
                 * ListDialog
                 * */
                alertBuilder.setItems(builder.items.toArray(new CharSequence[builder.items.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.singleSelectedListener != null) {
                            builder.singleSelectedListener.onItemSelected(SimpleDialog.this, which, builder.items.get(which));
                        }
                    }
                });
                break;
            }

            case MULTI_CHOICE: {
                /**
                 * MultiChoiceDialog
                 * */
                boolean[] selected = new boolean[builder.items.size()];
                Arrays.fill(selected, false);
                if (!Validate.isEmpty(builder.selections)) {
                    for (int index : builder.selections) {
                        selected[index] = true;
                    }
                }

                alertBuilder.setMultiChoiceItems(builder.items.toArray(new CharSequence[builder.items.size()]), selected, null);
                alertBuilder.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.multiSelectedListener != null) {
                            SparseBooleanArray sparseBooleans = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
                            ArrayList<Integer> selections = new ArrayList<>();
                            ArrayList<String> items = new ArrayList<>();
                            for (int i = 0, l = sparseBooleans.size(); i < l; i++) {
                                int key = sparseBooleans.keyAt(i);
                                if (sparseBooleans.valueAt(i)) {
                                    selections.add(key);
                                    items.add(builder.items.get(key));
                                }
                            }
                            builder.multiSelectedListener.onItemSelected(SimpleDialog.this, ArrayUtil.toArray(selections), items.toArray(new CharSequence[items.size()]));
                        }
                    }
                });
                break;
            }

            case SINGLE_CHOICE: {
                /**
                 * SingleChoiceDialog
                 * */
                alertBuilder.setSingleChoiceItems(builder.items.toArray(new CharSequence[builder.items.size()]), builder.selection, null);
                alertBuilder.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.singleSelectedListener != null) {
                            int selection = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            builder.singleSelectedListener.onItemSelected(SimpleDialog.this, selection, builder.items.get(selection));
                        }
                    }
                });
                break;
            }

            case NUMBER: {
                /**
                 * NumberPickerDialog
                 * */
                final NumberPicker numberPicker = new NumberPicker(context);
                if (builder.min != 0) numberPicker.setMinValue(builder.min);
                if (builder.max != 0) numberPicker.setMaxValue(builder.max);
                // The value is clamped to the current range, so it is set after min/max.
                numberPicker.setValue(builder.value);
                alertBuilder.setView(numberPicker);
                alertBuilder.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.valueChangedListener != null) {
                            builder.valueChangedListener.onValueChanged(SimpleDialog.this, builder.value, numberPicker.getValue());
                        }
                    }
                });
                break;
            }

            case DATE: {
                /**
                 * DatePickerDialog
                 * */
                final DatePicker datePicker = new DatePicker(context);
                datePicker.updateDate(builder.year, builder.month, builder.day);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    datePicker.setCalendarViewShown(false);
                }
                if (builder.minDate != null) {
                    datePicker.setMinDate(builder.minDate.getTime());
                }
                if (builder.maxDate != null) {
                    datePicker.setMaxDate(builder.maxDate.getTime());
                }
                alertBuilder.setView(datePicker);
                alertBuilder.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.dateChangedListener != null) {
                            builder.dateChangedListener.onDateChanged(SimpleDialog.this, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        }
                    }
                });
                break;
            }

            case EXPIRY_DATE: {
                /**
                 * ExpiryDatePickerDialog
                 * */
                final DatePicker expiryDatePicker = (DatePicker) LayoutInflater.from(context).inflate(R.layout.holo_date_picker, null);
                expiryDatePicker.updateDate(builder.year, builder.month, builder.day);

                View day = expiryDatePicker.findViewById(ThemeUtil.getAndroidIdentifier(context, "id", "day"));
                if (day != null) day.setVisibility(View.GONE);

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MONTH, 0);
                expiryDatePicker.setMinDate(calendar.getTimeInMillis());
                calendar.set(Calendar.MONTH, 11);
                calendar.add(Calendar.YEAR, 30);
                expiryDatePicker.setMaxDate(calendar.getTimeInMillis());
                alertBuilder.setView(expiryDatePicker);
                alertBuilder.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.dateChangedListener != null) {
                            builder.dateChangedListener.onDateChanged(SimpleDialog.this, expiryDatePicker.getYear(), expiryDatePicker.getMonth(), expiryDatePicker.getDayOfMonth());
                        }
                    }
                });
                break;
            }

            case INPUT: {
                /**
                 * InputDialog
                 * */
                final MaskedEditText editText = new MaskedEditText(context);
                editText.setHint(builder.hint);
                editText.setText(builder.input);
                editText.setMask(builder.mask);
                if (builder.inputType != 0) {
                    editText.setInputType(builder.inputType);
                }
                if (builder.max > 0) {
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.max)});
                }

                final int spacing = context.getResources().getDimensionPixelSize(R.dimen.dialog_spacing_medium);
                alertBuilder.setView(editText, spacing, 0, spacing, 0);
                alertBuilder.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.inputChangedListener != null) {
                            builder.inputChangedListener.onInputChanged(SimpleDialog.this, editText.getText());
                        }
                    }
                });
                break;
            }

            case INPUT_AUTO_COMPLETE: {
                /**
                 * InputAutoCompleteDialog
                 * */
                final AutoCompleteTextView autoCompleteTextView = new AutoCompleteTextView(context);
                autoCompleteTextView.setHint(builder.hint);
                autoCompleteTextView.setText(builder.input);
                if (builder.inputType != 0) {
                    autoCompleteTextView.setInputType(builder.inputType);
                }
                if (builder.max > 0) {
                    autoCompleteTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.max)});
                }
                if (!Validate.isEmpty(builder.items)) {
                    autoCompleteTextView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, builder.items));
                }
                final int spacing = context.getResources().getDimensionPixelSize(R.dimen.dialog_spacing_medium);
                alertBuilder.setView(autoCompleteTextView, spacing, 0, spacing, 0);
                alertBuilder.setPositiveButton(builder.positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.inputChangedListener != null) {
                            builder.inputChangedListener.onInputChanged(SimpleDialog.this, autoCompleteTextView.getText());
                        }
                    }
                });
                break;
            }
        }

        if (builder.backPressedListener != null) {
            alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                            && builder.backPressedListener.onBackPressed(SimpleDialog.this);
                }
            });
        }

        alertDialog = alertBuilder.create();
        if (builder.selection > 0) {
            final ListView listView = alertDialog.getListView();
            if (listView != null) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(builder.selection);
                    }
                });
            }
        }
    }

    /**
     * Display the dialog on the screen.
     */
    public void show() {
        if (mode == PROGRESS) {
            progressDialog.show();
            return;
        }

        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (width != 0) {
                attributes.width = (width);
                if (width == WindowManager.LayoutParams.MATCH_PARENT) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
            }
            if (height != 0) {
                attributes.height = (height);
            }
            if (gravity != 0) {
                attributes.gravity = gravity;
            }
            if (posX != 0) {
                attributes.x = posX;
            }
            if (posY != 0) {
                attributes.y = posY;
            }
            if (animation != 0) {
                attributes.windowAnimations = animation;
            } else {
                attributes.windowAnimations = getDefaultAnimation();
            }
            window.setAttributes(attributes);

            if (!dim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /**
     * Display the dialog on the screen at position (x, y).
     */
    public void showAt(int x, int y) {
        if (x != 0 || y != 0) {
            gravity = Gravity.START | Gravity.TOP;
            posX = x;
            posY = y;
        }
        show();
    }

    /**
     * Display the dialog on the screen at position.
     */
    public void showAt(View anchor) {
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            posX = location[0];
            posY = location[1];
        }
        showAt(posX, posY);
    }

    /**
     * Dismiss the dialog on the screen.
     */
    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Get default animation.
     */
    private int getDefaultAnimation() {
        switch (gravity) {
            case Gravity.TOP:
                return R.style.DialogAnimations_Slide_Top;
            case Gravity.BOTTOM:
                return R.style.DialogAnimations_Slide_Bottom;
            case Gravity.START:
            case Gravity.LEFT:
                return R.style.DialogAnimations_Slide_Left;
            case Gravity.END:
            case Gravity.RIGHT:
                return R.style.DialogAnimations_Slide_Right;
        }
        return 0;
    }

    /**
     * Create a builder for a dialog with the given {@link android.content.Context}.
     *
     * @param context The Context the dialog is to run in.
     */
    public static Builder create(Context context) {
        return new Builder(context);
    }

}
