// Stand-in for AppUpdate's DownloadManager (com.azhon.appupdate): keeps the new version's settings; there is nothing to fetch here, so download() starts no download.
package com.azhon.appupdate.manager;

import android.content.Context;

import com.azhon.appupdate.config.UpdateConfiguration;

public class DownloadManager {
    private static DownloadManager instance;
    private String apkName, apkUrl, apkDescription, title;
    private int smallIcon, apkVersionCode;
    private boolean showNewerToast;
    private UpdateConfiguration configuration;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    public DownloadManager setApkName(String name) {
        apkName = name;
        return this;
    }

    public DownloadManager setApkUrl(String url) {
        apkUrl = url;
        return this;
    }

    public DownloadManager setSmallIcon(int icon) {
        smallIcon = icon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean show) {
        showNewerToast = show;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration c) {
        configuration = c;
        return this;
    }

    public DownloadManager setApkVersionCode(int code) {
        apkVersionCode = code;
        return this;
    }

    public DownloadManager setApkDescription(String description) {
        apkDescription = description;
        return this;
    }

    public DownloadManager setTitle(String t) {
        title = t;
        return this;
    }

    /**
     * Does nothing. AppUpdate's download() shows the update dialog or fetches the APK, but here
     * the settings above are only kept.
     */
    public void download() {
    }
}
