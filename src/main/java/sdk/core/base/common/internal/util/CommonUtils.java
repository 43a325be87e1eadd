/*
 * Small UI helpers for the password screens, plus the process-wide click debounce used by the
 * confirm button.
 */
package sdk.core.base.common.internal.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

public class CommonUtils {

    /** Clicks closer together than this are taken as one. */
    private static final long FAST_CLICK_MILLIS = 500L;

    /** Time of the last accepted click; 0 means none yet. */
    public static long lastClickTime;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /** Keeps the soft keyboard from opening for this field. */
    public static void disableSoftInput(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
    }

    /**
     * True when this click follows the last accepted one too closely; otherwise records this
     * click as the last accepted one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A rejected click leaves lastClickTime alone: after a click accepted at 1000 ms, one at
        // 1300 is rejected and one at 1500 is accepted.
        if (now - lastClickTime < FAST_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
