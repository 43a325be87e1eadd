/*
 * Routes every typed put through putValue, which swallows JSONException, so callers can write a
 * field in one line without a try block; a failed put leaves the object unchanged.
 */
package com.kwad.sdk.utils;

import com.kwad.sdk.core.json.JsonConverter;
import com.kwad.sdk.core.response.model.AdInfo.MaterialSize;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts values into a JSONObject without checked exceptions.
 */
public class JsonUtils {
    public static void put(JSONObject jsonObject, String key, String value) {
        putValue(jsonObject, key, value);
    }

    public static void put(JSONObject jsonObject, String key, int value) {
        putValue(jsonObject, key, value);
    }

    public static void put(JSONObject jsonObject, String key, long value) {
        putValue(jsonObject, key, value);
    }

    /** Writes the strings as a JSON array. */
    public static void put(JSONObject jsonObject, String key, List<String> value) {
        // A null list stays null, and putting a null value removes any existing entry under the
        // key.
        putValue(jsonObject, key, value == null ? null : new JSONArray(value));
    }

    /** Writes the size as a nested JSON object. */
    public static void put(JSONObject jsonObject, String key, MaterialSize value) {
        // Unlike the list overload, this makes no null check before the conversion.
        putValue(jsonObject, key, new JsonConverter().toJson(value));
    }

    private static void putValue(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            // only a null key fails here
        }
    }
}
