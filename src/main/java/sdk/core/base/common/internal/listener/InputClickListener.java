/*
 * Shows the keypad and digit keyboard again in landscape, reading the orientation and both views
 * through the screen class's static accessors; in any other orientation a tap does nothing.
 */
package sdk.core.base.common.internal.listener;

import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;

import android.content.pm.ActivityInfo;
import android.view.View;

/** Tapping the password field shows the keypad again in landscape, where it can be hidden. */
public class InputClickListener implements View.OnClickListener {

    private final HykbPasswordActivity activity;

    public InputClickListener(HykbPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (HykbPasswordActivity.getOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            HykbPasswordActivity.getKeypadLayout(activity).setVisibility(View.VISIBLE);
            HykbPasswordActivity.getDigitKeyboard(activity).setVisibility(View.VISIBLE);
        }
    }
}
