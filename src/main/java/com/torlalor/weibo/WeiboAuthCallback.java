/*
 * Listener handed to the Weibo SDK on the TYPE_WEB share path: the Bundle callback turns the
 * bundle into a token, saves it through WeiboTokenStore and shows a toast, while the other two
 * callbacks do nothing.
 */
package com.torlalor.weibo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback  implements com.sina.weibo.sdk.a.c {

    final WeiboShareHandler shareHelper;
    final Activity activity;

    WeiboAuthCallback(WeiboShareHandler handler,Activity act) {
        shareHelper = handler;
        activity = act;
    }

    @Override
    public void a(Bundle bundle) {
        com.sina.weibo.sdk.a.b newToken = com.sina.weibo.sdk.a.b.a(bundle);
        WeiboTokenStore.writeAccessToken(activity.getApplicationContext(), newToken);
        Toast.makeText(activity, "onAuthorizeComplete", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void a(WeiboException e) {

    }

    @Override
    public void a() {

    }

}
