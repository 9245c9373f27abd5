/*
 * Receives the location result requested by NearbyFragment.startLocating and acts only while the
 * fragment's locationPending flag is set, either sending the position to the server or warning
 * that no location permission was obtained.
 */
package com.torlalor.ui.find;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.torlalor.LocationListener;
import com.torlalor.R;
import com.torlalor.entity.Location;

class NearbyLocationCallback implements LocationListener {
	
	
	final NearbyFragment fragment;
	
	NearbyLocationCallback(NearbyFragment nearbyFragment){
		fragment = nearbyFragment;
	}

	@Override
	public void onLocation(boolean isLocated, BDLocation location) {
		
		// With a fix, builds a Location from the current user id, latitude, longitude and address
		// and sends it as JSON through request 0.
		if (isLocated && fragment.locationPending) {
			
			Location loc = new Location();
			loc.setUid(fragment.appContext.getCurrentUserId());
			loc.setMlatitude(location.getLatitude());
			loc.setMlongitude(location.getLongitude());
			loc.setAddress(location.getAddress().address);
			
             if(fragment.firstLoad==true){
            	 
            	 fragment.firstLoad = false;
             }
            
			fragment.appContext.sendRequest(0, 
					2, System.currentTimeMillis(), 
					JSON.toJSONString(loc));
		}

		if (!isLocated && fragment.locationPending) {
			Toast.makeText(fragment.appContext.getActivity(),
					R.string.weihuoqudaodingweiquanxian, Toast.LENGTH_LONG).show();
		}
		
		// Cleared on every call, located or not, so later callbacks do nothing until startLocating
		// sets the flag again.
		fragment.locationPending = false;
	}
}
