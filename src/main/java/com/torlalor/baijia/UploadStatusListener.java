/*
 * Listener of the loading dialog in GroupController.uploadAvatar that turns the offsets it gets
 * into toasts through the application context. 1 is a save success, 2 a disbanded group and 4 a
 * lost network; any other value shows nothing.
 */
package com.torlalor.baijia;

import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

class UploadStatusListener implements OffsetListener {

    final static int UPLOAD_SUCCESS = 1;
    final static int UPLOAD_CANCEL = 2;
    /**
     * AvatarUploadDoneTask closes the loading dialog with this value.
     */
    final static int UPLOAD_ERROR = 4;

    final GroupController presenter;

    UploadStatusListener(GroupController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOffsetChanged(int offset) {
        switch (offset){
            case UPLOAD_SUCCESS:
                CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), "保存成功！");
                break;
            case UPLOAD_CANCEL:
                CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), "该群已被解散！");
                break;
            case UPLOAD_ERROR:
                CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), "网络断了哦！");
                break;
            default:
                break;
        }
    }

}
