package net.galviza.support.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import net.galviza.support.util.TypefaceUtil;

public class FTextView extends AppCompatTextView {

    public FTextView(Context context) {
        super(context);
        init(context, null);
    }

    public FTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypefaceUtil.setCustomTypeface(context, this, attributeSet);
    }
}
