/*
 * Checks that JsonConverter carries model objects to JSONObject and back without losing fields.
 * fill() gives every public field a distinct value from the running counter n and recurses into
 * nested models. back() serialises with toJson, reparses the text and reads it into a new instance
 * with fromJson. same() then compares field by field, recursing into fields whose type lies in the
 * com.kwad packages. Other tests cover the defaults for missing keys and the handling of a bad
 * expParam, null JSON and a non-model object.
 */
package com.kwad.sdk.core.json;

import static org.junit.Assert.*;

import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.preload.SplashPreloadManager.*;
import com.kwad.sdk.core.report.ReportAction.ReportInfo;
import com.kwad.sdk.core.report.ReportRequest.ReportResult;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo.*;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {
    private final JsonConverter c = new JsonConverter();
    /**
     * Shared by all fill calls and never reset, so every filled field in a test gets its own
     * value.
     */
    private int n;

    private <T> T fill(T o) throws Exception {
        // Any field type other than int, long, String or List is treated as a nested model built
        // through its public no-arg constructor; getConstructor throws if there is none.
        for (Field f : o.getClass().getFields()) {
            Class<?> t = f.getType();
            n++;
            // Long fields get n plus 2 to the 40th, beyond int range; for example, n = 3 gives
            // 1099511627779, so a long truncated to int would fail the comparison.
            if (t == int.class) f.set(o, n);
            else if (t == long.class) f.set(o, n + (1L << 40));
            else if (t == String.class) f.set(o, "s" + n);
            else if (t == List.class) f.set(o, Arrays.asList("u" + n, "v"));
            else f.set(o, fill(t.getConstructor().newInstance()));
        }
        return o;
    }

    private void same(Object a, Object b) throws Exception {
        for (Field f : a.getClass().getFields()) {
            if (f.getType().getName().startsWith("com.kwad")) same(f.get(a), f.get(b));
            else assertEquals(f.getName(), f.get(a), f.get(b));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T back(T o) throws Exception {
        T r = (T) o.getClass().getConstructor().newInstance();
        // Going through the string form checks that the JSON survives serialisation to text, not
        // only the in-memory object.
        c.fromJson(new JSONObject(c.toJson(o).toString()), r);
        return r;
    }

    @Test
    public void adGoesToJsonAndBack() throws Exception {
        AdBaseInfo ad = new AdBaseInfo();
        ad.appName = "Game";
        ad.appImageUrl = Arrays.asList("a.png", "b.png");
        ad.appImageSize = new MaterialSize();
        ad.appImageSize.width = 640;
        ad.mABParams.drawActionBarTimes = "3";
        JSONObject json = c.toJson(ad);
        // mABParams is written under the key expParam as a string, not as a nested object.
        assertTrue(json.get("expParam") instanceof String);
        AdBaseInfo got = new AdBaseInfo();
        c.fromJson(json, got);
        assertEquals("Game", got.appName);
        assertEquals(ad.appImageUrl, got.appImageUrl);
        assertEquals(640, got.appImageSize.width);
        assertEquals("3", got.mABParams.drawActionBarTimes);
    }

    @Test
    public void everyFieldOfEveryTypeComesBack() throws Exception {
        for (Object o : new Object[] {new AdBaseInfo(), new ReportInfo(), new AdConversionInfo(),
                new PreLoadPara(), new ABParams(), new AdPreloadInfo(), new AdSplashInfo(),
                new DownloadParams(), new ReportResult(), new PreLoadItem(), new MaterialSize()}) {
            same(fill(o), back(o));
        }
    }

    @Test
    public void missingKeysReadAsDefaults() throws Exception {
        // Filling first makes defaults visible: missing keys reset fields to class defaults, for
        // example 2000 for retryH5TimeStep and 604800 for validityPeriod, instead of keeping the
        // filled values.
        AdConversionInfo ci = fill(new AdConversionInfo());
        c.fromJson(new JSONObject(), ci);
        assertEquals(2000, ci.retryH5TimeStep);
        assertEquals("", ci.h5Url);
        assertEquals(0, ci.h5Type);
        AdPreloadInfo pi = fill(new AdPreloadInfo());
        c.fromJson(new JSONObject(), pi);
        assertEquals(604800, pi.validityPeriod);
        // The filled value is replaced by the class's default tips text.
        assertEquals("已提前加载", pi.preloadTips);
        AdSplashInfo si = fill(new AdSplashInfo());
        c.fromJson(new JSONObject(), si);
        assertEquals(1, si.logoPosition);
        assertEquals(0, si.mute);
        AdBaseInfo ad = fill(new AdBaseInfo());
        c.fromJson(new JSONObject(), ad);
        assertEquals(0, ad.creativeId);
        assertEquals("", ad.productName);
        // Missing list keys read as empty lists, and missing nested objects read as objects
        // holding their own defaults.
        assertTrue(ad.appImageUrl.isEmpty());
        assertEquals(0, ad.appImageSize.height);
        same(new ABParams(), ad.mABParams);
    }

    @Test
    public void badExpParamNullJsonAndUnknownType() throws Exception {
        AdBaseInfo ad = fill(new AdBaseInfo());
        // An unparsable expParam string resets mABParams to defaults, while the other keys are
        // still read.
        c.fromJson(new JSONObject("{\"expParam\":\"{bad\",\"appName\":\"x\"}"), ad);
        same(new ABParams(), ad.mABParams);
        assertEquals("x", ad.appName);
        ReportInfo ri = fill(new ReportInfo());
        String payload = ri.payload;
        // Null JSON leaves the target untouched, down to the same payload instance.
        c.fromJson(null, ri);
        assertSame(payload, ri.payload);
        // toJson returns null for an object that is not one of the model types.
        assertNull(c.toJson("text"));
    }
}
