/*
 * Immutable holder of the three tracking values, which toQuery renders as a query string.
 */
package com.qq.e.comm.plugin.service;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.util.HttpUtil;

/**
 * The tracking parameters sent with an ad request or an exposure report.
 */
public class RequestParams {

    private final String traceId;
    private final AdType adType;
    private final String posId;

    public RequestParams(String traceId, AdType adType, String posId) {
        this.traceId = traceId;
        this.adType = adType;
        this.posId = posId;
    }

    public String toQuery() {
        // The ids are URL-encoded, so a posId of "a b" is sent as "a+b"; the ad type is sent as
        // its code with no encoding.
        return "trace_id=" + HttpUtil.encode(traceId) + "&ad_type=" + adType.getCode() + "&posid="
                + HttpUtil.encode(posId);
    }
}
