/*
 * Builds an Event of kind "start" with no extra fields; ctx is not used.
 */
package com.cocos.sdkhub.a.a;

import android.content.Context;

public class StartEvent extends Event {
    public StartEvent(final Context ctx) {
        super("start");
    }
}
