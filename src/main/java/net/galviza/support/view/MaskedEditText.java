package net.galviza.support.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import net.galviza.support.R;

/**
 * Edit text that lays its input out on a mask. In the mask '#' takes one input letter or digit and
 * every other character is shown as is, e.g. "0### ### ## ##" shows the input 5321234567 as
 * "0532 123 45 67". Characters the mask starts with (the "0" above) are fixed: they show up with the
 * first input character, and a text that already starts with them (a typed or a set "0532...")
 * does not repeat them. {@link #getText(boolean)} with true gives back the input alone.
 */
public class MaskedEditText extends FEditText {

    private static final char PLACEHOLDER = '#';

    private String mMask;
    private String mPrefix = "";
    private int mMaxLength = Integer.MAX_VALUE;
    private boolean mFormatting;

    public MaskedEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });

        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MaskedEditText);
            try {
                String mask = typedArray.getString(R.styleable.MaskedEditText_idoMask);
                if (mask != null) {
                    setMask(mask);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    public void setMask(CharSequence mask) {
        mMask = TextUtils.isEmpty(mask) ? null : mask.toString();
        mPrefix = "";
        if (mMask != null) {
            int index = mMask.indexOf(PLACEHOLDER);
            mPrefix = index < 0 ? mMask : mMask.substring(0, index);
            // The formatted text is longer than the input: the length is checked on the input
            setLengthFilter(0);
        }
        Editable text = getText();
        if (text != null) {
            format(text);
        }
    }

    public void setMaxLength(int maxLength) {
        mMaxLength = maxLength;
        setLengthFilter(mMask == null ? maxLength : 0);
        Editable text = getText();
        if (text != null) {
            format(text);
        }
    }

    /**
     * @param unmasked true for the input alone (without the mask's characters), false for the text
     *                 as shown
     */
    public String getText(boolean unmasked) {
        Editable text = getText();
        String value = text == null ? "" : text.toString();
        return unmasked && mMask != null ? unmask(value) : value;
    }

    private void setLengthFilter(int maxLength) {
        List<InputFilter> filters = new ArrayList<>();
        for (InputFilter filter : getFilters()) {
            if (!(filter instanceof InputFilter.LengthFilter)) {
                filters.add(filter);
            }
        }
        if (maxLength > 0 && maxLength < Integer.MAX_VALUE) {
            filters.add(new InputFilter.LengthFilter(maxLength));
        }
        setFilters(filters.toArray(new InputFilter[0]));
    }

    private void format(Editable editable) {
        if (mFormatting || mMask == null) {
            return;
        }
        String formatted = mask(unmask(editable.toString()));
        if (!TextUtils.equals(formatted, editable)) {
            mFormatting = true;
            editable.replace(0, editable.length(), formatted);
            mFormatting = false;
            Selection.setSelection(editable, editable.length());
        }
    }

    private String unmask(String text) {
        if (mPrefix.length() > 0 && text.startsWith(mPrefix)) {
            text = text.substring(mPrefix.length());
        }
        StringBuilder raw = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                raw.append(c);
            }
        }
        return raw.length() > mMaxLength ? raw.substring(0, mMaxLength) : raw.toString();
    }

    private String mask(String raw) {
        StringBuilder text = new StringBuilder();
        int index = 0;
        for (int i = 0; i < mMask.length() && index < raw.length(); i++) {
            char c = mMask.charAt(i);
            text.append(c == PLACEHOLDER ? raw.charAt(index++) : c);
        }
        return text.toString();
    }
}
