package com.torlalor.ui.view;

import android.content.DialogInterface;

import com.torlalor.TorlalorActivity;

/**
 * The "登录" button of LoginPromptDialog: opens the sign-in page over the main screen.
 */
class LoginClickListener implements DialogInterface.OnClickListener {
    final LoginPromptDialog dialog;

    LoginClickListener(LoginPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        ((TorlalorActivity) dialog.context).showLoginFragment();
    }
}
