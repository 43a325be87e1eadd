package com.m3839.fcm.sdk.internal.ui;

/**
 * Mode screen that the password change flow finishes once the new password is stored.
 */
public class HykbFcmModeActivity extends BaseActivity {
}
