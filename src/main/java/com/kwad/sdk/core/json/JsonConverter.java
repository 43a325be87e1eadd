/*
 * Converts a fixed set of SDK model objects to and from org.json objects: download parameters,
 * preload records, report data, A/B parameters and several ad-info parts. The public toJson and
 * fromJson pick a private per-type writer or reader through an instanceof chain. Writers build a
 * new JSONObject field by field through JsonUtils.put, while readers fill an object the caller has
 * already created. Each writer's keys are the same strings its reader looks up, so a value written
 * by toJson can be read back by fromJson into a fresh instance. AdBaseInfo is the composite case:
 * it nests a MaterialSize and carries its ABParams as a JSON text string.
 */
package com.kwad.sdk.core.json;

import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.preload.SplashPreloadManager.PreLoadItem;
import com.kwad.sdk.core.preload.SplashPreloadManager.PreLoadPara;
import com.kwad.sdk.core.report.ReportAction.ReportInfo;
import com.kwad.sdk.core.report.ReportRequest.ReportResult;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo.AdBaseInfo;
import com.kwad.sdk.core.response.model.AdInfo.AdConversionInfo;
import com.kwad.sdk.core.response.model.AdInfo.AdPreloadInfo;
import com.kwad.sdk.core.response.model.AdInfo.AdSplashInfo;
import com.kwad.sdk.core.response.model.AdInfo.MaterialSize;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own, so one instance can serve any number of conversions; every call works
 * only on its arguments.
 */
public class JsonConverter implements JsonCodec {
    /**
     * Keys are the DownloadParams field names verbatim, including the leading "m" on most of them,
     * and must stay identical to the strings in downloadParamsFromJson or a round trip loses that
     * field.
     */
    private JSONObject downloadParamsToJson(DownloadParams downloadParams) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "mDownloadid", downloadParams.mDownloadid);
        JsonUtils.put(jsonObject, "mAppName", downloadParams.mAppName);
        JsonUtils.put(jsonObject, "mPkgname", downloadParams.mPkgname);
        JsonUtils.put(jsonObject, "mVersion", downloadParams.mVersion);
        JsonUtils.put(jsonObject, "mVersionCode", downloadParams.mVersionCode);
        // mAppSize is read back with optLong, so sizes beyond the int range are not truncated on
        // the way in.
        JsonUtils.put(jsonObject, "mAppSize", downloadParams.mAppSize);
        JsonUtils.put(jsonObject, "mFileMd5", downloadParams.mFileMd5);
        JsonUtils.put(jsonObject, "mFileUrl", downloadParams.mFileUrl);
        JsonUtils.put(jsonObject, "mAppIcon", downloadParams.mAppIcon);
        JsonUtils.put(jsonObject, "mShortDesc", downloadParams.mShortDesc);
        JsonUtils.put(jsonObject, "mTaskId", downloadParams.mTaskId);
        JsonUtils.put(jsonObject, "filePath", downloadParams.filePath);
        JsonUtils.put(jsonObject, "downloadPlace", downloadParams.downloadPlace);
        return jsonObject;
    }

    /**
     * The three keys match preloadItemFromJson; cacheTime and expiredTime are read back as longs,
     * preloadId as a string.
     */
    private JSONObject preloadItemToJson(PreLoadItem preLoadItem) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "cacheTime", preLoadItem.cacheTime);
        JsonUtils.put(jsonObject, "expiredTime", preLoadItem.expiredTime);
        JsonUtils.put(jsonObject, "preloadId", preLoadItem.preloadId);
        return jsonObject;
    }

    private JSONObject preloadParaToJson(PreLoadPara preLoadPara) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "spreadTime", preLoadPara.spreadTime);
        JsonUtils.put(jsonObject, "isValidReturned", preLoadPara.isValidReturned);
        return jsonObject;
    }

    /**
     * code is read back with optInt and msg with optString, so reading {"code":5} into an existing
     * ReportResult gives code 5 and msg "" even if msg held text before.
     */
    private JSONObject reportResultToJson(ReportResult reportResult) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "code", reportResult.code);
        JsonUtils.put(jsonObject, "msg", reportResult.msg);
        return jsonObject;
    }

    /**
     * The reader takes installedFrom and downloadFailedReason as strings and isPackageChanged and
     * isChangedEndcard as ints, so changing the type of any of these fields means changing both
     * methods.
     */
    private JSONObject reportInfoToJson(ReportInfo reportInfo) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "photoPlaySecond", reportInfo.photoPlaySecond);
        JsonUtils.put(jsonObject, "itemClickType", reportInfo.itemClickType);
        JsonUtils.put(jsonObject, "itemCloseType", reportInfo.itemCloseType);
        JsonUtils.put(jsonObject, "elementType", reportInfo.elementType);
        JsonUtils.put(jsonObject, "payload", reportInfo.payload);
        JsonUtils.put(jsonObject, "deeplinkType", reportInfo.deeplinkType);
        JsonUtils.put(jsonObject, "downloadSource", reportInfo.downloadSource);
        JsonUtils.put(jsonObject, "isPackageChanged", reportInfo.isPackageChanged);
        JsonUtils.put(jsonObject, "installedFrom", reportInfo.installedFrom);
        JsonUtils.put(jsonObject, "downloadFailedReason", reportInfo.downloadFailedReason);
        JsonUtils.put(jsonObject, "isChangedEndcard", reportInfo.isChangedEndcard);
        JsonUtils.put(jsonObject, "serverPackageName", reportInfo.serverPackageName);
        JsonUtils.put(jsonObject, "installedPackageName", reportInfo.installedPackageName);
        return jsonObject;
    }

    /**
     * drawActionBarTimes is the only string among the four keys; abParamsFromJson reads it with
     * optString and the rest with optInt.
     */
    private JSONObject abParamsToJson(ABParams abParams) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "videoBlackAreaClick", abParams.videoBlackAreaClick);
        JsonUtils.put(jsonObject, "videoBlackAreaNewStyle", abParams.videoBlackAreaNewStyle);
        JsonUtils.put(jsonObject, "drawActionBarTimes", abParams.drawActionBarTimes);
        JsonUtils.put(jsonObject, "showVideoAtH5", abParams.showVideoAtH5);
        return jsonObject;
    }

    private JSONObject adBaseInfoToJson(AdBaseInfo adBaseInfo) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "creativeId", adBaseInfo.creativeId);
        JsonUtils.put(jsonObject, "adSourceType", adBaseInfo.adSourceType);
        JsonUtils.put(jsonObject, "adDescription", adBaseInfo.adDescription);
        JsonUtils.put(jsonObject, "adMarkIcon", adBaseInfo.adMarkIcon);
        JsonUtils.put(jsonObject, "adSourceDescription", adBaseInfo.adSourceDescription);
        JsonUtils.put(jsonObject, "adOperationType", adBaseInfo.adOperationType);
        JsonUtils.put(jsonObject, "adActionDescription", adBaseInfo.adActionDescription);
        JsonUtils.put(jsonObject, "adActionBarColor", adBaseInfo.adActionBarColor);
        JsonUtils.put(jsonObject, "adShowDuration", adBaseInfo.adShowDuration);
        JsonUtils.put(jsonObject, "appName", adBaseInfo.appName);
        JsonUtils.put(jsonObject, "appIconUrl", adBaseInfo.appIconUrl);
        JsonUtils.put(jsonObject, "appPackageName", adBaseInfo.appPackageName);
        JsonUtils.put(jsonObject, "appScore", adBaseInfo.appScore);
        JsonUtils.put(jsonObject, "appDownloadCountDesc", adBaseInfo.appDownloadCountDesc);
        JsonUtils.put(jsonObject, "appCategory", adBaseInfo.appCategory);
        // appImageUrl and appImageSize are handed to JsonUtils.put as objects; the reader takes
        // them back as a JSON array of strings and as a nested object with width and height keys.
        JsonUtils.put(jsonObject, "appImageUrl", adBaseInfo.appImageUrl);
        JsonUtils.put(jsonObject, "appImageSize", adBaseInfo.appImageSize);
        JsonUtils.put(jsonObject, "appDescription", adBaseInfo.appDescription);
        JsonUtils.put(jsonObject, "enableSkipAd", adBaseInfo.enableSkipAd);
        JsonUtils.put(jsonObject, "ecpm", adBaseInfo.ecpm);
        JsonUtils.put(jsonObject, "videoPlayedNS", adBaseInfo.videoPlayedNS);
        JsonUtils.put(jsonObject, "productName", adBaseInfo.productName);
        // ABParams go out as a string holding JSON text rather than as a nested object, which is
        // why adBaseInfoFromJson parses that string with new JSONObject(...) instead of calling
        // optJSONObject.
        JsonUtils.put(jsonObject, "expParam", adBaseInfo.mABParams.toJson().toString());
        JsonUtils.put(jsonObject, "showUrl", adBaseInfo.showUrl);
        JsonUtils.put(jsonObject, "clickUrl", adBaseInfo.clickUrl);
        JsonUtils.put(jsonObject, "convUrl", adBaseInfo.convUrl);
        return jsonObject;
    }

    /**
     * retryH5TimeStep is written as is; on the way in, a missing key becomes 2000 rather than 0.
     */
    private JSONObject adConversionInfoToJson(AdConversionInfo adConversionInfo) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "h5Url", adConversionInfo.h5Url);
        JsonUtils.put(jsonObject, "h5Type", adConversionInfo.h5Type);
        JsonUtils.put(jsonObject, "deeplinkUrl", adConversionInfo.deeplinkUrl);
        JsonUtils.put(jsonObject, "appDownloadUrl", adConversionInfo.appDownloadUrl);
        JsonUtils.put(jsonObject, "marketUrl", adConversionInfo.marketUrl);
        JsonUtils.put(jsonObject, "retryH5TimeStep", adConversionInfo.retryH5TimeStep);
        return jsonObject;
    }

    /**
     * When these keys are present in the input, the reader keeps their values instead of its
     * fallbacks for preloadTips and validityPeriod.
     */
    private JSONObject adPreloadInfoToJson(AdPreloadInfo adPreloadInfo) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "preloadId", adPreloadInfo.preloadId);
        JsonUtils.put(jsonObject, "preloadType", adPreloadInfo.preloadType);
        JsonUtils.put(jsonObject, "preloadTips", adPreloadInfo.preloadTips);
        JsonUtils.put(jsonObject, "validityPeriod", adPreloadInfo.validityPeriod);
        return jsonObject;
    }

    private JSONObject adSplashInfoToJson(AdSplashInfo adSplashInfo) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "logoPosition", adSplashInfo.logoPosition);
        JsonUtils.put(jsonObject, "skipSecond", adSplashInfo.skipSecond);
        JsonUtils.put(jsonObject, "mute", adSplashInfo.mute);
        return jsonObject;
    }

    /**
     * width and height go out unchanged, and materialSizeFromJson reads both back with optInt.
     */
    private JSONObject materialSizeToJson(MaterialSize materialSize) {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "width", materialSize.width);
        JsonUtils.put(jsonObject, "height", materialSize.height);
        return jsonObject;
    }

    /**
     * Every reader overwrites each field it knows using optString, optInt or optLong, so a key
     * absent from the input resets that field to "" or 0 instead of keeping its previous value.
     */
    private void downloadParamsFromJson(JSONObject jsonObject, DownloadParams downloadParams) {
        // A null input returns before any assignment, so the caller's object keeps whatever it
        // held; every reader below uses the same guard.
        if (jsonObject == null) {
            return;
        }
        downloadParams.mDownloadid = jsonObject.optString("mDownloadid");
        downloadParams.mAppName = jsonObject.optString("mAppName");
        downloadParams.mPkgname = jsonObject.optString("mPkgname");
        downloadParams.mVersion = jsonObject.optString("mVersion");
        // mVersionCode is held as text; optString also hands back a numeric JSON value in its
        // string form.
        downloadParams.mVersionCode = jsonObject.optString("mVersionCode");
        downloadParams.mAppSize = jsonObject.optLong("mAppSize");
        downloadParams.mFileMd5 = jsonObject.optString("mFileMd5");
        downloadParams.mFileUrl = jsonObject.optString("mFileUrl");
        downloadParams.mAppIcon = jsonObject.optString("mAppIcon");
        downloadParams.mShortDesc = jsonObject.optString("mShortDesc");
        // optInt coerces numbers and numeric strings to int; a value it cannot convert yields 0,
        // just like a missing key.
        downloadParams.mTaskId = jsonObject.optInt("mTaskId");
        downloadParams.filePath = jsonObject.optString("filePath");
        downloadParams.downloadPlace = jsonObject.optInt("downloadPlace");
    }

    private void preloadItemFromJson(JSONObject jsonObject, PreLoadItem preLoadItem) {
        if (jsonObject == null) {
            return;
        }
        preLoadItem.cacheTime = jsonObject.optLong("cacheTime");
        preLoadItem.expiredTime = jsonObject.optLong("expiredTime");
        preLoadItem.preloadId = jsonObject.optString("preloadId");
    }

    private void preloadParaFromJson(JSONObject jsonObject, PreLoadPara preLoadPara) {
        if (jsonObject == null) {
            return;
        }
        preLoadPara.spreadTime = jsonObject.optLong("spreadTime");
        preLoadPara.isValidReturned = jsonObject.optInt("isValidReturned");
    }

    private void reportResultFromJson(JSONObject jsonObject, ReportResult reportResult) {
        if (jsonObject == null) {
            return;
        }
        reportResult.code = jsonObject.optInt("code");
        reportResult.msg = jsonObject.optString("msg");
    }

    private void reportInfoFromJson(JSONObject jsonObject, ReportInfo reportInfo) {
        if (jsonObject == null) {
            return;
        }
        reportInfo.photoPlaySecond = jsonObject.optInt("photoPlaySecond");
        reportInfo.itemClickType = jsonObject.optInt("itemClickType");
        reportInfo.itemCloseType = jsonObject.optInt("itemCloseType");
        reportInfo.elementType = jsonObject.optInt("elementType");
        reportInfo.payload = jsonObject.optString("payload");
        reportInfo.deeplinkType = jsonObject.optInt("deeplinkType");
        reportInfo.downloadSource = jsonObject.optInt("downloadSource");
        reportInfo.isPackageChanged = jsonObject.optInt("isPackageChanged");
        reportInfo.installedFrom = jsonObject.optString("installedFrom");
        reportInfo.downloadFailedReason = jsonObject.optString("downloadFailedReason");
        reportInfo.isChangedEndcard = jsonObject.optInt("isChangedEndcard");
        reportInfo.serverPackageName = jsonObject.optString("serverPackageName");
        reportInfo.installedPackageName = jsonObject.optString("installedPackageName");
    }

    /**
     * Called by fromJson for a standalone ABParams and by adBaseInfoFromJson after it parses the
     * expParam text.
     */
    private void abParamsFromJson(JSONObject jsonObject, ABParams abParams) {
        if (jsonObject == null) {
            return;
        }
        abParams.videoBlackAreaClick = jsonObject.optInt("videoBlackAreaClick");
        abParams.videoBlackAreaNewStyle = jsonObject.optInt("videoBlackAreaNewStyle");
        // drawActionBarTimes stays text here, so a numeric value in the input arrives as its
        // string form.
        abParams.drawActionBarTimes = jsonObject.optString("drawActionBarTimes");
        abParams.showVideoAtH5 = jsonObject.optInt("showVideoAtH5");
    }

    /**
     * Unlike the simpler readers, this one replaces appImageUrl, appImageSize and mABParams with
     * fresh instances before reading them, so after any non-null input these three are never null,
     * even when their keys are missing.
     */
    private void adBaseInfoFromJson(JSONObject jsonObject, AdBaseInfo adBaseInfo) {
        if (jsonObject == null) {
            return;
        }
        // creativeId is read as a long, unlike the int-valued type and count fields that follow.
        adBaseInfo.creativeId = jsonObject.optLong("creativeId");
        adBaseInfo.adSourceType = jsonObject.optInt("adSourceType");
        adBaseInfo.adDescription = jsonObject.optString("adDescription");
        adBaseInfo.adMarkIcon = jsonObject.optString("adMarkIcon");
        adBaseInfo.adSourceDescription = jsonObject.optString("adSourceDescription");
        adBaseInfo.adOperationType = jsonObject.optInt("adOperationType");
        adBaseInfo.adActionDescription = jsonObject.optString("adActionDescription");
        adBaseInfo.adActionBarColor = jsonObject.optString("adActionBarColor");
        adBaseInfo.adShowDuration = jsonObject.optInt("adShowDuration");
        adBaseInfo.appName = jsonObject.optString("appName");
        adBaseInfo.appIconUrl = jsonObject.optString("appIconUrl");
        adBaseInfo.appPackageName = jsonObject.optString("appPackageName");
        adBaseInfo.appScore = jsonObject.optInt("appScore");
        adBaseInfo.appDownloadCountDesc = jsonObject.optString("appDownloadCountDesc");
        adBaseInfo.appCategory = jsonObject.optString("appCategory");
        // A new list is created on each call, so image URLs from an earlier read are dropped
        // rather than appended to; a missing or non-array appImageUrl leaves the list empty.
        adBaseInfo.appImageUrl = new ArrayList<>();
        JSONArray optJSONArray = jsonObject.optJSONArray("appImageUrl");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Elements are taken in array order and cast to String, so the array must hold
                // only strings; for example ["a.jpg","b.jpg"] yields a two-item list in that
                // order.
                adBaseInfo.appImageUrl.add((String) optJSONArray.opt(i));
            }
        }
        adBaseInfo.appImageSize = new MaterialSize();
        // optJSONObject returns null for a missing or non-object value, and materialSizeFromJson
        // then returns at once, leaving the fresh MaterialSize with its default width and height.
        materialSizeFromJson(jsonObject.optJSONObject("appImageSize"), adBaseInfo.appImageSize);
        adBaseInfo.appDescription = jsonObject.optString("appDescription");
        adBaseInfo.enableSkipAd = jsonObject.optInt("enableSkipAd");
        adBaseInfo.ecpm = jsonObject.optInt("ecpm");
        adBaseInfo.videoPlayedNS = jsonObject.optString("videoPlayedNS");
        adBaseInfo.productName = jsonObject.optString("productName");
        // Resetting before parsing means a failed parse leaves a new ABParams rather than values
        // left over from an earlier read into the same AdBaseInfo.
        adBaseInfo.mABParams = new ABParams();
        try {
            // The text from optString is parsed as a whole JSON object; the surrounding try keeps
            // a parse failure from aborting the reader, so showUrl, clickUrl and convUrl after it
            // are still read.
            abParamsFromJson(new JSONObject(jsonObject.optString("expParam")), adBaseInfo.mABParams);
        } catch (Exception e) {
            // a missing or malformed expParam keeps the default ABParams
        }
        adBaseInfo.showUrl = jsonObject.optString("showUrl");
        adBaseInfo.clickUrl = jsonObject.optString("clickUrl");
        adBaseInfo.convUrl = jsonObject.optString("convUrl");
    }

    private void adConversionInfoFromJson(JSONObject jsonObject, AdConversionInfo adConversionInfo) {
        if (jsonObject == null) {
            return;
        }
        adConversionInfo.h5Url = jsonObject.optString("h5Url");
        adConversionInfo.h5Type = jsonObject.optInt("h5Type");
        adConversionInfo.deeplinkUrl = jsonObject.optString("deeplinkUrl");
        adConversionInfo.appDownloadUrl = jsonObject.optString("appDownloadUrl");
        adConversionInfo.marketUrl = jsonObject.optString("marketUrl");
        // The two-argument optInt returns 2000 only when the key is absent or cannot be converted;
        // an explicit 0 in the input is kept as 0.
        adConversionInfo.retryH5TimeStep = jsonObject.optInt("retryH5TimeStep", 2000);
    }

    private void adPreloadInfoFromJson(JSONObject jsonObject, AdPreloadInfo adPreloadInfo) {
        if (jsonObject == null) {
            return;
        }
        adPreloadInfo.preloadId = jsonObject.optString("preloadId");
        adPreloadInfo.preloadType = jsonObject.optInt("preloadType");
        // preloadTips falls back to a fixed text only when the key is absent; any string value
        // present in the input replaces it.
        adPreloadInfo.preloadTips = jsonObject.optString("preloadTips", "已提前加载");
        // validityPeriod falls back to 604800 rather than 0 when the key is missing, so input
        // without it still yields a nonzero period.
        adPreloadInfo.validityPeriod = jsonObject.optInt("validityPeriod", 604800);
    }

    private void adSplashInfoFromJson(JSONObject jsonObject, AdSplashInfo adSplashInfo) {
        if (jsonObject == null) {
            return;
        }
        // logoPosition falls back to 1 when absent, while skipSecond and mute fall back to 0.
        adSplashInfo.logoPosition = jsonObject.optInt("logoPosition", 1);
        adSplashInfo.skipSecond = jsonObject.optInt("skipSecond");
        adSplashInfo.mute = jsonObject.optInt("mute");
    }

    /**
     * Reached both through fromJson and directly from adBaseInfoFromJson for the nested
     * appImageSize.
     */
    private void materialSizeFromJson(JSONObject jsonObject, MaterialSize materialSize) {
        if (jsonObject == null) {
            return;
        }
        materialSize.width = jsonObject.optInt("width");
        materialSize.height = jsonObject.optInt("height");
    }

    /**
     * Returns the writer's result for the first instanceof test that matches; a null obj, or any
     * type not listed, matches none and yields null.
     */
    @Override
    public JSONObject toJson(Object obj) {
        // Adding a model type means adding a branch here and in fromJson, plus a writer and reader
        // pair whose keys match exactly.
        if (obj instanceof AdBaseInfo) {
            return adBaseInfoToJson((AdBaseInfo) obj);
        }
        if (obj instanceof ReportInfo) {
            return reportInfoToJson((ReportInfo) obj);
        }
        if (obj instanceof AdConversionInfo) {
            return adConversionInfoToJson((AdConversionInfo) obj);
        }
        if (obj instanceof PreLoadPara) {
            return preloadParaToJson((PreLoadPara) obj);
        }
        if (obj instanceof ABParams) {
            return abParamsToJson((ABParams) obj);
        }
        if (obj instanceof AdPreloadInfo) {
            return adPreloadInfoToJson((AdPreloadInfo) obj);
        }
        if (obj instanceof AdSplashInfo) {
            return adSplashInfoToJson((AdSplashInfo) obj);
        }
        if (obj instanceof DownloadParams) {
            return downloadParamsToJson((DownloadParams) obj);
        }
        if (obj instanceof ReportResult) {
            return reportResultToJson((ReportResult) obj);
        }
        if (obj instanceof PreLoadItem) {
            return preloadItemToJson((PreLoadItem) obj);
        }
        if (obj instanceof MaterialSize) {
            return materialSizeToJson((MaterialSize) obj);
        }
        return null;
    }

    /**
     * Mirrors toJson's dispatch but returns nothing: the parsed values land in obj itself, so obj
     * must be an existing instance of a listed type; a null obj or an unlisted type is ignored
     * without error.
     */
    @Override
    public void fromJson(JSONObject jsonObject, Object obj) {
        // A null jsonObject is still passed on to the chosen reader, whose own guard then leaves
        // obj unchanged.
        if (obj instanceof AdBaseInfo) {
            adBaseInfoFromJson(jsonObject, (AdBaseInfo) obj);
        } else if (obj instanceof ReportInfo) {
            reportInfoFromJson(jsonObject, (ReportInfo) obj);
        } else if (obj instanceof AdConversionInfo) {
            adConversionInfoFromJson(jsonObject, (AdConversionInfo) obj);
        } else if (obj instanceof PreLoadPara) {
            preloadParaFromJson(jsonObject, (PreLoadPara) obj);
        } else if (obj instanceof ABParams) {
            abParamsFromJson(jsonObject, (ABParams) obj);
        } else if (obj instanceof AdPreloadInfo) {
            adPreloadInfoFromJson(jsonObject, (AdPreloadInfo) obj);
        } else if (obj instanceof AdSplashInfo) {
            adSplashInfoFromJson(jsonObject, (AdSplashInfo) obj);
        } else if (obj instanceof DownloadParams) {
            downloadParamsFromJson(jsonObject, (DownloadParams) obj);
        } else if (obj instanceof ReportResult) {
            reportResultFromJson(jsonObject, (ReportResult) obj);
        } else if (obj instanceof PreLoadItem) {
            preloadItemFromJson(jsonObject, (PreLoadItem) obj);
        } else if (obj instanceof MaterialSize) {
            materialSizeFromJson(jsonObject, (MaterialSize) obj);
        }
    }
}
