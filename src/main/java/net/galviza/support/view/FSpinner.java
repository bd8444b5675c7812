package net.galviza.support.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** The spinner of the support views; its item views come from the adapter's layouts. */
public class FSpinner extends AppCompatSpinner {

    public FSpinner(Context context) {
        super(context);
    }

    public FSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
