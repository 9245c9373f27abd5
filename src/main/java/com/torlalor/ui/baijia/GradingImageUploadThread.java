/*
 * Background thread that hands a screenshot file to ImageUtil.startCompressTask, along with the
 * current time in milliseconds and a GradingImageUploadListener that receives the result.
 */
package com.torlalor.ui.baijia;

import com.torlalor.util.ImageUtil;

import java.io.File;
import java.util.Date;

class GradingImageUploadThread extends Thread {

    final BaijiaMarkFragment owner;
    final File file;
    final int index;

    GradingImageUploadThread(BaijiaMarkFragment owner, File file) {
        super();
        this.owner = owner;
        this.file = file;
        // The index is captured when the thread is built on the click, so later navigation does
        // not change which result receives the image id.
        this.index = owner.index;
    }

    @Override
    public void run() {
        super.run();
        long millis = new Date().getTime();
        ImageUtil.startCompressTask(owner.host, file, millis, new GradingImageUploadListener(this));
    }
}
