/*
 * Collects upload results for UploadImagesTask in the shared files list, one entry per finished
 * image. Once the list holds total - 1 entries, one per adapter slot read, the entity takes the
 * list and its count. It is then dispatched as JSON with code 0, and the image adapter's items are
 * cleared. onAllDone posts an UploadFailedTask whatever the state flag.
 */
package com.torlalor.baijia;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.util.ImageResultListener;

import java.util.Date;
import java.util.List;

class ImageUploadCallback implements ImageResultListener {

    final UploadImagesTask task;
    final List files;
    final int total;
    
    ImageUploadCallback(UploadImagesTask task,List files,int total) {
        this.task = task;
        this.files = files;
        this.total = total;
    }

    @Override
    public void onItemDone(String resId, int offset) {
        FileRelatedEntity fre = new FileRelatedEntity();
        fre.setResId(resId);
        fre.setUpdateTime(new Date());
        files.add(fre);
        // Example: total 4 means slots 0 to 2 were queued, so the dispatch fires when the third id
        // arrives.
        if (total - 1 == files.size()) {
            task.entity.setImgList(files);
            task.entity.setImgNum(files.size());
            task.fragment.host.dispatchEntity(task.fragment.moduleId, 0, System.currentTimeMillis(), JSON.toJSONString(task.entity));
            task.fragment.imageAdapter.getItems().clear();
        }
    }

    @Override
    public void onAllDone(boolean state) {
        task.fragment.handler.post(new UploadFailedTask(this));
    }

}
