package net.galviza.client.ido.view;

import android.content.Context;
import android.util.AttributeSet;

import net.galviza.support.view.MaskedEditText;

public class IdoMaskedEditText extends MaskedEditText {

    public IdoMaskedEditText(Context context) {
        super(context);
    }

    public IdoMaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IdoMaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
