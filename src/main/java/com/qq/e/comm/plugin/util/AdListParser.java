/*
 * Filters a server ad array into the JSON objects that can be used as ads, keeping their order.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.plugin.ad.AdContext;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the usable ads of a list: objects with an ad key and a click URL. Other entries are dropped
 * and logged.
 */
public class AdListParser {

    public static List<JSONObject> parse(JSONArray adDatas, AdContext adContext, String traceId) {
        List<JSONObject> ads = new ArrayList<JSONObject>();
        for (int i = 0; i < adDatas.length(); i++) {
            JSONObject adObj = adDatas.optJSONObject(i);
            // optJSONObject gives null for an entry that is not an object. For example,
            // [{ad_key:"a",click_url:"u"}, "x", {ad_key:"b"}] keeps only entry 0 and logs indexes
            // 1 and 2.
            if (adObj != null && !TextUtils.isEmpty(adObj.optString("ad_key"))
                    && !TextUtils.isEmpty(adObj.optString("click_url"))) {
                ads.add(adObj);
            } else {
                GDTLogger.w("Dropped unusable ad " + i + " of " + adContext + ", trace " + traceId, null);
            }
        }
        return ads;
    }
}
