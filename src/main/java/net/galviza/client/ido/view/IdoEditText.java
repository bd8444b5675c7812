package net.galviza.client.ido.view;

import android.content.Context;
import android.util.AttributeSet;

import net.galviza.support.view.FEditText;

public class IdoEditText extends FEditText {

    public IdoEditText(Context context) {
        super(context);
    }

    public IdoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
