// Stand-in for the Weibo SDK's share API, under the one-letter names its callers use. A share is
// recorded in the log (tag "Weibo") and answered, on the main thread, to the handler given to
// a(Intent, h). The web path without a sign-in token fails at sign-in instead.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.exception.WeiboException;

public class i {

    /** The API level this stand-in answers to: multi-media messages are supported. */
    private static final int SUPPORTED_API = 10351;

    private final String appKey;
    private h responseHandler;

    i(String appKey) {
        this.appKey = appKey;
    }

    /** Registers the app; nothing to register with here. */
    public boolean d() {
        return true;
    }

    /** Keeps the handler that the answers to later shares go to. */
    public boolean a(Intent intent, h handler) {
        responseHandler = handler;
        return true;
    }

    public boolean b() {
        return true;
    }

    public int c() {
        return SUPPORTED_API;
    }

    public boolean a(Activity activity, p request) {
        Log.i("Weibo", "share appKey=" + appKey + " transaction=" + request.a + " "
                + (request.c == null ? "" : request.c.describe()));
        final c response = new c();
        response.b = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (responseHandler != null) {
                    responseHandler.a(response);
                }
            }
        });
        return true;
    }

    public boolean a(Activity activity, p request, com.sina.weibo.sdk.a.a_2 authInfo, String token,
                     com.sina.weibo.sdk.a.c listener) {
        if (token == null || token.isEmpty()) {
            listener.a(new WeiboException("not signed in to Weibo"));
            return false;
        }
        return a(activity, request);
    }
}
