/*
 * Drives a label made of a title, a value text, an error line and an icon. It hides the title,
 * error and icon when they are given empty input, and it recolors the value and icon for each
 * display state. A TextWatcher attached in the constructor links the two parts: every change to
 * the value text re-runs setState. That choice is SELECTED when the text is non-empty and differs
 * from the stored default, and EMPTY otherwise. Because setText and setState(LOADING) change the
 * text themselves, they also trigger this watcher. So the default must be registered through
 * setText before the watcher can tell a placeholder from a real value.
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

public class MaterialLabelPresenter {

    /**
     * State codes passed to setState; any other value falls through to the EMPTY colors via the
     * default branch.
     */
    public static final int EMPTY = 0;
    public static final int SELECTED = 1;
    public static final int ERROR = 2;
    public static final int SUCCESS = 3;
    public static final int LOADING = 4;

    private final Context mContext;
    private final TextView mTitleView;
    private final TextView mTextView;
    private final TextView mErrorView;
    private final ImageView mImageView;
    /**
     * Placeholder shown whenever setText receives empty text, and also the value the watcher
     * treats as nothing chosen; it stays null until setText is called with isDefault true.
     */
    private CharSequence mDefaultText;

    MaterialLabelPresenter(Context context, TextView titleView, TextView textView, TextView errorView, ImageView imageView) {
        mContext = context;
        mTitleView = titleView;
        mTextView = textView;
        mErrorView = errorView;
        mImageView = imageView;
        // The watcher is registered once here, so every later setText on the value view, including
        // the ones this class makes, re-evaluates the state.
        textView.addTextChangedListener(new StateWatcher());
    }

    void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(android.view.View.GONE);
        } else {
            mTitleView.setVisibility(android.view.View.VISIBLE);
            mTitleView.setText(title);
        }
    }

    void setTitleColor(int color) {
        mTitleView.setTextColor(color);
    }

    void setTitleBackground(int color) {
        mTitleView.setBackgroundColor(color);
    }

    /**
     * With isDefault true the argument replaces the stored default even when it is empty or null.
     * Example: setText("Pick", true) followed by setText("", false) shows "Pick", and the watcher
     * then drops to EMPTY because the text equals the default.
     */
    void setText(CharSequence text, boolean isDefault) {
        if (isDefault) mDefaultText = text;
        if (TextUtils.isEmpty(text)) mTextView.setText(mDefaultText);
        else mTextView.setText(text);
    }

    void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    void setTextBackground(int color) {
        mTextView.setBackgroundColor(color);
    }

    void setDrawable(Drawable drawable) {
        if (drawable == null) {
            mImageView.setVisibility(android.view.View.GONE);
        } else {
            mImageView.setVisibility(android.view.View.VISIBLE);
            mImageView.setImageDrawable(drawable);
        }
    }

    void setDrawableTint(int color) {
        mImageView.setColorFilter(color);
    }

    void setDrawableBackground(int color) {
        mImageView.setBackgroundColor(color);
    }

    void setState(@State int state) {
        // Alpha is refreshed on every state change, so a change to enabled only shows after the
        // next setState: enabled views get 1 and disabled views get 0.5.
        mTextView.setAlpha(mTextView.isEnabled() ? 1 : 0.5f);
        mImageView.setAlpha(mImageView.isEnabled() ? 1 : 0.5f);
        switch (state) {
            case EMPTY:
            default:
                setTextColor(ContextCompat.getColor(mContext, android.R.color.primary_text_light));
                setTextBackground(ContextCompat.getColor(mContext, R.color.blue_grey_50));
                // The icon tint uses the same color as the text background, while the icon's own
                // background uses a different shade.
                setDrawableTint(ContextCompat.getColor(mContext, R.color.blue_grey_50));
                setDrawableBackground(ContextCompat.getColor(mContext, R.color.blue_grey_100));
                break;
            case SELECTED:
                setTextColor(ContextCompat.getColor(mContext, R.color.white));
                setTextBackground(ContextCompat.getColor(mContext, R.color.light_blue_500));
                setDrawableTint(ContextCompat.getColor(mContext, R.color.white));
                setDrawableBackground(ContextCompat.getColor(mContext, R.color.light_blue_500));
                break;
            case ERROR:
                setTextColor(ContextCompat.getColor(mContext, R.color.white));
                setTextBackground(ContextCompat.getColor(mContext, R.color.red_900));
                setDrawableTint(ContextCompat.getColor(mContext, R.color.white));
                setDrawableBackground(ContextCompat.getColor(mContext, R.color.red_900));
                break;
            case SUCCESS:
                setTextColor(ContextCompat.getColor(mContext, R.color.white));
                setTextBackground(ContextCompat.getColor(mContext, R.color.light_green_600));
                setDrawableTint(ContextCompat.getColor(mContext, R.color.white));
                setDrawableBackground(ContextCompat.getColor(mContext, R.color.light_green_600));
                break;
            case LOADING:
                // The text must be set first. It fires the watcher, which runs setState(SELECTED)
                // nested inside this call, and the LOADING colors below then overwrite the
                // SELECTED ones. Passing false keeps the loading string from becoming the default.
                setText(mContext.getString(R.string.loading), false);
                setTextColor(ContextCompat.getColor(mContext, android.R.color.primary_text_light));
                setTextBackground(ContextCompat.getColor(mContext, R.color.blue_grey_100));
                setDrawableTint(ContextCompat.getColor(mContext, R.color.blue_grey_100));
                setDrawableBackground(ContextCompat.getColor(mContext, R.color.blue_grey_100));
                break;
        }
    }

    /**
     * An empty or null error hides the error line entirely instead of leaving a blank gap.
     */
    void setError(CharSequence error) {
        if (TextUtils.isEmpty(error)) {
            mErrorView.setVisibility(android.view.View.GONE);
        } else {
            mErrorView.setVisibility(android.view.View.VISIBLE);
            mErrorView.setText(error);
        }
    }

    @SuppressWarnings("unused")
    interface View {

        void setTitle(CharSequence title);

        void setTitleColor(int color);

        void setTitleBackground(int color);

        void setText(CharSequence text);

        void setTextColor(int color);

        void setTextBackground(int color);

        void setDrawable(Drawable drawable);

        void setDrawableTint(int color);

        void setDrawableBackground(int color);

        void setState(@State int state);
    }

    public @interface State {
    }

    private class StateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { /*do nothing*/ }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { /*do nothing*/ }

        @Override
        public void afterTextChanged(Editable editable) {
            // With no default stored, TextUtils.equals against null is false, so any non-empty
            // text counts as SELECTED.
            if (!TextUtils.isEmpty(editable) && !TextUtils.equals(editable, mDefaultText)) {
                setState(SELECTED);
            } else {
                setState(EMPTY);
            }
        }
    }

    /**
     * Returns null until a default has been set through setText(text, true).
     */
    public CharSequence getDefaultText() {
        return mDefaultText;
    }
}
