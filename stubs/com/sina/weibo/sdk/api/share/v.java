// Stand-in for the Weibo SDK's entry point; a(Context, appKey) makes the share API.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class v {
    public static i a(Context context, String appKey) {
        return new i(appKey);
    }
}
