/*
 * Contract pairing the serialization of a model with filling an existing model from JSON.
 */
package com.kwad.sdk.core.json;

import org.json.JSONObject;

/**
 * Turns a model into a JSONObject and fills a model from one.
 */
public interface JsonCodec {
    JSONObject toJson(Object obj);

    void fromJson(JSONObject jsonObject, Object obj);
}
