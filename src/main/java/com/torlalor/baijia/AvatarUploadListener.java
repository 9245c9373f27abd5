/*
 * Receives the result of an avatar upload started by GroupController.uploadAvatar. On success it
 * stores the returned file id on the detail page's group and sends a group save; a failure is
 * handed to the controller's handler thread.
 */
package com.torlalor.baijia;

import android.net.Uri;

import com.torlalor.MainController;
import com.torlalor.net.UploadListener;

class AvatarUploadListener implements UploadListener {

    final GroupController presenter;
    final MainController host;

    AvatarUploadListener(GroupController presenter, MainController host) {
        this.presenter = presenter;
        this.host = host;
    }

    @Override
    public void onProgress(long p) {
    }

    @Override
    public void onComplete(Uri uri, String fileId, String key, boolean ok) {
        // An upload that completes without success does nothing here.
        if (ok) {
            presenter.detailFragment.group.setAvatarImgId(fileId);
            // 修改群头像，只修改头像，昵称使用原来的
            host.groupController.sendGroupSave(presenter.detailFragment.group);
        }
    }

    @Override
    public void onError(boolean isConnNet) {
        presenter.handler.post(new AvatarUploadDoneTask(this));
    }

}
