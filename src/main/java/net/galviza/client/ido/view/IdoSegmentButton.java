/*
 * Builds a two-option toggle with an optional title above it. init inflates the layout, wires both
 * buttons to this click listener and applies styled attributes. Every color setter stores its
 * value and then repaints through applyTextColor or applyBackgroundColor. A click maps the left
 * button's id to 0 and any other id to 1, then goes through setSelection, which tells the
 * listener, stores the index and repaints both buttons. The selection index is shared state read
 * by both apply methods, so the buttons show the latest selection with the latest stored colors.
 */
package net.galviza.client.ido.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import net.galviza.client.ido.R;
import net.galviza.support.view.FButton;
import net.galviza.support.view.FTextView;

public class IdoSegmentButton extends LinearLayout implements View.OnClickListener {

    private FTextView mTitleView;

    private FButton mLeftButton;
    private FButton mRightButton;

    private int mBackgroundColor;
    private int mSelectedBackgroundColor;
    /**
     * Background of the right button when it is selected; init defaults it to the selected
     * background, so both sides look alike unless set apart.
     */
    private int mOtherSelectedBackgroundColor;
    private int mTextColor;
    private int mSelectedTextColor;

    /**
     * Selected index: 0 paints the left button as chosen, and any other value paints the right one
     * as chosen.
     */
    private int mSelection;

    private OnSelectionChangedListener mListener;

    public IdoSegmentButton(final Context context) {
        super(context);
        init(context, null);
    }

    public IdoSegmentButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoSegmentButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public IdoSegmentButton(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    public void onClick(final View v) {
        // Any view other than the left button counts as the right one, so only these two buttons
        // should use this listener.
        setSelection(v.getId() == R.id.label_left ? 0 : 1);
    }

    private void init(final Context context, final AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false and then calling addView nests the layout as a child
        // of this LinearLayout; the findViewById calls below need it attached first.
        View v = inflater.inflate(R.layout.view_segment_button, this, false);
        addView(v);

        mTitleView = (FTextView) findViewById(R.id.label_title);
        mLeftButton = (FButton) findViewById(R.id.label_left);
        mRightButton = (FButton) findViewById(R.id.label_right);

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

        // attributes are read by their index within R.styleable.IdoSegmentButton
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IdoSegmentButton);
        try {
            setTitle(a.getString(12));
            setTitleColor(a.getColor(14, ContextCompat.getColor(context, android.R.color.secondary_text_light)));
            setTitleBackground(a.getColor(13, ContextCompat.getColor(context, android.R.color.transparent)));

            setLeftText(a.getString(4));
            setRightText(a.getString(6));
            setTextSize((int) a.getDimension(11, getResources().getDimension(R.dimen.textSize_normal)));

            setTextColor(a.getColor(10, ContextCompat.getColor(context, R.color.greyish)));
            setSelectedTextColor(a.getColor(8, ContextCompat.getColor(context, R.color.white)));

            setBackground(a.getColor(1, ContextCompat.getColor(context, R.color.white)));
            setSelectedBackground(a.getColor(7, ContextCompat.getColor(context, R.color.pumpkinOrange)));
            // Must follow setSelectedBackground, because its default is read from
            // mSelectedBackgroundColor; called earlier, it would default to 0, which is a fully
            // transparent color.
            setOtherSelectedBackground(a.getColor(5, mSelectedBackgroundColor));

            // No listener exists yet during construction, so this only paints the initial state
            // without notifying anyone.
            setSelection(a.getInt(9, 0));
            setEnabled(a.getBoolean(0, true));
        } finally {
            // Recycled in finally so the typed array is released even if a setter throws.
            a.recycle();
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        mLeftButton.setEnabled(enabled);
        mRightButton.setEnabled(enabled);
    }

    public void setSelectionChangedListener(final OnSelectionChangedListener listener) {
        mListener = listener;
        // Re-applies the current selection so a new listener at once receives the current index;
        // passing null just clears it.
        setSelection(mSelection); // notify first time
    }

    public void setTitle(final CharSequence text) {
        // An empty or null title hides the view with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(text)) {
            mTitleView.setVisibility(GONE);
        } else {
            mTitleView.setVisibility(VISIBLE);
            mTitleView.setText(text);
        }
    }

    public void setTitleColor(final int color) {
        mTitleView.setTextColor(color);
    }

    public void setTitleBackground(final int color) {
        mTitleView.setBackgroundColor(color);
    }

    public void setLeftText(final CharSequence text) {
        mLeftButton.setText(text);
    }

    public void setRightText(final CharSequence text) {
        mRightButton.setText(text);
    }

    /**
     * Size is in raw pixels; init passes a dimension cast to int, so for example 14.7px becomes
     * 14.
     */
    public void setTextSize(final int textSize) {
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextColor(final int color) {
        mTextColor = color;
        applyTextColor();
    }

    public void setSelectedTextColor(final int color) {
        mSelectedTextColor = color;
        applyTextColor();
    }

    public void setBackground(final int color) {
        mBackgroundColor = color;
        applyBackgroundColor();
    }

    public void setSelectedBackground(final int color) {
        mSelectedBackgroundColor = color;
        applyBackgroundColor();
    }

    public void setOtherSelectedBackground(final int color) {
        mOtherSelectedBackgroundColor = color;
        applyBackgroundColor();
    }

    /**
     * The listener runs before mSelection changes and on every call, even when the index is the
     * same, so a listener calling getSelection sees the old value.
     */
    public void setSelection(final int selection) {
        if (mListener != null) {
            mListener.onSelectionChanged(selection);
        }
        mSelection = selection;
        applyBackgroundColor();
        applyTextColor();
    }

    public int getSelection() {
        return mSelection;
    }

    private void applyTextColor() {
        if (mSelection == 0) {
            mLeftButton.setTextColor(mSelectedTextColor);
            mRightButton.setTextColor(mTextColor);
        } else {
            mLeftButton.setTextColor(mTextColor);
            mRightButton.setTextColor(mSelectedTextColor);
        }
    }

    /**
     * With selection 0 the left button gets the selected color and the right the plain one;
     * otherwise the left is plain and the right uses the other-selected color.
     */
    private void applyBackgroundColor() {
        if (mSelection == 0) {
            mLeftButton.setBackgroundColor(mSelectedBackgroundColor);
            mRightButton.setBackgroundColor(mBackgroundColor);
        } else {
            mLeftButton.setBackgroundColor(mBackgroundColor);
            mRightButton.setBackgroundColor(mOtherSelectedBackgroundColor);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selection);
    }
}
