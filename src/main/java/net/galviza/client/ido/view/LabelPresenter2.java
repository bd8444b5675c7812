/*
 * A trimmed label presenter that drives only a text view, a title view and an icon. setText keeps
 * a default text and shows the title view only when non-empty text is set without being made the
 * default. Unlike LabelPresenter it takes no error view, and its title view is only shown or
 * hidden, never given text.
 */
package net.galviza.client.ido.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

public class LabelPresenter2 {
    public static final int EMPTY = 0;
    public static final int ERROR = 2;
    public static final int LOADING = 4;
    public static final int SELECTED = 1;
    public static final int SUCCESS = 3;
    private CharSequence mDefaultText;
    private final Context mContext;
    private final ImageView mImageView;
    private final TextView mTextView;
    private final TextView mTextViewTitle;

    /**
     * Same calls as LabelPresenter.View, minus the title methods.
     */
    interface View {
        void setDrawable(Drawable drawable);

        void setDrawableBackground(int i);

        void setDrawableTint(int i);

        void setState(int i);

        void setText(CharSequence charSequence);

        void setTextBackground(int i);

        void setTextColor(int i);


    }

    /**
     * The second TextView is the title whose visibility setText controls; the watcher is attached
     * only to the first.
     */
    LabelPresenter2(Context context, TextView textView, TextView textView2,  ImageView imageView) {
        this.mContext = context;
        this.mTextView = textView;
        mTextViewTitle = textView2;
        this.mImageView = imageView;
        this.mTextView.addTextChangedListener(new StateWatcher());
    }


    /**
     * Example with default "Choose": setText("Ana", false) shows "Ana" with the title visible;
     * setText("", false) falls back to "Choose" and hides the title; setText("X", true) stores and
     * shows "X" but still hides the title.
     */
    void setText(CharSequence charSequence, boolean isNecessary) {
        if (isNecessary) {
            this.mDefaultText = charSequence;
        }

        if (TextUtils.isEmpty(charSequence)) {
            this.mTextView.setText(this.mDefaultText);
            mTextViewTitle.setVisibility(android.view.View.GONE);
        } else {
            this.mTextView.setText(charSequence);
            mTextViewTitle.setVisibility(android.view.View.VISIBLE);
        }

        // The title stays hidden while the default text is shown
        if(isNecessary)
            mTextViewTitle.setVisibility(android.view.View.GONE);
    }

    void setTextColor(int i) {
        this.mTextView.setTextColor(i);
    }

    void setTextBackground(int i) {
        this.mTextView.setBackgroundColor(i);
    }

    /**
     * A null drawable hides the icon entirely instead of clearing its image.
     */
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

    void setState(@LabelPresenter.State int i) {

    }

    void setError(CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return;
        }

    }

    /**
     * Null until setText has been called with isNecessary true.
     */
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
            if (TextUtils.isEmpty(editable) || TextUtils.equals(editable, LabelPresenter2.this.mDefaultText))
                LabelPresenter2.this.setState(0);
            else
                LabelPresenter2.this.setState(1);
        }
    }

    public @interface State {
    }
}
