/*
 * Immutable record of the offered app: every field is final and set once, so a change of status or
 * download count needs a new AppInfo rather than an update.
 */
package com.qq.e.comm.plugin.ad;

/**
 * The app that an app ad offers.
 */
public class AppInfo {

    private final String packageName;
    private final int score;
    private final double price;
    private final int status;
    private final long downloadCount;

    public AppInfo(String packageName, int score, double price, int status, long downloadCount) {
        this.packageName = packageName;
        this.score = score;
        this.price = price;
        this.status = status;
        this.downloadCount = downloadCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getScore() {
        return score;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public long getDownloadCount() {
        return downloadCount;
    }
}
