/*
 * Upload listener for one compressed image started by DownloadFileThread. On success it stores the
 * uploaded URL in host.images at the thread's slot. It then sends what 111 to the host handler,
 * carrying the local compressed path and the list position. On error it posts DownloadDoneTask to
 * close the loading view.
 */
package com.torlalor.baijia;

import android.net.Uri;
import android.os.Message;

import com.torlalor.net.UploadListener;

import java.io.File;

// 回调
class DownloadCallback implements UploadListener {
    final DownloadFileThread task;
    final File file;

    DownloadCallback(DownloadFileThread fileThread, File compressFile) {
        this.task = fileThread;
        this.file = compressFile;
    }

    @Override
    public void onProgress(long progress) {

    }

    @Override
    public void onComplete(Uri uri, String url, String path, boolean success) {
        if (success) {
            Message message = new Message();
            message.obj = file.getAbsolutePath();
            message.arg1 = task.position;
            message.what = 111;
            task.host.images[task.slot] = url;
            task.host.handler.sendMessage(message);
        }
    }

    @Override
    public void onError(boolean isPhoto) {
        task.host.handler.post(new DownloadDoneTask(this));
    }
}
