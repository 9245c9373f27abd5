// Stand-in for the Baidu client update SDK: a check finds no update unless the system property
// "clientupdate.version" names a newer version (its notes from "clientupdate.changelog").
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

public class ClientUpdater {

    private static ClientUpdater instance;

    private final Context context;

    private ClientUpdater(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (instance == null) {
            instance = new ClientUpdater(context);
        }
        return instance;
    }

    public void setOsName(String osName) {
    }

    public void setTypeId(String typeId) {
    }

    public void setFrom(String from) {
    }

    public void setUseCFG(boolean useCfg) {
    }

    /** Answers on the calling thread: status "1" with the named version, else status "0". */
    public void checkUpdate(IClientUpdaterCallback callback) {
        ClientUpdateInfo info = new ClientUpdateInfo();
        String version = System.getProperty("clientupdate.version");
        if (version != null && !version.trim().isEmpty()) {
            info.mStatus = "1";
            info.mVername = version.trim();
            info.mChangelog = System.getProperty("clientupdate.changelog", "");
        } else {
            info.mStatus = "0";
        }
        callback.onCompleted(info, new RuleInfo());
    }

    public void checkUpdate(double threshold, IClientUpdaterCallback callback) {
        checkUpdate(callback);
    }

    public void cancelAutoCheckUpdate() {
    }

    /** There is no package to fetch here, so the download is reported cancelled. */
    public void startDownload(ClientUpdateInfo info, String savePath) {
        Download download = new Download(DownloadState.CANCEL);
        download.mId = System.currentTimeMillis();
        download.mSourceKey = context.getPackageName();
        download.mFileName = info.mVername + ".apk";
        context.sendBroadcast(new Intent("com.baidu.clientupdate.download.STATUS_CHANGE")
                .setPackage(context.getPackageName()).putExtra("download", download));
    }
}
