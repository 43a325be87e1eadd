/*
 * Plain mutable holder of one app download's identity, file details and placement, with public
 * fields and no checks.
 */
package com.kwad.sdk.core.download;

/**
 * What is known about one app download.
 */
public class DownloadParams {
    public String mDownloadid;
    public String mAppName;
    public String mPkgname;
    public String mVersion;
    public String mVersionCode;
    public long mAppSize;
    public String mFileMd5;
    public String mFileUrl;
    public String mAppIcon;
    public String mShortDesc;
    public int mTaskId;
    public String filePath;
    public int downloadPlace;
}
