/*
 * Wraps one parsed ad JSON object as the public native-ad data reference. The constructor fills
 * fields from AdInfo and the raw JSON, the host reads them through the getters, then calls
 * onExposured and afterwards onClicked. The exposed flag links those two calls: when the placement
 * setting "force_exp" is 1, a click is refused until exposure has happened. App ads also register
 * with AppStatusManager, so download and install status changes update appStatus and progress.
 * Listener events are posted to the main looper through the owning loader's listener.
 */
package com.qq.e.comm.plugin.gdtnativead;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.adevent.ADEvent;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.AppInfo;
import com.qq.e.comm.plugin.ad.ViewExposureTracker;
import com.qq.e.comm.plugin.ad.VisibilityInfo;
import com.qq.e.comm.plugin.apk.AppStatusManager;
import com.qq.e.comm.plugin.apk.listener.AppStatusListener;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.service.ExposureReporter;
import com.qq.e.comm.plugin.service.RequestParams;
import com.qq.e.comm.plugin.service.click.ClickHandler;
import com.qq.e.comm.plugin.util.AdJsonUtil;
import com.qq.e.comm.plugin.util.UrlPinger;
import com.qq.e.comm.util.GDTLogger;
import com.qq.e.comm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class NativeAdData implements NativeADDataRef, AppStatusListener {

    private final AdInfo adInfo;
    /**
     * Supplies the position ID, trace ID, browser type and listener used by exposure and click
     * handling.
     */
    NativeAdLoader loader;
    private String title;
    private String desc;
    private String imgUrl;
    private String iconUrl;
    private int patternType;
    private String exposureUrl;
    /**
     * App-only fields: for ads where isAPP() is false they keep these defaults, so the getters
     * return -1, "-1" or 0.
     */
    private String appPackageName = "-1";
    private int appStatus = -1;
    private int progress = -1;
    private int appScore = -1;
    private long downloadCount = -1;
    private double appPrice = 0;
    private List<String> imgList = new ArrayList<String>();
    /**
     * Set once onExposured has reported; it stops repeat exposure reports and unlocks onClicked
     * when exposure is forced.
     */
    private boolean exposed = false;
    /**
     * Decided by the loader for each ad; it is true only for app ads whose response config enabled
     * it.
     */
    private boolean autoDownload = false;
    private String adKey = "";
    private int ecpm = -1;
    private String ecpmLevel;
    private String negativeFeedbackUrl;
    private int pictureWidth;
    private int pictureHeight;
    /**
     * Pinged after a successful exposure report, provided it is non-empty.
     */
    String exposureCallbackUrl;

    /**
     * adInfo must be parsed before parseAdData, which copies most values out of it and calls
     * isAPP().
     */
    public NativeAdData(NativeAdLoader loader, JSONObject adData, boolean autoDownload) {
        this.loader = loader;
        this.adInfo = new AdInfo();
        this.adInfo.parse(adData);
        this.autoDownload = autoDownload;
        parseAdData(adData);
    }

    /**
     * Returns null when the view is null or no part of it is on screen. Otherwise it pairs the
     * full view size with the on-screen rectangle, e.g. a 200x100 view with its bottom half
     * scrolled off gives visible 200x50.
     */
    private VisibilityInfo buildVisibilityInfo(View view) {
        if (view != null) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                int visibleWidth = rect.width();
                int visibleHeight = rect.height();
                GDTLogger.d("ViewWidth=" + viewWidth + ", ViewHeight=" + viewHeight);
                GDTLogger.d("VisibleWidth=" + visibleWidth + ", VisibleHeight=" + visibleHeight);
                return new VisibilityInfo(true, viewWidth, viewHeight, visibleWidth, visibleHeight,
                        view.toString());
            } else {
                GDTLogger.d("Ad is not visible.");
                return null;
            }
        }
        return null;
    }

    private void parseAdData(JSONObject data) {
        adKey = adInfo.getAdKey();
        title = adInfo.getTitle();
        desc = adInfo.getDesc();
        imgUrl = adInfo.getImgUrl();
        iconUrl = adInfo.getIconUrl();
        exposureUrl = adInfo.getExposureUrl();
        exposureCallbackUrl = adInfo.getExposureCallbackUrl();
        patternType = data.optInt("pattern_type");
        ecpm = adInfo.getEcpm();
        ecpmLevel = data.optString("ecpm_level");
        // A missing "img_list" leaves imgList empty; its size feeds getAdPatternType.
        JSONArray imgArray = data.optJSONArray("img_list");
        if (imgArray != null) {
            for (int i = 0; i < imgArray.length(); i++) {
                imgList.add(imgArray.optString(i));
            }
        }
        String negativeFeedbackUrlStr = data.optString("negative_feedback_url");
        if (!TextUtils.isEmpty(negativeFeedbackUrlStr)) {
            // The "__ACT_TYPE__" placeholder is filled with the literal "2001". An empty or absent
            // URL leaves negativeFeedbackUrl null, so negativeFeedback does nothing.
            negativeFeedbackUrl = negativeFeedbackUrlStr.replace("__ACT_TYPE__", "2001");
        }
        if (isAPP()) {
            AppInfo appInfo = AdJsonUtil.parseAppInfo(data);
            appScore = appInfo.getScore();
            appPrice = appInfo.getPrice();
            appPackageName = appInfo.getPackageName();
            appStatus = appInfo.getStatus();
            downloadCount = appInfo.getDownloadCount();
            // 监听APP状态相关回调
            AppStatusManager.getInstance().addListener(appPackageName, this);
        }

        // optInt yields 0 when the picture size keys are absent.
        pictureWidth = data.optInt("pic_width");
        pictureHeight = data.optInt("pic_height");
    }

    /**
     * Returns true when forced exposure is off for this position or the ad was already exposed.
     * When exposure is forced and has not happened, it posts event 4 carrying this ad to the
     * listener and returns false. With no loader it returns false.
     */
    private boolean isExposureAllowed() {
        if (loader != null) {
            boolean isExposeSpecified = GDTADManager.getInstance().getSM()
                    .getIntegerForPlacement("force_exp", loader.getPosId(), 0) == 1;
            if (!isExposeSpecified || exposed) {
                return true;
            }
            if (loader.getAdListener() != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() { // 异步处理回调
                    @Override
                    public void run() {
                        if (loader.getAdListener() != null) {
                            loader.getAdListener().onADEvent(new ADEvent(4, new Object[]{NativeAdData.this}));
                        }
                    }
                });
            }
            return false;
        }
        return false;
    }

    /**
     * Called by AppStatusManager for the package registered in parseAdData. The values are stored
     * at once and the listener gets event 3 on the main thread. The listener is checked again
     * inside the runnable because the runnable runs later.
     */
    @Override
    public void onAppStatusUpdate(String packageName, int status, final int progress, long downloaded) {
        appStatus = status;
        this.progress = progress;
        if (loader != null && loader.getAdListener() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (loader != null && loader.getAdListener() != null) {
                        loader.getAdListener().onADEvent(new ADEvent(3, new Object[]{NativeAdData.this}));
                    }
                }
            });
        }
    }

    /**
     * Two references are equal when both are NativeAdData with the same adKey, with two null keys
     * counting as equal. Every other field is ignored, so two instances of one ad compare equal.
     */
    @Override
    public boolean equalsAdData(NativeADDataRef adData) {
        if (this == adData) {
            return true;
        }
        if (adData == null || !(adData instanceof NativeAdData)) {
            return false;
        }
        NativeAdData that = (NativeAdData) adData;
        if (adKey != null ? !adKey.equals(that.adKey) : that.adKey != null) {
            return false;
        }
        return true;
    }

    @Override
    public double getAPPPrice() {
        return appPrice;
    }

    @Override
    public int getAPPScore() {
        return appScore;
    }

    @Override
    public int getAPPStatus() {
        return appStatus;
    }

    /**
     * Maps the server pattern type: 27 gives 3 only when exactly three images were listed, 31
     * gives 4, and anything else gives 1. For example, 27 with two images yields 1.
     */
    @Override
    public int getAdPatternType() {
        return patternType == 27 && imgList.size() == 3 ? 3
                : patternType == 31 ? 4 : 1;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public long getDownloadCount() {
        return downloadCount;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public String getECPMLevel() {
        return ecpmLevel;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the internal list itself, so changes made by the caller affect this ad.
     */
    @Override
    public List<String> getImgList() {
        return imgList;
    }

    @Override
    public String getImgUrl() {
        return imgUrl;
    }

    @Override
    public int getPictureHeight() {
        return pictureHeight;
    }

    @Override
    public int getPictureWidth() {
        return pictureWidth;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAPP() {
        return adInfo.isApp();
    }

    @Override
    public void negativeFeedback() {
        if (!TextUtils.isEmpty(negativeFeedbackUrl)) {
            UrlPinger.ping(negativeFeedbackUrl);
        }
    }

    /**
     * Refuses a null view, or a click that isExposureAllowed rejects, with only an error log.
     * Otherwise it hands the click to ClickHandler with the click URL, the loader's trace and
     * position IDs, the app flag and the browser choice. Browser type 2 maps to the system browser
     * and any other value to the in-app one. It also passes the placement's "download_confirm"
     * setting (default 0), the auto-download flag and the visibility of the clicked view.
     */
    @Override
    public void onClicked(final View clickView) {
        if (clickView == null) {
            GDTLogger.e("在调用onClicked方法时不可以传入空View");
            return;
        }

        if (!isExposureAllowed()) {
            GDTLogger.e("请先调用onExposured接口曝光过该条广告后，再调用onClicked接口");
            return;
        }

        ClickHandler.handleClick(
                clickView,
                new ClickHandler.ClickInfo(adInfo.getClickUrl(), null, adInfo),
                new ClickHandler.SourceInfo(loader.getTraceId(), AdType.GDTNATIVEAD, loader.getPosId()),
                new ClickHandler.Options(adInfo.isApp() ? 1 : 0, loader.getBrowserType() == 2 ? ClickHandler.BrowserType.SysBrowser
                        : ClickHandler.BrowserType.InnerBrowser)
                        .setDownloadConfirm(GDTADManager.getInstance().getSM()
                                .getIntegerForPlacement("download_confirm", loader.getPosId(), 0))
                        .setAutoDownload(autoDownload)
                        .setVisibilityInfo(buildVisibilityInfo(clickView)));
    }

    /**
     * Runs at most once per instance, because the exposed flag short-circuits later calls. It
     * starts view tracking, then sends the exposure report with a callback that pings
     * exposureCallbackUrl on success and only logs on error. It then marks AdInfo exposed and
     * reports it, and finally sets the flag that unlocks onClicked.
     */
    @Override
    public void onExposured(final View view) {
        if (exposed) {
            return;
        }
        ViewExposureTracker.getInstance().track(view);
        RequestParams requestParam = new RequestParams(loader.getTraceId(), AdType.GDTNATIVEAD, loader.getPosId());
        ExposureReporter.report(exposureUrl, requestParam, new ExposureReporter.Callback() {

            @Override
            public void onExposed() {
                if (!StringUtil.isEmpty(exposureCallbackUrl)) {
                    UrlPinger.ping(exposureCallbackUrl);
                }
            }

            @Override
            public void onExposureError(int code, Exception e) {
                GDTLogger.e("GDTNativeAD exposured err");
            }
        });
        adInfo.markExposed();
        adInfo.reportExposed();
        exposed = true;
    }

}
