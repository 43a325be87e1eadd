/*
 * Sends a logout account event for the stored user and clears the login state. The event carries
 * the current play time, which is read before setUserLoggedIn(false) resets it to 0. Afterwards
 * the user ID is blanked in both Settings and shared preferences. Nothing happens unless Analytics
 * is ready.
 */
package com.cocos.sdkhub.a;

import android.content.Context;

import com.cocos.sdkhub.a.a.AccountEvent;
import com.cocos.sdkhub.a.d.SharedPrefs;
import com.cocos.sdkhub.a.d.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLogout {
    public static void logout() {
        if (!Analytics.getInstance().isReady()) {
            return;
        }
        Context context = Analytics.getInstance().getContext();
        String uid = new SharedPrefs(context).getString("uid", "");
        String channelID = new SharedPrefs(context).getString("channelID", "");
        Settings.setChannelId(channelID);
        JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("onlineDuration", Analytics.getInstance().getPlayTime());
            paramMap.put("exitTag", "successed");
            paramMap.put("eventID", "logout");
            paramMap.put("userID", uid);
        } catch (JSONException e) {
            // A failed put is only reported; the event is still sent with whatever fields were
            // added.
            Analytics.getInstance().reportError(e.getMessage());
        }
        AccountEvent event = new AccountEvent(Analytics.getInstance().getContext(), "account", paramMap);
        Analytics.getInstance().addEvent(event);
        Analytics.getInstance().setUserLoggedIn(false);
        Settings.setUserId("");
        new SharedPrefs(Analytics.getInstance().getContext()).putString("uid", "");
    }
}
