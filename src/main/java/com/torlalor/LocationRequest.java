package com.torlalor;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Gives one caller of requestLocation the first fix after its request and keeps it as the last
 * location; later fixes of the shared client are left to the requests made after them.
 */
class LocationRequest implements BDLocationListener {
    final MainController host;
    final LocationListener listener;
    private boolean delivered;

    LocationRequest(MainController host, LocationListener listener) {
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (delivered) {
            return;
        }
        delivered = true;
        int type = location.getLocType();
        boolean fixed = type != BDLocation.TypeCriteriaException
                && type != BDLocation.TypeNetWorkException
                && type != BDLocation.TypeServerError;
        if (fixed) {
            host.lastLocation = location;
        }
        listener.onLocation(fixed, location);
    }
}
