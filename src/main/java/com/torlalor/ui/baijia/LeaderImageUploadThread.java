/*
 * Background thread that hands a screenshot file to ImageUtil.startCompressTask, along with the
 * current time in milliseconds and a LeaderImageUploadListener that receives the result.
 */
package com.torlalor.ui.baijia;

import com.torlalor.util.ImageUtil;

import java.io.File;
import java.util.Date;

class LeaderImageUploadThread extends Thread {

    final BaijiaRecheckFragment owner;
    final File file;
    final int index;

    LeaderImageUploadThread(BaijiaRecheckFragment owner, File file) {
        super();
        this.owner = owner;
        this.file = file;
        // The index is captured when the thread is built, so later navigation does not change
        // which result receives the leader image id.
        this.index = owner.index;
    }

    @Override
    public void run() {
        super.run();
        long millis = new Date().getTime();
        ImageUtil.startCompressTask(owner.torlalorContext, file, millis, new LeaderImageUploadListener(this));
    }
}
