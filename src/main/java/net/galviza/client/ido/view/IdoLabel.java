/*
 * Read-only labelled value: init inflates a title, a text view, an error text and an icon, and a
 * LabelPresenter created there drives them. XML attributes are read once during construction and
 * applied through the same LabelPresenter.View setters that callers use. setText trims the value
 * before passing it on, and getText returns null when the shown text matches the presenter's
 * default text. init is protected and is called from each constructor.
 */
package net.galviza.client.ido.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import net.galviza.client.ido.R;
import net.galviza.support.view.FTextView;

public class IdoLabel extends LinearLayout implements LabelPresenter.View {

    protected ImageView mImageView;
    protected FTextView mTextView;
    protected LabelPresenter mPresenter;

    public IdoLabel(Context context) {
        super(context);
        init(context, null);
    }

    public IdoLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressWarnings("ConstantConditions")
    protected void init(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        addView(inflater.inflate(R.layout.view_label, this, false));

        FTextView titleTxt = findViewById(R.id.label_title);
        FTextView errorTxt = findViewById(R.id.label_error);
        mImageView = findViewById(R.id.label_icon);
        mTextView = findViewById(R.id.label_text);
        // Created before the attribute block, because each setter used there delegates to
        // mPresenter.
        mPresenter = new LabelPresenter(context, titleTxt, mTextView, errorTxt, mImageView);

        // attrs is null from the single-argument constructor; each getter then returns its
        // default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IdoLabel);

        // attribute indices within R.styleable.IdoLabel
        try {
            // No initial-text attribute is read here, unlike the editable variant; the text
            // reaches the presenter only through setText.
            setTitle(ta.getText(9));
            setTitleColor(ta.getColor(11,
                    ContextCompat.getColor(context, android.R.color.secondary_text_light)));
            setTitleBackground(ta.getColor(10,
                    ContextCompat.getColor(context, android.R.color.transparent)));

            setTextColor(ta.getColor(7,
                    ContextCompat.getColor(context, R.color.colorPrimaryDark)));
            setTextBackground(ta.getColor(6,
                    ContextCompat.getColor(context, R.color.blue_grey_50)));

            setDrawable(ta.getDrawable(1));
            setDrawableTint(ta.getColor(3,
                    ContextCompat.getColor(context, R.color.white)));
            setDrawableBackground(ta.getColor(2,
                    ContextCompat.getColor(context, R.color.blue_grey_100)));

            setEnabled(ta.getBoolean(0, true));
        } finally {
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
        // Trims before delegating, so "  12 " becomes "12"; null passes through as null, and the
        // presenter flag is always false.
        mPresenter.setText(text == null ? null : text.toString().trim(), false);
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
        // Enabled state is pushed to the text view and the icon as well as to this layout.
        super.setEnabled(enabled);

        mTextView.setEnabled(enabled);
        mImageView.setEnabled(enabled);
    }

    public String getText() {
        String text = mTextView.getText().toString();
        // A text equal to the presenter's default text is reported as null.
        return TextUtils.equals(text, mPresenter.getDefaultText()) ? null : text;
    }
}
