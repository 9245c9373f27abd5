// Stand-in for the Weibo SDK's logger; c(tag, msg) logs an error.
package com.sina.weibo.sdk.utils;

public class k {
    public static void c(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
