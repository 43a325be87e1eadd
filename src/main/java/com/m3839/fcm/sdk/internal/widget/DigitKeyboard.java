/*
 * Builds a numeric keypad entirely in code and routes every key to one listener. Both paths, a tap
 * on a key view and a hardware key through handleKeyEvent, end in press. press picks
 * onDeleteClick, onHideClick or onDigitClick by the key's tag, so a digit arrives as text such as
 * "7". With no listener set, keys are dropped.
 */
package com.m3839.fcm.sdk.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * On-screen keypad: digits 1-9 and 0, delete and hide, in four rows. Each key carries its label
 * as its tag ("0".."9", DELETE, HIDE).
 */
public class DigitKeyboard extends LinearLayout {

    public static final String DELETE = "delete";
    public static final String HIDE = "hide";

    /**
     * The rows run top to bottom and left to right within each row; each inner array becomes one
     * horizontal row.
     */
    private static final String[][] ROWS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {HIDE, "0", DELETE}};

    public interface OnDigitKeyboardClickListener {
        void onDigitClick(String key);

        void onDeleteClick();

        void onHideClick();
    }

    private OnDigitKeyboardClickListener listener;

    public DigitKeyboard(Context context) {
        this(context, null);
    }

    public DigitKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        for (String[] keys : ROWS) {
            LinearLayout row = new LinearLayout(context);
            for (String key : keys) {
                TextView keyView = new TextView(context);
                keyView.setTag(key);
                // Only the two command keys get readable labels; a digit shows its own tag text.
                keyView.setText(DELETE.equals(key) ? "Delete" : HIDE.equals(key) ? "Hide" : key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(20);
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press((String) v.getTag());
                    }
                });
                // Width 0 with weight 1 splits each row into three equal columns. The 48dp height
                // is scaled by density and truncated, so a density of 1.5 gives exactly 72 px,
                // while 1.33 gives 63.
                row.addView(keyView, new LayoutParams(0, (int) (48 * density), 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnDigitKeyboardClickListener(OnDigitKeyboardClickListener listener) {
        this.listener = listener;
    }

    private void press(String key) {
        // The listener is checked at press time, so one set after construction still receives
        // later keys.
        if (listener == null) {
            return;
        }
        if (DELETE.equals(key)) {
            listener.onDeleteClick();
        } else if (HIDE.equals(key)) {
            listener.onHideClick();
        } else {
            listener.onDigitClick(key);
        }
    }

    /**
     * Types a hardware digit key (main row or number pad) or the delete key when it goes down;
     * true when the key was used.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // Only the down event counts, so one press does not type twice when the key comes back up.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int code = event.getKeyCode();
        if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9) {
            // Digit key codes are consecutive, so subtracting KEYCODE_0 gives the digit: KEYCODE_7
            // minus KEYCODE_0 is 7, pressed as "7".
            press(String.valueOf(code - KeyEvent.KEYCODE_0));
        } else if (code >= KeyEvent.KEYCODE_NUMPAD_0 && code <= KeyEvent.KEYCODE_NUMPAD_9) {
            press(String.valueOf(code - KeyEvent.KEYCODE_NUMPAD_0));
        } else if (code == KeyEvent.KEYCODE_DEL) {
            press(DELETE);
        } else {
            // Other keys return false so the caller can pass them on.
            return false;
        }
        return true;
    }
}
