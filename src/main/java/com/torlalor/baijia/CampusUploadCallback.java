/*
 * Upload listener for a campus post. Each finished image is wrapped with its resource id and the
 * current time and set as the entity's only image. The entity is then dispatched as JSON with code
 * 0 under the presenter's module id. When all uploads end, a RefreshTask is posted to the
 * presenter's handler whatever the state flag.
 */
package com.torlalor.baijia;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.util.ImageResultListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CampusUploadCallback implements ImageResultListener {

    final CampusCirclePresenter fragment;
    final CampusDynamicEntity entity;

    CampusUploadCallback(CampusCirclePresenter fragment,CampusDynamicEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onItemDone(String resId, int offset) {
        FileRelatedEntity fre = new FileRelatedEntity();
        fre.setResId(resId);
        fre.setUpdateTime(new Date());

        List<FileRelatedEntity> frelist = new ArrayList<FileRelatedEntity>();
        frelist.add(fre);
        entity.setImgList(frelist);
        entity.setImgNum(frelist.size());
        fragment.host.dispatchEntity(fragment.moduleId, 0, System.currentTimeMillis(), JSON.toJSONString(entity));
    }

    @Override
    public void onAllDone(boolean state) {
        fragment.handler.post(new RefreshTask(this));
    }

}
