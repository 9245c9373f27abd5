/*
 * Receives a location result and copies the granted flag into the select fragment and into the
 * campus-circle controller's realNameVerified flag. Only the first callback acts further: it
 * uploads and keeps the location when granted, or shows a toast when not.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.torlalor.LocationListener;
import com.torlalor.R;

class CampusLocationListener implements LocationListener {
    final CampusSelectFragment owner;

    CampusLocationListener(CampusSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLocation(boolean locationStatus, BDLocation location) {
        Toast mToast;
    	
    	this.owner.locationGranted = locationStatus;
        this.owner.host.campusCircleController.realNameVerified = this.owner.locationGranted;
        if (this.owner.firstFix) {
            if (this.owner.locationGranted) {
                this.owner.host.sessionController.uploadLocation(location);
                this.owner.location = location;
            } else {
            	mToast = Toast.makeText(this.owner.getActivity(), R.string.weihuoqudaodingweiquanxian, Toast.LENGTH_LONG);
            	mToast.show();
            }
        }
        // Cleared after any callback, so later fixes only update the flags and never upload or
        // toast again.
        this.owner.firstFix = false;
    }
}
