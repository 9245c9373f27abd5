// Stand-in for the Baidu location SDK's client: each start() delivers one fix, read from the system
// property "baidu.location" ("latitude,longitude[,address]"), to the registered listeners once the
// option's scan span has passed, as a device takes its time to fix; unset, the fix fails.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Posts one fix to the main thread; with no "baidu.location" setting a failed one. */
    public void start() {
        started = true;
        final BDLocation location = BDLocation.fromSetting(option);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        }, option.scanSpan);
    }

    /** Drops the fixes not yet delivered. */
    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** True from start() until stop(). */
    public boolean isStarted() {
        return started;
    }
}
