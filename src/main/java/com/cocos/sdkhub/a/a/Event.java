/*
 * Builds the JSON body of one analytics event. The constructor stamps the kind, the current time
 * and every id and count from Settings. Subclasses add their own fields through put. toJson hands
 * out the same live object, not a copy.
 */
package com.cocos.sdkhub.a.a;

import com.cocos.sdkhub.a.d.Log;
import com.cocos.sdkhub.a.d.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event. Its kind, its time and the ids Settings holds are taken when it is built.
 */
public class Event {
    final JSONObject json = new JSONObject();

    Event(final String kind) {
        try {
            json.put("kind", kind);
            json.put("time", System.currentTimeMillis());
            // Settings values that were never set are null, and org.json removes a key when it is
            // put with a null value, so such ids are left out of the event.
            json.put("appID", Settings.getAppId());
            json.put("storeID", Settings.getStoreId());
            json.put("callNumber", Settings.getCallNumber());
            json.put("customID", Settings.getCustomId());
            json.put("userID", Settings.getUserId());
            json.put("channelID", Settings.getChannelId());
            json.put("loginCount", Settings.getLoginCount());
            json.put("payCount", Settings.getPayCount());
        } catch (JSONException e) {
            // A failure here skips the remaining stamps and is only logged; the event is still
            // built.
            Log.exception(e);
        }
    }

    void put(final String name, final Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            Log.exception(e);
        }
    }

    public JSONObject toJson() {
        return json;
    }
}
