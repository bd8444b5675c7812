package net.galviza.client.ido.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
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

    private boolean isOrange = false;

    public IdoSegmentButtonSeatNew(Context context) {
        super(context);
        init(context, null);
    }

    public IdoSegmentButtonSeatNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoSegmentButtonSeatNew(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet);
    }

    public IdoSegmentButtonSeatNew(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        init(context, attributeSet);
    }

    @Override
    public void onClick(View view) {
        setSelection(view.getId() == R.id.label_left ? 0 : 1);
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        mLeftButton.setEnabled(z);
        mRightButton.setEnabled(z);
    }

    public void setSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
        this.mListener = onSelectionChangedListener;
        setSelection(this.mSelection);
    }

    public void setLeftText(CharSequence charSequence) {
        this.mLeftButton.setText(charSequence);
    }

    public void setRightText(CharSequence charSequence) {
        this.mRightButton.setText(charSequence);
    }

    public void setTextSize(int i) {
        this.mLeftButton.setTextSize(0, (float) i);
        this.mRightButton.setTextSize(0, (float) i);
    }


    public void setHeight(int h) {
        mBorder.getLayoutParams().height = h;
        mBorder.requestLayout();
    }

    public void setTextColor(int i) {
        this.mTextColor = i;
        applyTextColor();
    }

    public void setSelectedTextColor(int i) {
        this.mSelectedTextColor = i;
        applyTextColor();
    }

    public void setBackground(int i) {
        this.mBackgroundColor = i;
        applyBackgroundColor();
    }

    public void setSelectedBackground(int i) {
        this.mSelectedBackgroundColor = i;
        applyBackgroundColor();
    }


    public void setSelectedBackgroundDrawable() {
        applyBackgroundDrawable();
    }

    public int getSelection() {
        return this.mSelection;
    }

    public void setSelection(int i) {
        if (this.mListener != null) {
            this.mListener.onSelectionChanged(i);
        }
        this.mSelection = i;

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
        this.mViewInvalid.setVisibility(View.VISIBLE);
        ViewUtil.requestFocus(scrollView, this);
        return false;
    }
    private void init(Context context, AttributeSet attributeSet) {
        addView(LayoutInflater.from(context).inflate(R.layout.view_segment_button_seat_new, this, false));
        this.mBorder = (LinearLayout) findViewById(R.id.ll_border);

        viewLine = findViewById(R.id.view_line);
        this.mLeftButton = (FButton) findViewById(R.id.label_left);
        this.mRightButton = (FButton) findViewById(R.id.label_right);
        this.mViewInvalid = findViewById(R.id.view_invalid);
        this.mLeftButton.setOnClickListener(this);
        this.mRightButton.setOnClickListener(this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.IdoSegmentButton);
        try {
            isOrange = obtainStyledAttributes.getBoolean(3, false);
            setLeftText(obtainStyledAttributes.getString(4));
            setRightText(obtainStyledAttributes.getString(6));
            setTextSize((int) obtainStyledAttributes.getDimension(11, getResources().getDimension(R.dimen.textSize_normal)));
            setHeight((int) obtainStyledAttributes.getDimension(2, getResources().getDimension(R.dimen.height_large)));
            setTextColor(obtainStyledAttributes.getColor(10, ContextCompat.getColor(context, isOrange ? R.color.pumpkinOrange : R.color.water_blue)));
            setSelectedTextColor(obtainStyledAttributes.getColor(8, ContextCompat.getColor(context, R.color.white)));
            setBackground(obtainStyledAttributes.getColor(1, ContextCompat.getColor(context, android.R.color.transparent)));
            setSelectedBackgroundDrawable();
            setSelection(obtainStyledAttributes.getInt(9, 0));
            setEnabled(obtainStyledAttributes.getBoolean(0, true));

            if (isOrange) {
                mBorder.setBackgroundResource(R.drawable.button_with_orange_border);
                viewLine.setBackgroundColor(ContextCompat.getColor(context, R.color.pumpkinOrange));
            }
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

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
            this.mLeftButton.setBackgroundColor(0);
            this.mRightButton.setBackgroundColor(0);
        }
    }

    private void applyBackgroundDrawable() {
        if (this.mSelection == 0) {
            this.mLeftButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), isOrange ? R.drawable.button_orange_left_corner : R.drawable.button_blue_left_corner));
            this.mRightButton.setBackgroundColor(0);
        } else if (this.mSelection == 1) {
            this.mLeftButton.setBackgroundColor(0);
            this.mRightButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), isOrange ? R.drawable.button_orange_right_corner : R.drawable.button_blue_right_corner));
        } else {
            this.mLeftButton.setBackgroundColor(0);
            this.mRightButton.setBackgroundColor(0);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int i);
    }
}
