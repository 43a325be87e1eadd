/*
 * Subclasses inherit the ActivityStack bookkeeping and must call these super methods to keep it.
 */
package com.m3839.fcm.sdk.internal.ui;

import sdk.core.base.common.internal.manager.ActivityStack;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the mode's screens: each one is kept in ActivityStack from creation to destruction.
 */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
    }

    @Override
    public void onDestroy() {
        // The screen leaves the stack before super.onDestroy runs.
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
