package com.torlalor.ui.baijia;

import android.net.Uri;

import com.torlalor.net.UploadListener;

/**
 * Records the uploaded image id as the grading image of the result that was current when the upload
 * started.
 */
class GradingImageUploadListener implements UploadListener {

    int progress;
    final GradingImageUploadThread uploadThread;

    GradingImageUploadListener(GradingImageUploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public void onProgress(long process) {
        progress = (int) process;
    }

    @Override
    public void onComplete(Uri uri, String id, String url, boolean b) {
        if (b) {
            uploadThread.owner.results.get(uploadThread.index).setGradingImgId(id);
            // The toast is posted to the handler so it shows on the handler's thread, not the
            // upload callback's.
            uploadThread.owner.handler.post(new GradingImageToastRunnable(this));
        }
    }

    @Override
    public void onError(boolean b) {

    }
}
