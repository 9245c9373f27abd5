/*
 * Configures the shared ClientUpdater for this app and starts update checks on fresh background
 * threads. The constructor registers downloadReceiver for four update-library broadcast actions,
 * reads the channel id from the "channel" asset and passes it to the updater through setFrom.
 * release undoes that registration and cancels the library's own scheduled checks, so it pairs
 * with a single construction.
 */
package com.torlalor.baijia;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.util.LogUtil;
import com.torlalor.MainController;
import com.torlalor.R;

import org.xutils.x;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ClientUpdateManager {
    private static String TAG = "hahaha";

    ClientUpdater updater;
    Download apkDownload;
    Download updateDownload;
    Download ruleDownload;

    MainController activity;

    private IntentFilter receiverFilter = new IntentFilter();
    long apkDownloadId = -1L;
    long updateDownloadId = -1L;
    long ruleDownloadId = -1L;
    String statusText = "";

    /**
     * This default stays only when the channel asset cannot be opened or read. An empty asset
     * makes channelId null, because readLine returns null at end of stream.
     */
    String channelId = "100000000001";

    RuleInfo ruleInfo;

    ClientUpdateInfo updateInfo;

    Handler handler = new ClientUpdateHandler(this);

    public String getChannelId() {
        return channelId;
    }

    IClientUpdaterCallback updaterCallback = new UpdateCallback(this);

    public ClientUpdateManager(MainController activity) {
        this.activity = activity;
        // downloadReceiver is declared below the constructor, but Java runs every field
        // initializer before the constructor body, so it is already set when it is registered
        // here.
        receiverFilter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        receiverFilter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        receiverFilter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        receiverFilter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");

        // 注册详细的升级状态广播
        activity.getActivity()
                .registerReceiver(downloadReceiver, receiverFilter);

        // 从assets读取渠道号
        try {
            // An IOException, such as a missing asset, is printed and the default channel is kept.
            InputStreamReader inputReader = new InputStreamReader(activity.getActivity()
                    .getResources()
                    .getAssets()
                    .open("channel"));
            BufferedReader bufReader = new BufferedReader(inputReader);
            channelId = bufReader.readLine();
            bufReader.close();
            inputReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Copies the ifSysoLog string resource into the library's LogUtil flag.
        LogUtil.isSysoLog = activity.getActivity().getResources().getString(R.string.ifSysoLog);

        updater = ClientUpdater.getInstance(x.app()
                .getApplicationContext());

        updater.setOsName("campus");

        updater.setTypeId("0");

        updater.setFrom(channelId);

        updater.setUseCFG(false);
    }

    public void checkUpdate(IClientUpdaterCallback callback) {

        // UpdateCheckTask calls updater.checkUpdate with the given callback on this new thread, so
        // the check never runs on the caller's thread.
        new Thread(new UpdateCheckTask(this, callback)).start();
    }

    public void downloadUpdate(final VersionListener listener) {
        VersionCheckCallback callback = new VersionCheckCallback(this, listener);

        new Thread(new CheckUpdateWithCallbackTask(this, callback)).start();
    }

    public ClientUpdater getUpdater() {
        return updater;
    }

    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    public void autoCheckUpdate() {
        checkUpdateAsync();
    }

    public void checkUpdateAsync() {
        new Thread(new CheckUpdateTask(this)).start();
    }

    public void checkRuleAsync() {
        new Thread(new CheckUpdateThresholdTask(this)).start();
    }

    public void release() {
        if (updater != null) {
            // 取消掉升级库里面自己的定时检查升级任务
            updater.cancelAutoCheckUpdate();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so release must run at most once per manager.
        activity.getActivity()
                .unregisterReceiver(downloadReceiver);
    }

}
