/*
 * Builds a bordered two-option toggle that also allows a state with neither side chosen and can
 * mark itself as invalid. init inflates the layout and reads an orange flag first, since the text
 * color default, the border and the corner drawables depend on it, then applies the remaining
 * attributes. Clicks go through setSelection, which notifies the listener, stores the index, hides
 * the invalid marker for some values and repaints both buttons with drawables and text colors.
 * isValid accepts only 0 or 1; any other index shows the marker and asks ViewUtil to focus this
 * view within the given scroll view.
 */
package net.galviza.client.ido.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import net.galviza.client.ido.R;
import net.galviza.support.util.ViewUtil;
import net.galviza.support.view.FButton;

public class IdoSegmentButton2 extends LinearLayout implements View.OnClickListener {

    private LinearLayout mBorder;
    private View viewLine;

    private FButton mLeftButton;
    private FButton mRightButton;

    /**
     * Marker that isValid shows when no side is chosen and that setSelection hides again.
     */
    private View mViewInvalid;

    private int mBackgroundColor;
    private int mSelectedBackgroundColor;
    private int mTextColor;
    private int mSelectedTextColor;

    private int mSelection;

    private OnSelectionChangedListener mListener;

    /**
     * Chooses orange over blue for the default text color, the border and the corner drawables; it
     * is set only in init.
     */
    private boolean isOrange = false;

    public IdoSegmentButton2(final Context context) {
        super(context);
        init(context, null);
    }

    public IdoSegmentButton2(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoSegmentButton2(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public IdoSegmentButton2(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    public void onClick(final View v) {
        // Clicks only ever produce 0 or 1, so the neither-chosen state can only come from
        // attributes or code.
        setSelection(v.getId() == R.id.label_left ? 0 : 1);
    }

    private void init(final Context context, final AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.view_segment_button_gender, this, false);
        addView(v);

        mBorder = (LinearLayout) findViewById(R.id.ll_border);
        viewLine = findViewById(R.id.view_line);
        mLeftButton = (FButton) findViewById(R.id.label_left);
        mRightButton = (FButton) findViewById(R.id.label_right);
        mViewInvalid = findViewById(R.id.view_invalid);

        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);

        // attributes are read by their index within R.styleable.IdoSegmentButton
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IdoSegmentButton);
        try {
            // Read before the setters below, since the text color default and the drawables chosen
            // in applyBackgroundDrawable depend on it.
            isOrange = a.getBoolean(3, false);

            setLeftText(a.getString(4));
            setRightText(a.getString(6));
            setTextSize((int) a.getDimension(11, getResources().getDimension(R.dimen.textSize_normal)));
            // The height is applied to the border container rather than to this view.
            setHeight((int) a.getDimension(2, getResources().getDimension(R.dimen.height_large)));
            setTextColor(a.getColor(10, ContextCompat.getColor(context, isOrange ? R.color.pumpkinOrange : R.color.water_blue)));
            setSelectedTextColor(a.getColor(8, ContextCompat.getColor(context, R.color.white)));

            setBackground(a.getColor(1, ContextCompat.getColor(context, android.R.color.transparent)));
            // Replaces the background colors just set: the selected side gets a rounded-corner
            // drawable and the other side a transparent color.
            setSelectedBackgroundDrawable();

            // Default 0 selects the left side; no listener exists yet, so nothing is notified.
            setSelection(a.getInt(9, 0));
            setEnabled(a.getBoolean(0, true));

            // The orange border and divider are applied only when the flag is set; otherwise the
            // layout keeps its own look.
            if (isOrange) {
                mBorder.setBackgroundResource(R.drawable.button_with_orange_border);
                viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.pumpkinOrange));
            }
        } finally {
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
        setSelection(mSelection); // notify first time
    }

    public void setLeftText(final CharSequence text) {
        mLeftButton.setText(text);
    }

    public void setRightText(final CharSequence text) {
        mRightButton.setText(text);
    }

    public void setTextSize(final int textSize) {
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setHeight(final int height) {
        mBorder.getLayoutParams().height = height;
        // requestLayout is needed so the changed height is measured again.
        mBorder.requestLayout();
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

    /**
     * Paints through applyBackgroundColor, but the next setSelection repaints with drawables and
     * replaces these colors.
     */
    public void setSelectedBackground(final int color) {
        mSelectedBackgroundColor = color;
        applyBackgroundColor();
    }

    public void setSelectedBackgroundDrawable() {
        applyBackgroundDrawable();
    }

    public void setSelection(final int selection) {
        if (mListener != null) {
            mListener.onSelectionChanged(selection);
        }
        mSelection = selection;
        // Only 0, 1 and 3 hide the marker; any other value, for example 2, leaves it as it was.
        if (mSelection == 0 || mSelection == 1 || mSelection == 3) {
            mViewInvalid.setVisibility(INVISIBLE);
        }
        applyBackgroundDrawable();
        applyTextColor();
    }

    public int getSelection() {
        return mSelection;
    }

    public boolean isValid(ScrollView view) {
        // Only 0 or 1 count as a choice; for example 3 returns false, shows the marker and passes
        // the scroll view and this view to ViewUtil.requestFocus.
        if (mSelection == 0 || mSelection == 1) {
            return true;
        } else {
            mViewInvalid.setVisibility(VISIBLE);
            ViewUtil.requestFocus(view, this);
            return false;
        }
    }

    /**
     * For any index other than 0 or 1, both buttons fall to the plain text color, so neither looks
     * chosen.
     */
    private void applyTextColor() {
        if (mSelection == 0) {
            mLeftButton.setTextColor(mSelectedTextColor);
            mRightButton.setTextColor(mTextColor);
        } else if (mSelection == 1) {
            mLeftButton.setTextColor(mTextColor);
            mRightButton.setTextColor(mSelectedTextColor);
        } else {
            mLeftButton.setTextColor(mTextColor);
            mRightButton.setTextColor(mTextColor);
        }
    }

    private void applyBackgroundColor() {
        if (mSelection == 0) {
            mLeftButton.setBackgroundColor(mSelectedBackgroundColor);
            mRightButton.setBackgroundColor(mBackgroundColor);
        } else if (mSelection == 1) {
            mLeftButton.setBackgroundColor(mBackgroundColor);
            mRightButton.setBackgroundColor(mSelectedBackgroundColor);
        } else {
            mLeftButton.setBackgroundColor(Color.TRANSPARENT);
            mRightButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The selected side gets a corner drawable matching the orange flag and the other side turns
     * transparent; any index other than 0 or 1 leaves both sides transparent.
     */
    private void applyBackgroundDrawable() {
        if (mSelection == 0) {
            mLeftButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), isOrange ? R.drawable.button_orange_left_corner : R.drawable.button_blue_left_corner));
            mRightButton.setBackgroundColor(Color.TRANSPARENT);
        } else if (mSelection == 1) {
            mLeftButton.setBackgroundColor(Color.TRANSPARENT);
            mRightButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), isOrange ? R.drawable.button_orange_right_corner : R.drawable.button_blue_right_corner));
        } else {
            mLeftButton.setBackgroundColor(Color.TRANSPARENT);
            mRightButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selection);
    }
}
