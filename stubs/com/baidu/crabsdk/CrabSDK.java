// Stand-in for the Baidu crash-report SDK: records and reports nothing.
package com.baidu.crabsdk;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public class CrabSDK {

    /**
     * Unlike the real crash-report SDK, init here installs no crash handler.
     */
    public static void init(Application application, String appKey) {
    }

    public static void setBehaviorRecordLimit(int limit) {
    }

    public static void dispatchTouchEvent(MotionEvent event, Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void doActivityStart(Activity activity) {
    }

    public static void doActivityStop(Activity activity) {
    }
}
