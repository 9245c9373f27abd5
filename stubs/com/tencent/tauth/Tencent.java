// Stand-in for the QQ share SDK: e(...) (share to QQ) records the share in the log (tag "Tencent")
// and answers the listener with success on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void e(Activity activity, Bundle params, final IUiListener listener) {
        StringBuilder record = new StringBuilder("shareToQQ appId=").append(appId);
        for (String key : params.keySet()) {
            record.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("Tencent", record.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
            }
        });
    }
}
