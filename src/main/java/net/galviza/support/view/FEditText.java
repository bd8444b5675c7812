package net.galviza.support.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import net.galviza.support.util.TypefaceUtil;

public class FEditText extends AppCompatEditText {

    public FEditText(Context context) {
        super(context);
        init(context, null);
    }

    public FEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypefaceUtil.setCustomTypeface(context, this, attributeSet);
    }
}
