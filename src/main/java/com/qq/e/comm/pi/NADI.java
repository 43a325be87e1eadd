/*
 * Configures a native ad loader for one placement and starts a load of a given number of ads.
 */
package com.qq.e.comm.pi;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;

import java.util.List;

/**
 * Loads the native ads of one placement.
 */
public interface NADI {

    void loadAd(int loadAdCount);

    void setBrowserType(int browserType);

    void setCategories(List<String> categories);

    void setDownAPPConfirmPolicy(DownAPPConfirmPolicy confirmPolicy);
}
