/*
 * Builds an Event of the given kind, with params stored under "params"; ctx is not used.
 */
package com.cocos.sdkhub.a.a;

import android.content.Context;

import org.json.JSONObject;

public class AccountEvent extends Event {
    public AccountEvent(final Context ctx, final String kind, final JSONObject params) {
        super(kind);
        put("params", params);
    }
}
