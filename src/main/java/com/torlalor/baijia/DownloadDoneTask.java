/*
 * Runs on the live host's handler after a failed upload and closes the loading view by calling
 * hideLoading(3) on the thread's MainController.
 */
package com.torlalor.baijia;

// 上传失败 -- 关闭加载
class DownloadDoneTask implements Runnable {
    final DownloadCallback callback;

    DownloadDoneTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.context.hideLoading(3);
    }
}
