/*
 * Drives an auth screen. A selected image path is compressed and handed to an upload task, while
 * the auth record is fetched and submitted through host.sendRequest under module 101. Replies
 * arrive at onAuthLoaded and onSubmitResult, which save into UserPreferences and report to
 * ImageHandler by message code. imagePath must be set, by onImageSelected or setImagePath, before
 * uploadImage runs.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.entity.AuthEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.result.RequestResult;
import com.torlalor.util.ImageUtil;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;

public class AuthPresenter {

    View view;

    AuthEntity auth;
    private final int moduleId = 101;
    private String imagePath = null;

    /**
     * Public so the handler side can tell a failed submit apart: it arrives as what MSG_UPLOADED
     * with arg1 ARG_ERROR.
     */
    public static final int ARG_ERROR = 5;
    private static final int MSG_ERROR = 6;
    private final int MSG_SELECTED = 0;
    private final int MSG_SUBMITTED = 1;
    private final int MSG_UPLOADED = 2;
    private final int MSG_SAVED = 3;
    private final int MSG_DONE = 4;

    Handler handler = new ImageHandler(this);

    MainController host;

    public AuthPresenter(MainController host) {
        this.host = host;
    }

    public void uploadImage() {
        // One timestamp is the id for both the compression and the upload task, so the two refer
        // to the same image.
        long currentId = System.currentTimeMillis();
        File imageFile = ImageUtil.compressPathImage(host, imagePath, currentId);
        // When compression yields no file, the loading state is cleared and nothing is uploaded.
        if (imageFile == null) {
            host.hideLoading(3);
            return;
        }
        ImageUtil.startCompressTask(host, imageFile, currentId, new ImageCallback(this));
    }


    public void setView(View view) {
        this.view = view;
    }

    public void setAuth(AuthEntity auth2) {
        this.auth = auth2;
    }

    public void onAuthLoaded(RequestResult request) {
        // Success needs both error_no "0" and a data payload; if either is missing, MSG_ERROR is
        // sent and auth is left unchanged.
        if ("0".equals(request.getError_no()) && request.getData() != null) {
            auth = JSON.parseObject(request.getData()
                    .toString(), AuthEntity.class);
            UserPreferences.getInstance(host)
                    .saveAuth(auth);
            handler.sendEmptyMessage(MSG_SAVED);
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    public void onImageSelected(ImageItem item) {
        imagePath = item.path;
        Message msg = new Message();
        msg.obj = item.path;
        msg.what = MSG_SELECTED;
        handler.sendMessage(msg);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void submitAuth() {
        // fastjson serialises a null auth as the text null, so setAuth or a successful
        // onAuthLoaded should come first.
        host.sendRequest(moduleId, 13, System.currentTimeMillis(), JSON.toJSONString(auth));
    }

    public void onSubmitResult(RequestResult request) {
        // Success records auth state "1" and carries MSG_SUBMITTED in both what and arg1. Failure
        // reuses what MSG_UPLOADED and is marked by arg1 ARG_ERROR (5).
        if ("0".equals(request.getError_no())) {
            UserPreferences.getInstance(host)
                    .updateAuthState("1");
            Message message = new Message();
            message.arg1 = MSG_SUBMITTED;
            message.what = MSG_SUBMITTED;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.arg1 = ARG_ERROR;
            message.what = MSG_UPLOADED;
            handler.sendMessage(message);
        }

    }

    public void requestAuth() {
        host.sendRequest(moduleId, 8, System.currentTimeMillis(), "");
    }

    public String getImagePath() {
        return imagePath;
    }

    public AuthEntity getAuth() {
        return auth;
    }

}
