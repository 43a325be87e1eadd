/*
 * Callers render the ad from the getters, then pass the shown view to onExposured and the tapped
 * view to onClicked. equalsAdData compares two references as ads rather than as objects.
 */
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

/**
 * One native ad as the caller sees it: its content, its app details for app ads, and the calls
 * that report exposure, clicks and negative feedback.
 */
public interface NativeADDataRef {

    boolean equalsAdData(NativeADDataRef adData);

    double getAPPPrice();

    int getAPPScore();

    int getAPPStatus();

    int getAdPatternType();

    String getDesc();

    long getDownloadCount();

    int getECPM();

    String getECPMLevel();

    String getIconUrl();

    List<String> getImgList();

    String getImgUrl();

    int getPictureHeight();

    int getPictureWidth();

    int getProgress();

    String getTitle();

    boolean isAPP();

    void negativeFeedback();

    void onClicked(View clickView);

    void onExposured(View view);
}
