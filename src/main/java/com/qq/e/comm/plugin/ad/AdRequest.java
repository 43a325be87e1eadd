/*
 * Collects a request's parameters through setters and renders them with toQuery; any int that was
 * never set goes out as 0.
 */
package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.util.HttpUtil;

import java.util.List;

/**
 * What an ad request asks the ad server for.
 */
public class AdRequest {

    private String posId;
    private int requestType;
    private int adCount;
    private int outputType;
    private int posType;
    private List<String> categories;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    /** The request as URL query parameters; categories are sent comma-separated when set. */
    public String toQuery() {
        // Only posId and the categories pass through HttpUtil.encode; the numbers are appended as
        // plain digits in this fixed order.
        String query = "posid=" + HttpUtil.encode(posId) + "&req_type=" + requestType + "&count=" + adCount
                + "&output=" + outputType + "&pos_type=" + posType;
        if (categories != null) {
            // A null list leaves the parameter out, while an empty list still adds it, joined to
            // an empty string. The comma is joined in before encoding, so it is encoded together
            // with the names.
            query += "&categories=" + HttpUtil.encode(String.join(",", categories));
        }
        return query;
    }
}
