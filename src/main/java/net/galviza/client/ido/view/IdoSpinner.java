/*
 * A labelled dropdown that fills the fields inherited from IdoLabel with its own inflated views,
 * hands the title, text, error and icon views to a LabelPresenter, and styles them from IdoSpinner
 * attributes. Taps on the text or icon open the spinner, and each chosen item's string is written
 * back into the label text through a wrapping listener. populate builds an ArrayAdapter from a
 * list, resets the text, and can hide the whole view when the list is empty.
 */
package net.galviza.client.ido.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import net.galviza.client.ido.R;
import net.galviza.support.util.Validate;
import net.galviza.support.view.FSpinner;
import net.galviza.support.view.FTextView;

public class IdoSpinner extends IdoLabel {
    private FSpinner mSpinner;
    private boolean mAutoHide;
    public IdoSpinner(Context context) {
        super(context);
    }

    public IdoSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public IdoSpinner(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void init(Context context, AttributeSet attributeSet) {
        addView(LayoutInflater.from(context).inflate(R.layout.view_spinner, this, false));
        FTextView fTextView = (FTextView) findViewById(R.id.label_title);
        FTextView fTextView2 = (FTextView) findViewById(R.id.label_error);
        this.mImageView = (ImageView) findViewById(R.id.label_icon);
        this.mSpinner = (FSpinner) findViewById(R.id.label_spinner);
        this.mTextView = (FTextView) findViewById(R.id.label_text);
        // The presenter must exist before the attribute calls below, since mPresenter.setText is
        // called on it directly.
        this.mPresenter = new LabelPresenter(context, fTextView, this.mTextView, fTextView2, this.mImageView);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.IdoSpinner);
        try {
            setTitle(obtainStyledAttributes.getText(9));
            setTitleColor(obtainStyledAttributes.getColor(11, ContextCompat.getColor(context, android.R.color.secondary_text_light)));
            setTitleBackground(obtainStyledAttributes.getColor(10, ContextCompat.getColor(context, android.R.color.transparent)));
            // Passing true stores this attribute text as the presenter's default, shown whenever
            // the label text is later empty.
            this.mPresenter.setText(obtainStyledAttributes.getText(5), true);
            setTextColor(obtainStyledAttributes.getColor(7, ContextCompat.getColor(context, R.color.white)));
            setTextBackground(obtainStyledAttributes.getColor(6, ContextCompat.getColor(context, R.color.blue_grey_50)));
            setDrawable(obtainStyledAttributes.getDrawable(2));
            setDrawableTint(obtainStyledAttributes.getColor(4, ContextCompat.getColor(context, R.color.white)));
            setDrawableBackground(obtainStyledAttributes.getColor(3, ContextCompat.getColor(context, R.color.blue_grey_100)));
            setEnabled(obtainStyledAttributes.getBoolean(0, true));
            setAutoHide(obtainStyledAttributes.getBoolean(1, false));
        } finally {
            obtainStyledAttributes.recycle();
        }
        // Tapping the text or the icon opens the spinner
        this.mTextView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                IdoSpinner.this.mSpinner.performClick();
            }
        });
        this.mImageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                IdoSpinner.this.mSpinner.performClick();
            }
        });
    }

    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener onItemSelectedListener) {
        // Replaces any listener set earlier; the caller's listener may be null, in which case only
        // the label text is updated.
        this.mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Uses the item's toString, so list elements need a readable toString to display
                // sensibly.
                IdoSpinner.this.setText(adapterView.getSelectedItem().toString());
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(adapterView, view, i, j);
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    public <T> void populate(ArrayList<T> arrayList) {
        if (arrayList == null) {
            setAdapter(null);
        } else {
            // Uses the platform's simple item and dropdown layouts, so each row shows the
            // element's toString.
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, arrayList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(arrayAdapter);
        }
        // Clears the shown text after the adapter changes, so an earlier choice does not stay
        // visible.
        setText(null);
        if (mAutoHide) {
            // Applied only with auto-hide on; otherwise visibility is left as it was, even for a
            // null list.
            setVisibility(Validate.isEmpty(arrayList) ? View.GONE : View.VISIBLE);
        }
    }

    public void setAdapter(SpinnerAdapter spinnerAdapter) {
        this.mSpinner.setAdapter(spinnerAdapter);
    }

    public void setSelection(int i) {
        // -1 is ignored and leaves the current selection; any other value, including other
        // negatives, goes straight to the spinner.
        if (i == -1) {
            return;
        }
        this.mSpinner.setSelection(i);
    }

    public void setAutoHide(boolean z) {
        this.mAutoHide = z;
    }
}
