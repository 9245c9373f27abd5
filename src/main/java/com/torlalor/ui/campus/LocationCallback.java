/*
 * Receives the location result and reloads the feed through the controller with argument 1,
 * whether or not locating succeeded; the location itself is not used.
 */
package com.torlalor.ui.campus;

import com.baidu.location.BDLocation;
import com.torlalor.LocationListener;

class LocationCallback implements LocationListener{
    final CampusCircleFragment3 fragment;
    LocationCallback(CampusCircleFragment3 fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLocation(boolean result, BDLocation location) {
        fragment.app.campusCircleController.reloadCampusCircle(1);
    }
}
