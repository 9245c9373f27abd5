package com.torlalor;

import com.baidu.sapi2.SapiAccountManager.ReceiveShareListener;

/**
 * Rebuilds the account configuration each time a share is received.
 */
class ShareReceiveListener implements ReceiveShareListener {
    final MyApplication app;

    ShareReceiveListener(MyApplication app) {
        this.app = app;
    }

    @Override
    public void onReceiveShare() {
        this.app.initSapi();
    }
}
