/*
 * Compact label with a hint line, a value text and an icon; a LabelPresenter2 built in init
 * manages the value text and icon. init reads only four attributes: the initial text, the
 * drawable, the hint text and the enabled flag. The hint text goes straight to its TextView and
 * bypasses the presenter. setText trims its input, and getText returns null when the shown text
 * equals the presenter's default text.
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
import android.widget.TextView;

import androidx.annotation.ColorInt;

import net.galviza.client.ido.R;

public class IdoLabel2 extends LinearLayout implements LabelPresenter2.View {

    protected ImageView mImageView;
    protected TextView mTextView, mTextViewTitle;
    protected LabelPresenter2 mPresenter;

    public IdoLabel2(Context context) {
        super(context);
        init(context, null);
    }

    public IdoLabel2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoLabel2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressWarnings("ConstantConditions")
    protected void init(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        addView(inflater.inflate(R.layout.view_label_new, this, false));

        mImageView = findViewById(R.id.label_icon);
        mTextView = findViewById(R.id.label_text);
        mTextViewTitle = findViewById(R.id.label_hint);

        // Receives the value text, the hint view and the icon; it must exist before the attribute
        // block, which calls into it.
        mPresenter = new LabelPresenter2(context, mTextView, mTextViewTitle, mImageView);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IdoLabel2);

        // attribute indices within R.styleable.IdoLabel2
        try {
            // The initial text goes in with the presenter flag set to true, while the public
            // setText passes false.
            mPresenter.setText(ta.getText(5), true);
            setDrawable(ta.getDrawable(1));
            // The hint is set on its TextView directly; this class has no other setter for it.
            mTextViewTitle.setText(ta.getText(9));
            setEnabled(ta.getBoolean(0, true));
        } finally {
            ta.recycle();
        }
    }

    @Override
    public void setText(CharSequence text) {
        // Trims before delegating, so " abc " becomes "abc"; null stays null.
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
        // Enabled state is also pushed to the value text and the icon.
        super.setEnabled(enabled);

        mTextView.setEnabled(enabled);
        mImageView.setEnabled(enabled);
    }

    public String getText() {
        String text = mTextView.getText().toString();
        // Returns null while the presenter's default text is still shown.
        return TextUtils.equals(text, mPresenter.getDefaultText()) ? null : text;
    }
}
