/*
 * Receives a location result, appends its POI list to the adapter shown by LocationFragment, and
 * stops the host's client, so each start yields one append.
 */
package com.torlalor.ui.baijia;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;
import com.torlalor.ui.adapter.PoiAdapter;

import java.util.List;

class LocationReceiver implements BDLocationListener {

    final LocationFragment host;
    final PoiAdapter poiAdapter;

    LocationReceiver(LocationFragment host, PoiAdapter poiAdapter) {
        this.host = host;
        this.poiAdapter = poiAdapter;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        StringBuffer sb = new StringBuffer(256);
        sb.append(location.getLocationDescribe());

        List<Poi> poiList = location.getPoiList();
        poiAdapter.appendAll(poiList);

        host.locationClient.stop();
    }
}
