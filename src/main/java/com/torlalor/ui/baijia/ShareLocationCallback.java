/*
 * Receives the location result for the share sheet. On success it builds a Location with the
 * current user id, coordinates and address, keeps the coordinates on the fragment for
 * onShareRecorded, and sends the Location as JSON through the controller. On failure it shows a
 * long toast.
 */
package com.torlalor.ui.baijia;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.torlalor.LocationListener;
import com.torlalor.R;
import com.torlalor.entity.Location;

class ShareLocationCallback implements LocationListener {
    final ShareFragment shareFragment;

    ShareLocationCallback(ShareFragment shareFragment1) {
        shareFragment = shareFragment1;
    }
    @Override
    public void onLocation(boolean complete, BDLocation location) {
        if (complete) {
        	Location bl = new Location();  
            bl.setUid(shareFragment.torlalor.getCurrentUserId());
            bl.setMlatitude(location.getLatitude());
            bl.setMlongitude(location.getLongitude());
            bl.setAddress(location.getAddress().address);		
            shareFragment.latitude = location.getLatitude();
            shareFragment.longitude = location.getLongitude();
            // The timestamp of the call goes with the JSON payload in the request.
            shareFragment.torlalor.sendRequest(0, 2, System.currentTimeMillis(), JSON.toJSONString(bl));
            
        } else {
            if (!complete)
                Toast.makeText(shareFragment.torlalor.getActivity(), R.string.weihuoqudaodingweiquanxian, Toast.LENGTH_LONG).show();
        }
    }
}
