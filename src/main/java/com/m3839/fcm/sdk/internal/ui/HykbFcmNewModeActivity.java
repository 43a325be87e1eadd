package com.m3839.fcm.sdk.internal.ui;

/**
 * Mode screen opened once a new password has been set and confirmed.
 */
public class HykbFcmNewModeActivity extends BaseActivity {
}
