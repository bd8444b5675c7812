/*
 * Holds the display logic shared by label views: it shows or hides the title, error and icon
 * views, keeps a default text, and recolours text and icon from a state code. A TextWatcher on the
 * text view calls setState on each text change, choosing EMPTY when the text is empty or equals
 * the default and SELECTED otherwise, so text changes reset the colours. ERROR and SUCCESS colours
 * therefore last only until the text changes again.
 */
package net.galviza.client.ido.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.galviza.client.ido.R;

public class LabelPresenter {
    public static final int EMPTY = 0;
    public static final int ERROR = 2;
    public static final int LOADING = 4;
    public static final int SELECTED = 1;
    public static final int SUCCESS = 3;
    /**
     * Set only when setText is called with isNecessary true; it is both the fallback for empty
     * text and the value the watcher treats as empty.
     */
    private CharSequence mDefaultText;
    private final Context mContext;
    private final ImageView mImageView;
    private final TextView mTextView;
    private final TextView mTitleView;
    private final TextView mErrorView;

    /**
     * Lists the calls a label widget forwards to this presenter; nothing here implements it.
     */
    interface View {
        void setDrawable(Drawable drawable);

        void setDrawableBackground(int i);

        void setDrawableTint(int i);

        void setState(int i);

        void setText(CharSequence charSequence);

        void setTextBackground(int i);

        void setTextColor(int i);

        void setTitle(CharSequence charSequence);

        void setTitleBackground(int i);

        void setTitleColor(int i);
    }

    LabelPresenter(Context context, TextView textView, TextView textView2, TextView textView3, ImageView imageView) {
        this.mContext = context;
        this.mTitleView = textView;
        this.mTextView = textView2;
        this.mErrorView = textView3;
        this.mImageView = imageView;
        // Registered once here, so every later setText, including the one inside setState, re-runs
        // the state choice.
        this.mTextView.addTextChangedListener(new StateWatcher());
    }

    void setTitle(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            this.mTitleView.setVisibility(android.view.View.GONE);
            return;
        }
        this.mTitleView.setVisibility(android.view.View.VISIBLE);
        this.mTitleView.setText(charSequence);
    }

    void setTitleColor(int i) {
        this.mTitleView.setTextColor(i);
    }

    void setTitleBackground(int i) {
        this.mTitleView.setBackgroundColor(i);
    }

    /**
     * Example with default "Choose": setText("", false) shows "Choose"; setText("Ana", false)
     * shows "Ana" and keeps the default; setText(null, true) clears the default, so the view then
     * shows empty text.
     */
    void setText(CharSequence charSequence, boolean isNecessary) {
        if (isNecessary) {
            this.mDefaultText = charSequence;
        }

        if (TextUtils.isEmpty(charSequence))
            this.mTextView.setText(this.mDefaultText);
        else
            this.mTextView.setText(charSequence);
    }

    void setTextColor(int i) {
        this.mTextView.setTextColor(i);
    }

    void setTextBackground(int i) {
        this.mTextView.setBackgroundColor(i);
    }

    void setDrawable(Drawable drawable) {
        if (drawable == null) {
            this.mImageView.setVisibility(android.view.View.GONE);
            return;
        }
        this.mImageView.setVisibility(android.view.View.VISIBLE);
        this.mImageView.setImageDrawable(drawable);
    }

    void setDrawableTint(int i) {
        this.mImageView.setColorFilter(i);
    }

    void setDrawableBackground(int i) {
        this.mImageView.setBackgroundColor(i);
    }

    void setState(int i) {
        // Disabled text or icon views are drawn at half opacity; enabled ones are fully opaque.
        this.mTextView.setAlpha(this.mTextView.isEnabled() ? 1.0f : 0.5f);
        this.mImageView.setAlpha(!this.mImageView.isEnabled() ? 0.5f : 1.0f);

        // Codes other than 1 to 4, including EMPTY and unknown values, fall through to the neutral
        // grey styling.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        setTextColor(ContextCompat.getColor(this.mContext, android.R.color.primary_text_light));
                        setTextBackground(ContextCompat.getColor(this.mContext, R.color.blue_grey_50));
                        setDrawableTint(ContextCompat.getColor(this.mContext, R.color.blue_grey_50));
                        setDrawableBackground(ContextCompat.getColor(this.mContext, R.color.blue_grey_100));
                    } else {
                        // This setText fires the watcher, which calls setState(1) and paints the
                        // blue selected colours first; the grey loading colours set just after
                        // then win. The loading string is not stored as the default.
                        setText(this.mContext.getString(R.string.loading), false);
                        setTextColor(ContextCompat.getColor(this.mContext, android.R.color.primary_text_light));
                        setTextBackground(ContextCompat.getColor(this.mContext, R.color.blue_grey_100));
                        setDrawableTint(ContextCompat.getColor(this.mContext, R.color.blue_grey_100));
                        setDrawableBackground(ContextCompat.getColor(this.mContext, R.color.blue_grey_100));
                    }
                } else {
                    setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
                    setTextBackground(ContextCompat.getColor(this.mContext, R.color.light_green_600));
                    setDrawableTint(ContextCompat.getColor(this.mContext, R.color.white));
                    setDrawableBackground(ContextCompat.getColor(this.mContext, R.color.light_green_600));
                }
            } else {
                setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
                setTextBackground(ContextCompat.getColor(this.mContext, R.color.red_900));
                setDrawableTint(ContextCompat.getColor(this.mContext, R.color.white));
                setDrawableBackground(ContextCompat.getColor(this.mContext, R.color.red_900));
            }
        } else {
            setTextColor(ContextCompat.getColor(this.mContext, R.color.white));
            setTextBackground(ContextCompat.getColor(this.mContext, R.color.light_blue_500));
            setDrawableTint(ContextCompat.getColor(this.mContext, R.color.white));
            setDrawableBackground(ContextCompat.getColor(this.mContext, R.color.light_blue_500));
        }
    }

    void setError(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            this.mErrorView.setVisibility(android.view.View.GONE);
            return;
        }
        this.mErrorView.setVisibility(android.view.View.VISIBLE);
        this.mErrorView.setText(charSequence);
    }

    public CharSequence getDefaultText() {
        return this.mDefaultText;
    }

    private class StateWatcher implements TextWatcher {
        StateWatcher() {
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void afterTextChanged(Editable editable) {
            // Runs after each text change; text equal to the default counts as empty, so showing
            // the default keeps the neutral styling.
            if (TextUtils.isEmpty(editable) || TextUtils.equals(editable, LabelPresenter.this.mDefaultText))
                LabelPresenter.this.setState(0);
            else
                LabelPresenter.this.setState(1);
        }
    }

    /**
     * Empty annotation type, used to mark parameters that take these state codes.
     */
    public @interface State {
    }
}
