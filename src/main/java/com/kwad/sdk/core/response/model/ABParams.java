/*
 * Holds the experiment flags of one ad as public fields; each toJson call builds a new
 * JsonConverter to serialize them.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.json.JsonConverter;

import org.json.JSONObject;

/**
 * Experiment settings of an ad.
 */
public class ABParams {
    public int videoBlackAreaClick;
    public int videoBlackAreaNewStyle;
    public String drawActionBarTimes;
    public int showVideoAtH5;

    public JSONObject toJson() {
        return new JsonConverter().toJson(this);
    }
}
