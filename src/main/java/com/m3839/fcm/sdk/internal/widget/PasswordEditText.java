/*
 * Holds at most four characters, enforced both by a length filter and by the check in inputChar,
 * and reports every text change to one listener. Any edit, whether from inputChar, deleteChar or
 * elsewhere, runs afterTextChanged. That calls onPasswordFull at exactly four characters and
 * onPasswordNotFull otherwise, including when the text shrinks again.
 */
package com.m3839.fcm.sdk.internal.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for a four-digit password, typed through inputChar and deleteChar; its listener hears
 * after each change whether all four digits are in.
 */
public class PasswordEditText extends EditText {

    public static final int LENGTH = 4;

    public interface OnPasswordFullListener {
        void onPasswordFull(String text);

        void onPasswordNotFull(String text);
    }

    private OnPasswordFullListener onPasswordFullListener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class with the password variation asks the system keyboard for digits and
        // masks what is shown.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter caps the text at LENGTH even when text is set directly rather than through
        // inputChar.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onPasswordFullListener == null) {
                    return;
                }
                // Example: at three digits, a fourth append reports full with "1234"; a delete
                // then reports not full with "123".
                if (s.length() == LENGTH) {
                    onPasswordFullListener.onPasswordFull(s.toString());
                } else {
                    onPasswordFullListener.onPasswordNotFull(s.toString());
                }
            }
        });
    }

    public void setOnPasswordFullListener(OnPasswordFullListener listener) {
        onPasswordFullListener = listener;
    }

    /** Appends one character while fewer than four are in. */
    public void inputChar(String c) {
        if (getText().length() < LENGTH) {
            getText().append(c);
        }
    }

    /** Removes the last character, if any. */
    public void deleteChar() {
        int length = getText().length();
        if (length > 0) {
            getText().delete(length - 1, length);
        }
    }
}
