/*
 * Progress callback for the sign-in loading dialog; onOffsetChanged ignores every offset, so the
 * dialog's progress causes nothing here.
 */
package com.torlalor.ui.baijia;

import com.torlalor.ui.layout.OffsetListener;

/**
 * 签到结果回调
 */
class SignResultCallback implements OffsetListener {
    final SignFragment signFragment;

    SignResultCallback(SignFragment signFragment) {
        this.signFragment = signFragment;
    }

    @Override
    public void onOffsetChanged(int offset) {
    }
}
