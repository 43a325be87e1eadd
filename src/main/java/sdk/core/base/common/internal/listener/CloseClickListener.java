/*
 * Finishes only the password screen it was built with, leaving other screens in ActivityStack
 * open.
 */
package sdk.core.base.common.internal.listener;

import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;

import android.view.View;

/** Close button: closes the screen. */
public class CloseClickListener implements View.OnClickListener {

    private final HykbPasswordActivity activity;

    public CloseClickListener(HykbPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
