// Stand-in for the Baidu SDKs' logger: writes to android.util.Log.
package com.baidu.android.common.logging;

public class Log {
    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
