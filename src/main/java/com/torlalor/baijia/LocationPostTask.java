/*
 * Builds a repost once a location fix arrives. On success it fills a CampusDynamicEntity with the
 * coordinates, the text, propagation type 1 and the original dynamic's id. It then dispatches it
 * as JSON with code 6; a failed fix dispatches nothing.
 */
package com.torlalor.baijia;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.torlalor.LocationListener;
import com.torlalor.entity.CampusDynamicEntity;

class LocationPostTask implements LocationListener {
    
    final CampusCirclePresenter fragment;
    final String content;
    final long originalId;
    
    LocationPostTask(CampusCirclePresenter fragment,String content,long originalId){
        this.fragment = fragment;
        this.content = content;
        this.originalId = originalId;
    }

    @Override
    public void onLocation(boolean b, BDLocation location) {
        if (b) {
            // 定位成功
            CampusDynamicEntity cde = new CampusDynamicEntity();
            cde.setMlatitude(location.getLatitude());
            cde.setMlongitude(location.getLongitude());
            cde.setContent(content);
            cde.setPropagationType(1);
            // The cast keeps only the low 32 bits of the long id.
            cde.setOriginalDynamicId((int)originalId);
            fragment.host.dispatchEntity(fragment.moduleId, 6, System.currentTimeMillis(), JSON.toJSONString(cde));
        }
    }
}
