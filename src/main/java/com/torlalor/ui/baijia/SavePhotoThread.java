/*
 * Downloads an image through Glide on this worker thread and copies the cached file into the image
 * directory under a time-based name. It then asks the media scanner to index the copy and deletes
 * the cache file. The outcome is posted to the owner's handler as a success, failure or error
 * runnable.
 */
package com.torlalor.ui.baijia;

import android.content.Intent;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.torlalor.util.FileUtils;
import com.torlalor.util.ImageUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;

class SavePhotoThread extends Thread {

    final SavePhotoClickListener click;
    final ImageItem item;
    SavePhotoThread(SavePhotoClickListener c, ImageItem i){
        click = c;
        item = i;
    }

    @Override
    public void run(){
        super.run();
        try{
            // get() blocks until the download ends or throws; the catch below turns any exception
            // into a SaveErrorRunnable.
            final File cacheFile = Glide.with(click.parent.host.owner.controller.getActivity()).load(item.path).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if(null != cacheFile) {
                // A path containing ".gif" in any case, such as "a/B.Gif", is saved as .gif; every
                // other path, such as "x.png", gets .jpg.
                final String ext = item.path.toUpperCase().contains(".GIF") ? ".gif" : ".jpg";
                final File file = new File(ImageUtil.getImageDirectory() + "/" + System.currentTimeMillis() + ext);
                FileUtils.copyFile(cacheFile, file);
                click.parent.host.owner.controller.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                cacheFile.delete();
                click.parent.host.owner.handler.post(new SaveSuccessRunnable(SavePhotoThread.this));
            }else{
                click.parent.host.owner.handler.post(new SaveFailureRunnable(SavePhotoThread.this));
            }
        }catch (Exception e){
            e.printStackTrace();
            click.parent.host.owner.handler.post(new SaveErrorRunnable(SavePhotoThread.this));
        }
    }
}
