// Stand-in for AppUpdate's UpdateConfiguration (com.azhon.appupdate): the downloader's settings, kept as set.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;

/**
 * The flags are only stored and nothing reads them, so unlike AppUpdate none of them changes any
 * behaviour.
 */
public class UpdateConfiguration {
    private boolean enableLog, jumpInstallPage, showNotification, showBgdToast, forcedUpgrade;
    private OnButtonClickListener buttonClickListener;

    public UpdateConfiguration setEnableLog(boolean b) {
        enableLog = b;
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean b) {
        jumpInstallPage = b;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean b) {
        showNotification = b;
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean b) {
        showBgdToast = b;
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean b) {
        forcedUpgrade = b;
        return this;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener l) {
        buttonClickListener = l;
        return this;
    }
}
