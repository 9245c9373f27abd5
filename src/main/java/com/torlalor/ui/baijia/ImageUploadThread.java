/*
 * Background thread that captures the fragment's indexLiu when built. When run, it starts an
 * ImageUtil compress task for the file, using the current time as file id and an
 * ImageUploadCallback for results.
 */
package com.torlalor.ui.baijia;

import com.torlalor.util.ImageUtil;

import java.io.File;
import java.util.Date;

class ImageUploadThread extends Thread {
    final BaijiaAuditFragment fragment;
    final File file;
    final int indexLiu;

    ImageUploadThread(BaijiaAuditFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
        this.indexLiu = fragment.indexLiu;
    }

    @Override
    public void run() {
        super.run();
        long fileId = new Date().getTime();
        ImageUtil.startCompressTask(fragment.torlalor, file, fileId, new ImageUploadCallback(this));
    }
}
