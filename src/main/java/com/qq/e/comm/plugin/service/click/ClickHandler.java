/*
 * Routes an ad click to one of three actions chosen by the Options given. The URL used is
 * targetUrl when it is set and clickUrl otherwise. For an app ad that URL is downloaded; otherwise
 * it is opened in the system browser or shown in a full-screen dialog that holds a WebView.
 * ClickInfo, SourceInfo and Options are plain carriers built by the caller, and SourceInfo and the
 * visibility info only feed the log line. An app download updates AppStatusManager after it is
 * enqueued, so the ad must carry AppInfo.
 */
package com.qq.e.comm.plugin.service.click;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.VisibilityInfo;
import com.qq.e.comm.plugin.apk.AppStatusManager;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.util.GDTLogger;

import game.backend.R;

/**
 * Acts on a click: a web ad opens its URL in the system browser or in a full-screen in-app web
 * view; an app ad downloads its app through DownloadManager, asking first when the placement's
 * download_confirm is Confirm and the ad is not set to download automatically.
 */
public class ClickHandler {

    /**
     * Only SysBrowser is tested for; any other value, including null, gives the in-app view.
     */
    public enum BrowserType {
        InnerBrowser,
        SysBrowser
    }

    public static class ClickInfo {

        final String clickUrl;
        final String targetUrl;
        final AdInfo adInfo;

        /** targetUrl, when not null, is opened or downloaded instead of the click URL. */
        public ClickInfo(String clickUrl, String targetUrl, AdInfo adInfo) {
            this.clickUrl = clickUrl;
            this.targetUrl = targetUrl;
            this.adInfo = adInfo;
        }
    }

    public static class SourceInfo {

        final String traceId;
        final AdType adType;
        final String posId;

        public SourceInfo(String traceId, AdType adType, String posId) {
            this.traceId = traceId;
            this.adType = adType;
            this.posId = posId;
        }

        @Override
        public String toString() {
            return posId + " (" + adType + ", trace " + traceId + ")";
        }
    }

    /**
     * downloadConfirm, autoDownload and visibilityInfo start as 0, false and null. They are set
     * through the chaining setters, each of which returns this.
     */
    public static class Options {

        final int adKind;
        final BrowserType browserType;
        int downloadConfirm;
        boolean autoDownload;
        VisibilityInfo visibilityInfo;

        /** adKind is 1 for an app ad, 0 for a web ad. */
        public Options(int adKind, BrowserType browserType) {
            this.adKind = adKind;
            this.browserType = browserType;
        }

        public Options setDownloadConfirm(int downloadConfirm) {
            this.downloadConfirm = downloadConfirm;
            return this;
        }

        public Options setAutoDownload(boolean autoDownload) {
            this.autoDownload = autoDownload;
            return this;
        }

        public Options setVisibilityInfo(VisibilityInfo visibilityInfo) {
            this.visibilityInfo = visibilityInfo;
            return this;
        }
    }

    /**
     * Creates dialogs and views, so it must be called on the main thread.
     */
    public static void handleClick(View view, final ClickInfo clickInfo, SourceInfo sourceInfo, Options options) {
        GDTLogger.d("Click on " + sourceInfo + ", view " + options.visibilityInfo);
        final Context context = view.getContext();
        final String url = clickInfo.targetUrl != null ? clickInfo.targetUrl : clickInfo.clickUrl;
        // Any adKind other than 1 is handled as a web ad.
        if (options.adKind == 1) {
            // The dialog is shown only for the Confirm policy with autoDownload off; every other
            // combination downloads at once.
            if (options.downloadConfirm == DownAPPConfirmPolicy.Confirm.value() && !options.autoDownload) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.ad_download_confirm_title)
                        .setMessage(context.getString(R.string.ad_download_confirm_message, clickInfo.adInfo.getTitle()))
                        .setPositiveButton(R.string.ad_download_confirm_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                download(context, url, clickInfo.adInfo);
                            }
                        })
                        .setNegativeButton(R.string.ad_download_confirm_cancel, null)
                        .show();
            } else {
                download(context, url, clickInfo.adInfo);
            }
        } else if (options.browserType == BrowserType.SysBrowser) {
            // FLAG_ACTIVITY_NEW_TASK lets the start work when the view's context is not an
            // Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            WebView webView = new WebView(context);
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
            // A full-screen dialog without a title bar hosts the page, so no activity has to be
            // declared for it.
            Dialog browser = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            browser.setContentView(webView);
            browser.show();
        }
    }

    /**
     * Precondition: adInfo.getAppInfo() is not null, which AdInfo.parse ensures only for ads that
     * have a package name. The status change is reported right after the enqueue, with 0 and 0 as
     * its last two arguments.
     */
    private static void download(Context context, String url, AdInfo adInfo) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse(url)).setTitle(adInfo.getTitle()));
        AppStatusManager.getInstance().onStatusChanged(adInfo.getAppInfo().getPackageName(),
                AppStatusManager.STATUS_DOWNLOADING, 0, 0);
    }
}
