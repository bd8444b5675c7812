/*
 * Label with a title, a text line and an optional icon whose appearance follows a stored value.
 * The literal string "value" marks an unset value: it is the initial value, and the isValid
 * overloads treat it, or an empty string, as not filled in. Each check ends in one of three looks:
 * empty-but-allowed (white background, XML text shown), invalid (red background, XML text in
 * white) or valid (white background, title above the value). The title and text fields keep the
 * XML strings so these states can restore them after tvText has shown the value.
 */
package net.galviza.client.ido.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.galviza.client.ido.R;
import net.galviza.support.util.ViewUtil;

public class IdoLabelMaterial extends LinearLayout {

    protected RelativeLayout rlMain;
    protected TextView tvTitle;
    protected TextView tvText;
    protected ImageView img;

    /**
     * Sentinel compared by the isValid overloads and by setValue; getValue returns it until a
     * value is set.
     */
    protected String value = "value";
    protected String title;
    protected String text;

    public IdoLabelMaterial(Context context) {
        super(context);
        init(context, null);
    }

    public IdoLabelMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoLabelMaterial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        addView(inflater.inflate(R.layout.view_label_material, this, false));

        rlMain = findViewById(R.id.rlMain);
        tvTitle = findViewById(R.id.tvTitle);
        tvText = findViewById(R.id.tvText);
        img = findViewById(R.id.img);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IdoLabelMaterial);

        // attribute indices within R.styleable.IdoLabelMaterial
        try {
            title = ta.getString(2);
            text = ta.getString(1);
            tvTitle.setText(title);
            tvText.setText(text);
            // The icon is hidden unless the attribute is true.
            img.setVisibility(ta.getBoolean(0, false) ? VISIBLE : GONE);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Shows the value immediately in the valid look without checking it, even when it is empty.
     */
    public void setValueNoValidation(String value) {
        this.value = value;
        setValidState();
    }

    public void setValue(String value) {
        this.value = value;
        // The sentinel leads to isValid(true) and the empty-OK look. An empty string also calls
        // isValid(true), but the first branch there only matches "value", so "" ends in the
        // invalid look and false. Any other value leads to isValid(false) and the valid look.
        if (value.isEmpty() || value.equals("value")) {
            isValid(true);
        } else {
            isValid(false);
        }
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        // Returns "" instead of null.
        if (tvText.getText() == null) {
            return "";
        }
        return tvText.getText().toString();
    }

    public void setText(String str) {
        if (str == null) {
            tvText.setText("");
        } else {
            tvText.setText(str);
        }
    }

    /**
     * Also returns true when a colour resource is missing, because the catch falls through to the
     * final return.
     */
    public boolean isValid(boolean isEmptyOK) {
        try {
            if (getValue().equals("value") && isEmptyOK) {
                setEmptyOKState();
                return true;
            } else if (getValue().equals("value") || getValue().isEmpty()) {
                setNotValidState();
                return false;
            } else {
                setValidState();
                return true;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean isValid(ScrollView scrollView, boolean isEmptyOK) {
        try {
            if (getValue().equals("value") && isEmptyOK) {
                setEmptyOKState();
                return true;
            } else if (getValue().equals("value") || getValue().isEmpty()) {
                // Before the invalid look is applied, the scroll view and the row are passed to
                // ViewUtil.requestFocus.
                ViewUtil.requestFocus(scrollView, rlMain);
                setNotValidState();
                return false;
            } else {
                setValidState();
                return true;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Puts the XML text back in place of any value shown earlier and hides the title.
     */
    private void setEmptyOKState() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setVisibility(GONE);
        tvText.setText(text);
        tvText.setVisibility(VISIBLE);
        tvText.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * The title is hidden and the XML text is shown in white on red; tvText's visibility is left
     * as it was.
     */
    private void setNotValidState() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.red));
        tvTitle.setVisibility(GONE);
        tvText.setText(text);
        tvText.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The XML title sits above the stored value, which replaces the XML text in tvText.
     */
    private void setValidState() {
        rlMain.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.black30));
        tvTitle.setText(title);
        tvText.setText(getValue());
        tvText.setVisibility(VISIBLE);
        tvText.setTextColor(getResources().getColor(R.color.black));
    }

}
