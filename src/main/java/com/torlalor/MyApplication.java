package com.torlalor;

import android.app.Application;

import com.baidu.crabsdk.CrabSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;

import org.xutils.x;

/**
 * Process-wide setup that runs before any activity.
 */
public class MyApplication extends Application {
    private static final String SKIN_CSS = "file:///android_asset/sapi_theme/style.css";
    public static final String ACTION_SILENT_SHARE = "com.baidu.intent.action.SILENT_SHARE";
    public static String shareText = null;

    /**
     * Package-private so ShareReceiveListener can run it again when a share arrives.
     */
    final void initSapi() {
        SapiConfiguration sapiConfiguration = new SapiConfiguration.Builder(this)
                .skin(SKIN_CSS)
                .setProductLineInfo("campus", "YOUR_SAPI_APP_ID", "YOUR_SAPI_APP_KEY")
                .setRuntimeEnvironment(Domain.DOMAIN_ONLINE)
                .build();

        SapiAccountManager.getInstance().init(sapiConfiguration);
    }

    private void registerShareListeners() {
        SapiAccountManager.registerSilentShareListener(new SilentShareHandler(this));
        SapiAccountManager.registerReceiveShareListener(new ShareReceiveListener(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // The limit is set before init.
        CrabSDK.setBehaviorRecordLimit(5);
        CrabSDK.init(this, "YOUR_CRAB_APP_KEY");
        // Share listeners are registered before the account manager is configured.
        registerShareListeners();
        initSapi();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
