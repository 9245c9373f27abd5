/*
 * Runnable posted by HeadUploadCallback.onError: it hides loading with code 4, then clears its own
 * pending posts from the handler.
 */
package com.torlalor.baijia;

class HeadUploadTimeoutTask implements Runnable {

    final HeadUploadCallback callback;

    HeadUploadTimeoutTask(HeadUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.hideLoading(4);
        callback.presenter.handler.removeCallbacks(this);
    }

}
