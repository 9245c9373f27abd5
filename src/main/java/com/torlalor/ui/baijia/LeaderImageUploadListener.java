package com.torlalor.ui.baijia;

import android.net.Uri;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.net.UploadListener;
import com.torlalor.entity.TaskbaijiaResultEntity;

/**
 * Records the uploaded image id as the leader image of the result that was current when the upload
 * started.
 */
class LeaderImageUploadListener implements UploadListener {

    int progress;
    final LeaderImageUploadThread uploadThread;

    LeaderImageUploadListener(LeaderImageUploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public void onProgress(long process) {
        progress = (int) process;
    }

    @Override
    public void onComplete(Uri uri, String id, String url, boolean b) {
        if (b) {
            // The index is the one kept when the upload started, so if the user moved on meanwhile,
            // the id still goes to the result the screenshot was taken of.
            TaskbaijiaResultEntity entity = (TaskbaijiaResultEntity) uploadThread.owner.resultList.get(uploadThread.index);
            entity.setLeaderImgId(id);
            // the upload thread has no looper, so the toast is posted to the fragment's handler
            uploadThread.owner.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(uploadThread.owner.torlalorContext.getActivity(),
                            R.string.shangcuanchengogn, 1000).show();
                }
            });
        }
    }

    /**
     * Failures show no message.
     */
    @Override
    public void onError(boolean b) {
    }
}
