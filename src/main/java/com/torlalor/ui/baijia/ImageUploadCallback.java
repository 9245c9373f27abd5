package com.torlalor.ui.baijia;

import android.net.Uri;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.net.UploadListener;

//上传结果回调
class ImageUploadCallback implements UploadListener {

    int progress;
    final ImageUploadThread uploadThread;

    ImageUploadCallback(ImageUploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public void onProgress(long value) {
        progress = (int) value;
    }

    /**
     * On success, stores the returned id on the item at indexLiu as it was when the upload
     * started. A failed result or onError changes nothing.
     */
    @Override
    public void onComplete(Uri uri, String id, String key, boolean success) {
        if (success) {
            uploadThread.fragment.listaudit.get(uploadThread.indexLiu).setReviewImgId(id);
            // the upload thread has no looper, so the toast is posted to the fragment's handler
            uploadThread.fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(uploadThread.fragment.torlalor.getActivity(), R.string.shangcuanchengogn, 1000).show();
                }
            });
        }

    }

    @Override
    public void onError(boolean status) {
    }
}
