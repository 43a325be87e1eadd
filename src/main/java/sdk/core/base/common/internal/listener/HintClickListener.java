/*
 * Finishes every screen registered in ActivityStack, not just the password screen, through the
 * shared singleton.
 */
package sdk.core.base.common.internal.listener;

import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;
import sdk.core.base.common.internal.manager.ActivityStack;

import android.view.View;

/** The "exit game" hint: finishes every open screen. */
public class HintClickListener implements View.OnClickListener {

    /** The screen the hint is on, one of the screens this finishes. */
    private final HykbPasswordActivity activity;

    public HintClickListener(HykbPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Screens that are not registered with ActivityStack stay open.
        ActivityStack.getInstance().finishAll();
    }
}
