/*
 * Upload listener for a new head image. A successful upload records the local file path and the
 * returned bucket in the stored user, then has UserController send them to the server. An error
 * posts HeadUploadTimeoutTask to clear the loading state.
 */
package com.torlalor.baijia;

import android.net.Uri;

import com.torlalor.MainController;
import com.torlalor.entity.UserEntity;
import com.torlalor.net.UploadListener;
import com.torlalor.preferences.UserPreferences;

import java.io.File;

class HeadUploadCallback implements UploadListener {

    final UserController presenter;
    final MainController host;

    final File headImageFile;

    HeadUploadCallback(UserController presenter, MainController host, File headImageFile) {
        this.presenter = presenter;
        this.host = host;
        this.headImageFile = headImageFile;
    }

    @Override
    public void onProgress(long progress) {

    }

    @Override
    public void onComplete(Uri uri, String bucket, String userData, boolean ok) {
        // With ok false, nothing is stored or sent.
        if (ok) {
            UserPreferences pre = UserPreferences.getInstance(host);
            UserEntity user = pre.queryUser();
            // When no stored user exists, the request is still sent with the current user id and
            // bucket.
            if (user != null) {
                user.setHeadImgUrl(headImageFile.getAbsolutePath());
                user.setHeadImgId(bucket);
                pre.saveUser(user);
            }
            presenter.sendRequestMessage(host.getCurrentUserId(), bucket);
        }
    }

    @Override
    public void onError(boolean cancel) {
        presenter.handler.post(new HeadUploadTimeoutTask(this));
    }

}
