/*
 * Turns the result code of an authentication upload into a short toast. On code 1 it also pops the
 * current fragment through the app controller. Codes 3, 4 and 5 show their own error message and
 * leave the screen open; any other code does nothing.
 */
package com.torlalor.ui.profile;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class UploadResultListener implements OffsetListener {
    final private AuthenticationFragment profile;

    UploadResultListener(AuthenticationFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onOffsetChanged(int v) {
        if (v == 1) {
            Toast.makeText(profile.app.getActivity(), "上传认证信息成功！", Toast.LENGTH_SHORT).show();
            profile.app.popFragment((Fragment) null);
        } else if (v == 3) {
            Toast.makeText(profile.app.getActivity(), "上传认证图片失败！", Toast.LENGTH_SHORT).show();
        } else if (v == 4) {
            Toast.makeText(profile.app.getActivity(), "网络连接错误！", Toast.LENGTH_SHORT).show();
        } else if (v == 5) {
            Toast.makeText(profile.app.getActivity(), "认证失败，请检查学校信息是否完善！", Toast.LENGTH_SHORT).show();
        }
    }
}
