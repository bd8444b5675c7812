/*
 * Editable labelled field: init inflates a title, a masked edit box, an error text and an icon,
 * then builds a LabelPresenter over the title, edit box, error text and icon, so the title, text,
 * drawable and state setters all go through that presenter. XML attributes are read once during
 * construction and applied through the same setters that callers use. Input settings (hint, mask,
 * max length, input type, IME options) go straight to the MaskedEditText. getText compares the
 * current text with the presenter's default text, so a field still showing that default reads as
 * null.
 */
package net.galviza.client.ido.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;
import net.galviza.support.view.MaskedEditText;

public class IdoEditLabel extends LinearLayout implements LabelPresenter.View {

    private ImageView mImageView;
    private MaskedEditText mEditText;
    private LabelPresenter mPresenter;

    public IdoEditLabel(Context context) {
        super(context);
        init(context, null);
    }

    public IdoEditLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoEditLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressWarnings("ConstantConditions")
    private void init(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and then added, so the layout's root becomes a child of
        // this LinearLayout; the findViewById calls below search that subtree.
        addView(inflater.inflate(R.layout.view_edit_label, this, false));

        FTextView titleTxt = findViewById(R.id.label_title);
        FTextView errorTxt = findViewById(R.id.label_error);
        mImageView = findViewById(R.id.label_icon);
        mEditText = findViewById(R.id.label_text);
        // The presenter must exist before the attribute block, because the setters called there
        // delegate to mPresenter.
        mPresenter = new LabelPresenter(context, titleTxt, mEditText, errorTxt, mImageView);

        // attrs is null when the single-argument constructor is used; the TypedArray then holds no
        // values and each getter below returns its default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IdoEditLabel);

        // attribute indices within R.styleable.IdoEditLabel
        try {
            setTitle(ta.getText(13));
            setTitleColor(ta.getColor(15,
                    ContextCompat.getColor(context, android.R.color.secondary_text_light)));
            setTitleBackground(ta.getColor(14,
                    ContextCompat.getColor(context, android.R.color.transparent)));

            // The initial text is passed with the presenter flag set to true, while the public
            // setText passes false.
            mPresenter.setText(ta.getText(9), true);
            setTextColor(ta.getColor(11,
                    ContextCompat.getColor(context, R.color.colorPrimaryDark)));
            setTextBackground(ta.getColor(10,
                    ContextCompat.getColor(context, R.color.blue_grey_50)));

            setDrawable(ta.getDrawable(4));
            setDrawableTint(ta.getColor(6,
                    ContextCompat.getColor(context, R.color.white)));
            setDrawableBackground(ta.getColor(5,
                    ContextCompat.getColor(context, R.color.blue_grey_100)));

            setHint(ta.getText(7));
            setMask(ta.getText(8));
            // With no max-length attribute the limit is Integer.MAX_VALUE.
            setMaxLength(ta.getInt(1, Integer.MAX_VALUE));
            setInputType(ta.getInt(2, InputType.TYPE_CLASS_TEXT));
            // Runs after the views are looked up, because the overridden setEnabled also enables
            // the edit box and the icon.
            setEnabled(ta.getBoolean(0, true));
            // IME options are applied only when the attribute is present, so the edit box
            // otherwise keeps its own setting; the IME_ACTION_NEXT fallback is not reached,
            // because hasValue has already confirmed a value.
            if (ta.hasValue(3)) {
                setImeOptions(ta.getInt(3,
                        EditorInfo.IME_ACTION_NEXT));
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if one of the setters throws.
            ta.recycle();
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        mPresenter.setTitle(text);
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        mPresenter.setTitleColor(color);
    }

    @Override
    public void setTitleBackground(@ColorInt int color) {
        mPresenter.setTitleBackground(color);
    }

    @Override
    public void setText(CharSequence text) {
        mPresenter.setText(text, false);
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        mPresenter.setTextColor(color);
    }

    @Override
    public void setTextBackground(@ColorInt int color) {
        mPresenter.setTextBackground(color);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        mPresenter.setDrawable(drawable);
    }

    @Override
    public void setDrawableTint(@ColorInt int color) {
        mPresenter.setDrawableTint(color);
    }

    @Override
    public void setDrawableBackground(@ColorInt int color) {
        mPresenter.setDrawableBackground(color);
    }

    @Override
    public void setState(int drawableState) {
        mPresenter.setState(drawableState);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled state is pushed to the edit box and the icon as well as to this layout.
        super.setEnabled(enabled);
        mEditText.setEnabled(enabled);
        mImageView.setEnabled(enabled);
    }

    private void setImeOptions(int imeOptions) {
        mEditText.setImeOptions(imeOptions);
    }

    public void setError(CharSequence error) {
        mPresenter.setError(error);
    }

    public void setError(@StringRes int id) {
        // An id of 0 is treated as no resource and clears the error by passing null; any other id
        // is resolved to its string first.
        setError(id == 0 ? null : getResources().getString(id));
    }

    public void setHint(CharSequence hint) {
        mEditText.setHint(hint);
    }

    public void setMask(CharSequence mask) {
        mEditText.setMask(mask);
    }

    public void setMaxLength(int maxLength) {
        mEditText.setMaxLength(maxLength);
    }

    public void setInputType(int InputType) {
        mEditText.setInputType(InputType);
    }

    public String getText() {
        return getText(true);
    }

    public String getText(boolean mask) {
        // The flag is forwarded to MaskedEditText.getText; the no-argument overload passes true.
        String text = mEditText.getText(mask);
        // Returns null when the text equals the presenter's default text, so an untouched field
        // reads as empty; TextUtils.equals also counts two nulls as equal.
        return TextUtils.equals(text, mPresenter.getDefaultText()) ? null : text;
    }

}
