/*
 * Background thread that compresses the image at path and then starts its upload, so neither step
 * runs on the UI thread. length is passed to both ImageUtil calls. position and slot are only
 * carried through to DownloadCallback, which uses them to address the list item and the
 * host.images entry.
 */
package com.torlalor.baijia;

import com.torlalor.MainController;
import com.torlalor.util.ImageUtil;

import java.io.File;

// 压缩并上传图片
class DownloadFileThread extends Thread {
    final LivePresenter host;
    final MainController context;
    final String path;
    final long length;
    final int position;
    final int slot;

    DownloadFileThread(LivePresenter livePresenter, MainController mainController, String path, long length, int position, int slot) {
        this.host = livePresenter;
        this.context = mainController;
        this.path = path;
        this.length = length;
        this.position = position;
        this.slot = slot;
    }

    @Override
    public void run() {
        super.run();
        File compressFile = ImageUtil.compressPathImage(context, path, length);
        ImageUtil.startCompressTask(context, compressFile, length, new DownloadCallback(this, compressFile));
    }
}
