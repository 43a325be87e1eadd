/*
 * Holds one ad read from a server JSON object: parse copies its fields, and AdJsonUtil decides
 * whether it is an app ad and reads its app details. The getters then hand the fields out.
 * Exposure takes two steps: markExposed sets a flag, and reportExposed sends the stat only after
 * that.
 */
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AppInfo;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.util.StatReporter;

import org.json.JSONObject;

/**
 * The fields of one ad object from the ad server's list.
 */
public class AdInfo {

    private String adKey;
    private String title;
    private String desc;
    private String imgUrl;
    private String iconUrl;
    private String clickUrl;
    private String exposureUrl;
    private String exposureCallbackUrl;
    private int ecpm;
    private boolean app;
    private AppInfo appInfo;
    /**
     * Set only by markExposed and never cleared, not even by a later parse.
     */
    private boolean exposed;

    /**
     * Missing string keys become empty strings, since optString returns "" rather than null; a
     * missing or non-numeric ecpm becomes -1.
     */
    public void parse(JSONObject json) {
        adKey = json.optString("ad_key");
        title = json.optString("title");
        desc = json.optString("desc");
        imgUrl = json.optString("img_url");
        iconUrl = json.optString("icon_url");
        clickUrl = json.optString("click_url");
        exposureUrl = json.optString("exposure_url");
        exposureCallbackUrl = json.optString("exposure_callback_url");
        ecpm = json.optInt("ecpm", -1);
        app = AdJsonUtil.isAppAd(json);
        // appInfo is null exactly when app is false, so callers check isApp before using it.
        appInfo = app ? AdJsonUtil.parseAppInfo(json) : null;
    }

    public String getAdKey() {
        return adKey;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getExposureUrl() {
        return exposureUrl;
    }

    public String getExposureCallbackUrl() {
        return exposureCallbackUrl;
    }

    public int getEcpm() {
        return ecpm;
    }

    public boolean isApp() {
        return app;
    }

    /** Null for an ad that is not an app ad. */
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void markExposed() {
        exposed = true;
    }

    /** Sends the exposure stat once the ad has been marked exposed. */
    public void reportExposed() {
        // Each call made while the flag is set sends a stat of its own.
        if (exposed) {
            StatReporter.report("GDTNativeADExposed", null);
        }
    }
}
