/*
 * A two-option segmented control that inflates its own layout, listens to both buttons' clicks
 * itself, and keeps one selection index in mSelection that drives all restyling. A click or a
 * setSelection call notifies the listener, stores the index, then repaints both buttons'
 * backgrounds and text colours from that index and the isOrange flag. isValid is the form check:
 * any index other than 0 or 1 shows the invalid marker and brings the control into focus, and a
 * later selection of 0, 1 or 3 hides the marker again. Every setter touches child views that init
 * finds, so init must run first.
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

public class IdoSegmentButtonSeatNew extends LinearLayout implements View.OnClickListener {

    private LinearLayout mBorder;
    private FButton mLeftButton;
    private FButton mRightButton;
    private View mViewInvalid;
    private View viewLine;

    private int mTextColor;
    private int mSelectedTextColor;
    private int mBackgroundColor;
    private int mSelectedBackgroundColor;

    private OnSelectionChangedListener mListener;
    private int mSelection;

    /**
     * Read once in init from attribute index 3; it picks the orange or blue corner drawables and
     * the default unselected text colour, so it must be set before those are applied.
     */
    private boolean isOrange = false;

    public IdoSegmentButtonSeatNew(Context context) {
        super(context);
        init(context, null);
    }

    public IdoSegmentButtonSeatNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoSegmentButtonSeatNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public IdoSegmentButtonSeatNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    public void onClick(View view) {
        // Any view whose id is not the left label, in practice the right button, maps to index 1.
        setSelection(view.getId() == R.id.label_left ? 0 : 1);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mLeftButton.setEnabled(enabled);
        mRightButton.setEnabled(enabled);
    }

    public void setSelectionChangedListener(OnSelectionChangedListener listener) {
        this.mListener = listener;
        // Re-applies the current index so a new listener is told the present selection at once;
        // this also restyles both buttons.
        setSelection(this.mSelection);
    }

    public void setLeftText(CharSequence text) {
        this.mLeftButton.setText(text);
    }

    public void setRightText(CharSequence text) {
        this.mRightButton.setText(text);
    }

    public void setTextSize(int textSize) {
        this.mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }


    public void setHeight(int h) {
        // Sizes the inflated border container rather than this layout, relying on the layout
        // params that inflation gave mBorder.
        mBorder.getLayoutParams().height = h;
        mBorder.requestLayout();
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
        applyTextColor();
    }

    public void setSelectedTextColor(int color) {
        this.mSelectedTextColor = color;
        applyTextColor();
    }

    public void setBackground(int color) {
        this.mBackgroundColor = color;
        // These colours reach the buttons only through applyBackgroundColor; setSelection repaints
        // with the corner drawables instead, so they last only until the next selection change.
        applyBackgroundColor();
    }

    public void setSelectedBackground(int color) {
        this.mSelectedBackgroundColor = color;
        applyBackgroundColor();
    }


    public void setSelectedBackgroundDrawable() {
        applyBackgroundDrawable();
    }

    public int getSelection() {
        return this.mSelection;
    }

    public void setSelection(int selection) {
        // The listener runs before mSelection changes, so getSelection inside the callback still
        // returns the old index; it fires even when the index is unchanged.
        if (this.mListener != null) {
            this.mListener.onSelectionChanged(selection);
        }
        this.mSelection = selection;

        // Index 3 also clears the invalid marker, though it styles neither button as selected;
        // indexes such as 2 or -1 leave the marker as it was.
        if (this.mSelection == 0 || this.mSelection == 1 || this.mSelection == 3) {
            this.mViewInvalid.setVisibility(View.INVISIBLE);
        }

        applyBackgroundDrawable();
        applyTextColor();
    }

    public boolean isValid(ScrollView scrollView) {
        if (this.mSelection == 0 || this.mSelection == 1) {
            return true;
        }
        // For example, with a styled selection of 2, isValid returns false, shows the marker and
        // asks ViewUtil to bring this control into view inside scrollView.
        this.mViewInvalid.setVisibility(View.VISIBLE);
        ViewUtil.requestFocus(scrollView, this);
        return false;
    }
    private void init(Context context, AttributeSet attrs) {
        addView(LayoutInflater.from(context).inflate(R.layout.view_segment_button_seat_new, this, false));
        this.mBorder = (LinearLayout) findViewById(R.id.ll_border);

        viewLine = findViewById(R.id.view_line);
        this.mLeftButton = (FButton) findViewById(R.id.label_left);
        this.mRightButton = (FButton) findViewById(R.id.label_right);
        this.mViewInvalid = findViewById(R.id.view_invalid);
        this.mLeftButton.setOnClickListener(this);
        this.mRightButton.setOnClickListener(this);
        // Attributes are read by raw index into the IdoSegmentButton styleable, so these indexes
        // must stay in step with that declaration's order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IdoSegmentButton);
        try {
            isOrange = a.getBoolean(3, false);
            setLeftText(a.getString(4));
            setRightText(a.getString(6));
            setTextSize((int) a.getDimension(11, getResources().getDimension(R.dimen.textSize_normal)));
            setHeight((int) a.getDimension(2, getResources().getDimension(R.dimen.height_large)));
            setTextColor(a.getColor(10, ContextCompat.getColor(context, isOrange ? R.color.pumpkinOrange : R.color.water_blue)));
            setSelectedTextColor(a.getColor(8, ContextCompat.getColor(context, R.color.white)));
            setBackground(a.getColor(1, ContextCompat.getColor(context, android.R.color.transparent)));
            setSelectedBackgroundDrawable();
            // Defaults to 0, the left button; no listener exists yet at this point, so nothing is
            // notified.
            setSelection(a.getInt(9, 0));
            setEnabled(a.getBoolean(0, true));

            if (isOrange) {
                mBorder.setBackgroundResource(R.drawable.button_with_orange_border);
                viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.pumpkinOrange));
            }
        } finally {
            // Released in finally so the TypedArray is returned even if a setter throws.
            a.recycle();
        }
    }

    /**
     * For mSelection 1 the left button gets mTextColor and the right gets mSelectedTextColor; any
     * index other than 0 or 1 gives both the plain colour.
     */
    private void applyTextColor() {
        if (this.mSelection == 0) {
            this.mLeftButton.setTextColor(this.mSelectedTextColor);
            this.mRightButton.setTextColor(this.mTextColor);
        } else if (this.mSelection == 1) {
            this.mLeftButton.setTextColor(this.mTextColor);
            this.mRightButton.setTextColor(this.mSelectedTextColor);
        } else {
            this.mLeftButton.setTextColor(this.mTextColor);
            this.mRightButton.setTextColor(this.mTextColor);
        }
    }

    private void applyBackgroundColor() {
        if (this.mSelection == 0) {
            this.mLeftButton.setBackgroundColor(this.mSelectedBackgroundColor);
            this.mRightButton.setBackgroundColor(this.mBackgroundColor);
        } else if (this.mSelection == 1) {
            this.mLeftButton.setBackgroundColor(this.mBackgroundColor);
            this.mRightButton.setBackgroundColor(this.mSelectedBackgroundColor);
        } else {
            this.mLeftButton.setBackgroundColor(Color.TRANSPARENT);
            this.mRightButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The selected side gets a rounded corner drawable and the other goes transparent so the
     * border container's background shows through; with isOrange false and index 0, the left
     * button gets the blue left-corner drawable.
     */
    private void applyBackgroundDrawable() {
        if (this.mSelection == 0) {
            this.mLeftButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), isOrange ? R.drawable.button_orange_left_corner : R.drawable.button_blue_left_corner));
            this.mRightButton.setBackgroundColor(Color.TRANSPARENT);
        } else if (this.mSelection == 1) {
            this.mLeftButton.setBackgroundColor(Color.TRANSPARENT);
            this.mRightButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), isOrange ? R.drawable.button_orange_right_corner : R.drawable.button_blue_right_corner));
        } else {
            this.mLeftButton.setBackgroundColor(Color.TRANSPARENT);
            this.mRightButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selection);
    }
}
