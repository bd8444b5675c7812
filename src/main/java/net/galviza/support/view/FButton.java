/*
 * Button that applies TypefaceUtil.setCustomTypeface to itself in every constructor. The XML
 * attributes are passed along when present, and null when the view is built in code.
 */
package net.galviza.support.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import net.galviza.support.util.TypefaceUtil;

public class FButton extends AppCompatButton {

    public FButton(Context context) {
        super(context);
        init(context, null);
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypefaceUtil.setCustomTypeface(context, this, attributeSet);
    }
}
