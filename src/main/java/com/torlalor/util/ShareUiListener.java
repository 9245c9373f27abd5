/*
 * Reports a share's outcome as a short toast on the xUtils application context: error, cancel or
 * success. Neither the response object nor the error details are shown, and the host is only
 * stored.
 */
package com.torlalor.util;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.xutils.x;

class ShareUiListener implements IUiListener {
    final ShareCallback host;

    ShareUiListener(ShareCallback host) {
        this.host = host;
    }

    @Override
    public void onError(UiError uiError) {
        Toast.makeText(x.app(), "分享出错", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(x.app(), "分享取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(x.app(), "分享成功", Toast.LENGTH_SHORT).show();
    }


}
