/*
 * Requests native ads for one position and turns the response into NativeAdData objects delivered
 * to the host listener. loadAd clamps the count, builds the request through createRequest and
 * sends it through AdRequester. A successful response goes to handleResponse, which checks the
 * per-position return code, decides for each ad whether auto-download applies and wraps it.
 * Results are posted to the main looper as event 1 with the ad list, and errors as event 2 with an
 * error code. The trace ID made at construction is shared by every request and every ad from this
 * loader.
 */
package com.qq.e.comm.plugin.gdtnativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.adevent.ADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.NADI;
import com.qq.e.comm.plugin.ad.AdContext;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.error.LoadError;
import com.qq.e.comm.plugin.service.AdRequester;
import com.qq.e.comm.plugin.service.RequestParams;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.util.AdListParser;
import com.qq.e.comm.plugin.util.IdGenerator;
import com.qq.e.comm.plugin.util.StatReporter;
import com.qq.e.comm.plugin.util.TraceIdUtil;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdLoader implements NADI {

    private final String appId;
    private final String posId;
    private final String traceId;
    private final Context context;

    /**
     * Read by each NativeAdData at click time; the value 2 selects the system browser.
     */
    private int browserType = 0;
    /**
     * Stays null until setCategories is given a non-empty list.
     */
    private List<String> categories;
    final ADListener adListener;

    public NativeAdLoader(Context context, String appId, String posId, ADListener adListener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.adListener = adListener;
        // One trace ID per loader, built from the app ID, the position ID and a freshly generated
        // ID.
        traceId = TraceIdUtil.create(appId, posId, IdGenerator.next());
    }

    /**
     * loadAd already clamps the count to [1, 10]; normalizeCount only applies the lower bound
     * again.
     */
    private AdRequest createRequest(int loadAdCount) {
        AdRequest adRequest = new AdRequest();
        adRequest.setPosId(posId);
        adRequest.setRequestType(1);
        adRequest.setAdCount(normalizeCount(loadAdCount));
        adRequest.setOutputType(2);
        adRequest.setPosType(AdType.GDTNATIVEAD.getCode());
        adRequest.setCategories(categories);
        return adRequest;
    }

    /**
     * Posting moves listener delivery onto the main thread, whatever thread the request callback
     * ran on.
     */
    private void notifyAdsLoaded(final List<NativeADDataRef> ads) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(1, new Object[]{ads}));
                }
            }
        });
    }

    /**
     * A missing "data", a missing entry keyed by posId, a missing "list", or a list yielding no
     * ads ends in error 501. A nonzero per-position "ret" is posted as the error code instead.
     * Only app ads receive the position's auto-download flag; other ads get false.
     */
    private void handleResponse(JSONObject response) {
        GDTLogger.d("LoadGDTNativeADResponse:" + response.toString());
        JSONObject dataObj = response.optJSONObject("data");
        if (dataObj != null) {
            JSONObject responsePosObj = dataObj.optJSONObject(posId);
            if (responsePosObj != null) {
                if (responsePosObj.optInt("ret") != 0) {
                    postLoadError(responsePosObj.optInt("ret"));
                    return;
                }
                JSONArray adDatas = responsePosObj.optJSONArray("list");
                if (adDatas != null) {
                    boolean isAutoDownload = isAutoDownloadEnabled(responsePosObj);
                    List<NativeADDataRef> result = new ArrayList<NativeADDataRef>();
                    for (JSONObject adObj : AdListParser.parse(adDatas, new AdContext(posId, AdType.GDTNATIVEAD, null),
                            traceId)) {
                        boolean autoDownload = false;
                        if (AdJsonUtil.isAppAd(adObj)) {
                            autoDownload = isAutoDownload;
                        }
                        result.add(new NativeAdData(this, adObj, autoDownload));
                    }
                    if (result.size() > 0) {
                        notifyAdsLoaded(result);
                        return;
                    }
                }
            }
        }
        postLoadError(501);
    }

    private int normalizeCount(int loadAdCount) {
        return loadAdCount < 1 ? 1 : loadAdCount;
    }

    /**
     * Returns -1 when "cfg" or "playcfg" is absent, but optInt gives 0 when only the "11064" key
     * is missing.
     */
    private int getPlayCfgValue(JSONObject responsePosObj) {
        if (responsePosObj != null) {
            JSONObject cfgObj = responsePosObj.optJSONObject("cfg");
            if (cfgObj != null) {
                JSONObject playCfg = cfgObj.optJSONObject("playcfg");
                if (playCfg != null) {
                    return playCfg.optInt("11064");
                }
            }
        }
        return -1;
    }

    private void postLoadError(final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(2, new Object[]{errorCode}));
                }
            }
        });
    }

    /**
     * For example, a playcfg of {"11064": 31} enables auto-download; any other value, or no
     * config, does not.
     */
    private boolean isAutoDownloadEnabled(JSONObject responsePosObj) {
        int playCfgValue = getPlayCfgValue(responsePosObj);
        return playCfgValue == 31;
    }

    /**
     * Posts the same event 2 as postLoadError, but is package-visible.
     */
    final void postAdError(final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onADEvent(new ADEvent(2, new Object[]{errorCode}));
                }
            }
        });
    }

    public String getPosId() {
        return posId;
    }

    public String getTraceId() {
        return traceId;
    }

    ADListener getAdListener() {
        return adListener;
    }

    public int getBrowserType() {
        return browserType;
    }

    /**
     * Counts outside [1, 10] are clamped with a warning, e.g. 0 becomes 1 and 15 becomes 10. A
     * transport failure is sent to StatReporter and posted with the error's code. A nonzero
     * top-level "ret" is posted as the error code before any per-position parsing.
     */
    @Override
    public void loadAd(int loadAdCount) {
        if (loadAdCount < 1) {
            GDTLogger.w("原生广告请求数量范围为[1, 10]，已将本次广告请求的广告数量设为1", null);
            loadAdCount = 1;
        }
        if (loadAdCount > 10) {
            GDTLogger.w("原生广告请求数量范围为[1, 10]，已将本次广告请求的广告数量设为10", null);
            loadAdCount = 10;
        }
        RequestParams trackParams = new RequestParams(traceId, AdType.GDTNATIVEAD, posId);
        AdRequester.request(createRequest(loadAdCount), trackParams, new AdRequester.Callback() {

            @Override
            public void onLoadError(LoadError error) {
                StatReporter.report("LoadGDTNativeADFail", error);
                postAdError(error.getCode());
            }

            @Override
            public void onLoadSuccess(JSONObject response) {
                if (response.optInt("ret") != 0) {
                    postAdError(response.optInt("ret"));
                } else {
                    handleResponse(response);
                }
            }
        });
    }

    @Override
    public void setBrowserType(int browserType) {
        this.browserType = browserType;
    }

    /**
     * Null or empty input leaves earlier categories unchanged. Otherwise they are replaced by the
     * non-empty entries, e.g. ["a", "", null] becomes ["a"].
     */
    @Override
    public void setCategories(List<String> categories) {
        if (categories != null && categories.size() > 0) {
            this.categories = new ArrayList<String>();
            for (String category : categories) {
                if (TextUtils.isEmpty(category)) {
                    continue;
                }
                this.categories.add(category);
            }
        }
    }

    /**
     * Stores the policy value under the "download_confirm" key for this position, the same key
     * NativeAdData.onClicked looks up per placement. A null policy throws NullPointerException.
     */
    @Override
    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy confirmPolicy) {
        GDTADManager.getInstance().getSM().setDEVCodeSetting("download_confirm", confirmPolicy.value(), posId);
    }
}
