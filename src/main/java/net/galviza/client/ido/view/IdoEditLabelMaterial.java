/*
 * Material-style text field that wraps a TextInputLayout and a MaskedEditText and swaps the input
 * for a red error text when the field is empty or setError is called. init inflates the layout,
 * applies XML attributes and installs listeners: tapping the error text brings back the input and
 * opens the soft keyboard, and a TextWatcher re-validates on each non-empty change and rewrites
 * the text in place. For input of exactly TYPE_CLASS_TEXT the text is uppercased, reduced to basic
 * Latin plus six kept letters, and stripped of punctuation and digits. For other types,
 * punctuation is stripped only when isSpecialCharAllowed is false.
 */
package net.galviza.client.ido.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.text.Normalizer;

import net.galviza.client.ido.R;
import net.galviza.support.view.MaskedEditText;

public class IdoEditLabelMaterial extends LinearLayout {

    protected RelativeLayout rlMain;
    protected TextInputLayout inputLayout;
    protected MaskedEditText editText;
    protected TextView tvError;

    /**
     * Read by the text watcher on each change, but only when the input type is not exactly
     * TYPE_CLASS_TEXT; false makes the watcher strip punctuation.
     */
    public Boolean isSpecialCharAllowed = true;

    public IdoEditLabelMaterial(Context context) {
        super(context);
        init(context, null);
    }

    public IdoEditLabelMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdoEditLabelMaterial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("ResourceType")
    protected void init(final Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        addView(inflater.inflate(R.layout.view_edit_label_material, this, false));

        rlMain = findViewById(R.id.rlMain);
        tvError = findViewById(R.id.tvError);
        inputLayout = findViewById(R.id.layoutInput);
        editText = findViewById(R.id.editText);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IdoEditLabelMaterial);

        // attribute indices within R.styleable.IdoEditLabelMaterial
        try {
            // The same attribute (index 5) fills both the floating hint and the error text, so the
            // error view shows the hint wording until setError replaces it.
            inputLayout.setHint(ta.getText(5));
            tvError.setText(ta.getText(5));

            setMask(ta.getText(4));
            // With no max-length attribute the limit is Integer.MAX_VALUE.
            setMaxLength(ta.getInt(1, Integer.MAX_VALUE));
            setInputType(ta.getInt(2, InputType.TYPE_CLASS_TEXT));
            setEnabled(ta.getBoolean(0, true));
            // IME options are set only when the attribute exists, so the IME_ACTION_NEXT fallback
            // is not used.
            if (ta.hasValue(3)) {
                setImeOptions(ta.getInt(3,
                        EditorInfo.IME_ACTION_NEXT));
            }
        } finally {
            ta.recycle();
        }

        tvError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the error state: the error text is hidden, the input is shown, and
                // focus moves to the edit box before the keyboard is requested for it.
                tvError.setVisibility(GONE);
                inputLayout.setVisibility(VISIBLE);
                inputLayout.requestFocus();
                editText.requestFocus();

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // An exact equality test, so it only matches when no variation or flag bits are
                // set; for example, TYPE_CLASS_TEXT | TYPE_TEXT_FLAG_CAP_WORDS goes to the else
                // branch.
                if (editText.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    // The rewrite is posted and runs after the current edit completes; the watcher
                    // removes itself before setText and re-adds itself afterwards, because setText
                    // would otherwise fire afterTextChanged again and repeat.
                    editText.post(() -> {
                        editText.removeTextChangedListener(this);
                        editText.setText(convertCharacter(getText()));
                        // The cursor is moved to the end, because setText replaces the text and
                        // resets the selection.
                        editText.setSelection(getText().length());
                        editText.addTextChangedListener(this);
                    });
                } else if (!isSpecialCharAllowed) {
                    // Same remove, rewrite and re-add pattern, but run synchronously inside the
                    // callback.
                    editText.removeTextChangedListener(this);
                    editText.setText(clearSpecialCharacters(getText()));
                    editText.setSelection(getText().length());
                    editText.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation runs only for non-empty text, so clearing the field does not switch
                // to the error state from here.
                if (s.length() > 0) {
                    isValidView();
                }

                if (editText.getInputType() == InputType.TYPE_CLASS_TEXT) {
                    // For plain text input, an AllCaps filter is installed on each change;
                    // setFilters replaces the whole filter array every time.
                    editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                }
            }
        });

        // Checked once, after the XML input type has been applied; a later setInputType call
        // neither adds nor removes this focus listener.
        if (editText.getInputType() == InputType.TYPE_CLASS_PHONE) {
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus) {
                        // The placeholder hint is shown only while the field has focus and is
                        // cleared when focus leaves.
                        editText.setHint("0 (5XX) XXX XX XX");
                    }
                    else {
                        editText.setHint("");
                    }
                }
            });
        }
    }

    /**
     * Adds another watcher alongside the internal one; it does not replace it.
     */
    public void setTextChangeListener(TextWatcher textChangeListener) {
        editText.addTextChangedListener(textChangeListener);
    }

    /**
     * Walks the word, setting each char to the char at the same index of the NFKD form and
     * uppercasing, and deletes any char outside BASIC_LATIN except the six listed letters. It then
     * strips punctuation and digits and maps those six letters to plain Latin. Example: "é-b1":
     * index 0 becomes 'e', the word becomes "E-B1", and the final replaces remove '-' and '1',
     * giving "EB".
     */
    private String convertCharacter(String word) {
        char[] chars = word.toCharArray();
        for (int i = 0; i < word.length(); i++) {
            chars[i] = Normalizer.normalize(word, Normalizer.Form.NFKD).charAt(i);
            word = new String(chars);
            word = word.toUpperCase();

            // The block test uses chars[i], the normalized char before uppercasing, while the
            // exemptions compare word.charAt(i), the uppercased one.
            if (Character.UnicodeBlock.of(chars[i]) != Character.UnicodeBlock.BASIC_LATIN &&
                    !"Ç".equals(new String(new char[]{word.charAt(i)})) &&
                    !"Ğ".equals(new String(new char[]{word.charAt(i)})) &&
                    !"İ".equals(new String(new char[]{word.charAt(i)})) &&
                    !"Ö".equals(new String(new char[]{word.charAt(i)})) &&
                    !"Ş".equals(new String(new char[]{word.charAt(i)})) &&
                    !"Ü".equals(new String(new char[]{word.charAt(i)}))
            ) {
                word = word.substring(0, i) + word.substring(i + 1);
                chars = word.toCharArray();
                // Stepping i back makes the loop revisit this index, which now holds the next
                // char.
                i--;
            }

        }
        // The six letters are mapped only after the loop, so they pass the block check and end up
        // as S, U, O, I, G and C; all ten digits are removed as well.
        return word.replace("!", "").replace("\"", "").replace("#", "").replace("$", "").replace("%", "").replace("&", "").replace("'", "").replace("(", "").replace(")", "").replace("*", "").replace("+", "").replace(",", "").replace(".", "").replace("-", "").replace("/", "").replace(":", "").replace(";", "").replace("<", "").replace("=", "").replace(">", "").replace("?", "").replace("@", "").replace("[", "").replace("\\", "").replace("]", "").replace("^", "").replace("_", "").replace("`", "").replace("{", "").replace("|", "").replace("}", "").replace("~", "").replace("Ş", "S").replace("Ü", "U").replace("Ö", "O").replace("İ", "I").replace("Ğ", "G").replace("Ç", "C").replace("0", "").replace("1", "").replace("2", "").replace("3", "").replace("4", "").replace("5", "").replace("6", "").replace("7", "").replace("8", "").replace("9", "");
    }

    /**
     * Removes the same ASCII punctuation set as convertCharacter, but keeps letters, digits and
     * case unchanged.
     */
    private String clearSpecialCharacters(String inputText) {
        return inputText.replace("!", "").replace("\"", "").replace("#", "").replace("$", "").
                replace("%", "").replace("&", "").replace("'", "").replace("(","").
                replace(")", "").replace("*", "").replace("+", "").replace(",", "").
                replace(".", "").replace("-", "").replace("/", "").replace(":", "").
                replace(";", "").replace("<", "").replace("=", "").replace(">", "").
                replace("?", "").replace("@", "").replace("[", "").replace("\\", "").replace("]", "").
                replace("^", "").replace("_", "").replace("`", "").replace("{", "").
                replace("|", "").replace("}", "").replace("~", "");
    }

    /**
     * Sets the valid look (white, input shown) or the error look (red, error shown, input
     * invisible) based only on whether the edit text is empty, and returns the same result. A
     * missing colour resource is logged and yields false.
     */
    public boolean isValidView() {
        try {
            if (editText != null) {
                if (!editText.getText().toString().isEmpty() && !editText.getText().equals("")) {
                    rlMain.setBackgroundColor(getResources().getColor(R.color.white));
                    tvError.setVisibility(GONE);
                    inputLayout.setVisibility(VISIBLE);
                    return true;
                } else {
                    rlMain.setBackgroundColor(getResources().getColor(R.color.red));
                    tvError.setVisibility(VISIBLE);
                    inputLayout.setVisibility(INVISIBLE);
                    return false;
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same emptiness test as isValidView, with no change to the views.
     */
    public boolean isValid() {
        try {
            if (editText != null) {
                return !editText.getText().toString().isEmpty();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * null is stored as an empty string; in either case setText triggers the text watcher.
     */
    public void setText(String str) {
        if (str == null) {
            editText.setText("");
        } else {
            editText.setText(str);
        }
    }

    /**
     * Shows the error state whatever the content; the next non-empty text change calls isValidView
     * and brings the input back.
     */
    public void setError(String str){
        rlMain.setBackgroundColor(getResources().getColor(R.color.red));
        tvError.setVisibility(VISIBLE);
        inputLayout.setVisibility(INVISIBLE);
        tvError.setText(str);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the edit text is toggled; super.setEnabled is not called, so this layout's own
        // enabled flag is unchanged.
        editText.setEnabled(enabled);
    }

    public void setMask(CharSequence mask) {
        editText.setMask(mask);
    }

    public void setMaxLength(int maxLength) {
        editText.setMaxLength(maxLength);
    }

    public void setInputType(int InputType) {
        editText.setInputType(InputType);
    }

    private void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

}
