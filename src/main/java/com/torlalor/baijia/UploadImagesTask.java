/*
 * Starts compressing and uploading the images picked for a post. It gathers file paths from every
 * image-adapter slot except the last, skipping null items. It passes them to
 * ImageUtil.compressNextImage from index 0, with an ImageUploadCallback sharing the files list and
 * the adapter count.
 */
package com.torlalor.baijia;

import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.FileRelatedEntity;
import com.torlalor.util.ImageUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class UploadImagesTask implements Runnable {

    final CampusCirclePresenter fragment;
    final CampusDynamicEntity entity;

    UploadImagesTask(CampusCirclePresenter fragment,CampusDynamicEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void run() {
        List<FileRelatedEntity> files = new ArrayList<>();
        int total = fragment.imageAdapter.getCount();
        List<File> images = new ArrayList<File>();
        // The last slot is left out, so with 4 slots only indices 0 to 2 are read.
        for (int i = 0; i < total - 1; i++) {
            if(fragment.imageAdapter.getItem(i)!=null){
                images.add(new File(((ImageItem) fragment.imageAdapter.getItem(i)).path));
            }
        }
        ImageUtil.compressNextImage(fragment.host, 0, images, System.currentTimeMillis(), new ImageUploadCallback(this,files,total));
    }

}
