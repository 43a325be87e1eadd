/*
 * Reads the app side of an ad object; parseAppInfo is meant for objects that isAppAd has accepted,
 * which is how AdInfo.parse uses it.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AppInfo;

import org.json.JSONObject;

/**
 * Reads the app part of an ad object. An ad is an app ad when it names a package.
 */
public class AdJsonUtil {

    public static boolean isAppAd(JSONObject adObj) {
        return !TextUtils.isEmpty(adObj.optString("package_name"));
    }

    public static AppInfo parseAppInfo(JSONObject adObj) {
        // Missing fields default to -1 for the score, status and download count, and to 0 for the
        // price.
        return new AppInfo(adObj.optString("package_name"), adObj.optInt("app_score", -1),
                adObj.optDouble("app_price", 0), adObj.optInt("app_status", -1), adObj.optLong("download_count", -1));
    }
}
