/*
 * Runs on the controller's handler after an avatar upload fails. It closes the loading dialog with
 * the upload-error code.
 */
package com.torlalor.baijia;

class AvatarUploadDoneTask implements Runnable {

    final AvatarUploadListener listener;

    AvatarUploadDoneTask(AvatarUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.host.hideLoading(UploadStatusListener.UPLOAD_ERROR);
        listener.presenter.handler.removeCallbacks(this);
    }

}
