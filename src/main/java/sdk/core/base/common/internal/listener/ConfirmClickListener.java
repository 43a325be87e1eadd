/*
 * Submits through the screen's submitPassword unless CommonUtils.isFastClick rejects the click.
 * That check is shared across the process, so a click accepted elsewhere within 0.5 s also blocks
 * this one.
 */
package sdk.core.base.common.internal.listener;

import com.m3839.fcm.sdk.internal.ui.HykbPasswordActivity;
import sdk.core.base.common.internal.util.CommonUtils;

import android.view.View;

/** Confirm button: submits the password, once per quick series of clicks. */
public class ConfirmClickListener implements View.OnClickListener {

    private final HykbPasswordActivity activity;

    public ConfirmClickListener(HykbPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtils.isFastClick()) {
            activity.submitPassword();
        }
    }
}
