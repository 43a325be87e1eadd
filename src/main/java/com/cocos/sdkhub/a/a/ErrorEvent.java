/*
 * Builds an Event of kind "error", with its message under "message"; ctx is not used.
 */
package com.cocos.sdkhub.a.a;

import android.content.Context;

public class ErrorEvent extends Event {
    public ErrorEvent(final Context ctx, final String message) {
        super("error");
        put("message", message);
    }
}
