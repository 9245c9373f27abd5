// Stand-in for the Weibo SDK's app sign-in details (app key, redirect address, scope).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {

    final String appKey;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }
}
