package com.torlalor;

import android.content.Intent;

import com.baidu.sapi2.SapiAccountManager.SilentShareListener;

/**
 * Announces a silent account share to the rest of the app.
 */
class SilentShareHandler implements SilentShareListener {
    final MyApplication app;

    SilentShareHandler(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onSilentShare() {
        app.sendBroadcast(new Intent(MyApplication.ACTION_SILENT_SHARE));
    }
}
