/*
 * Callback for the QQ share started by ShareFragment. A completed share shows a success toast, an
 * error shows a failure toast, and a cancel does nothing.
 */
package com.torlalor.ui.baijia;

import com.torlalor.R;
import com.torlalor.util.CommonUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.xutils.x;

class ShareResultListener implements IUiListener {
    final ShareFragment shareFragment;

    ShareResultListener(ShareFragment shareFragment1) {
        shareFragment = shareFragment1;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        CommonUtil.showToast(x.app().getApplicationContext(), R.string.caozuochenggong);
    }

    @Override
    public void onError(UiError uiError) {
        CommonUtil.showToast(x.app().getApplicationContext(), R.string.caozuoshibai, false, 0);
    }
}
