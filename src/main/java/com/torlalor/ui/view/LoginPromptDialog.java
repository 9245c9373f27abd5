package com.torlalor.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Tells a signed-out user that the action needs an account; "登录" opens the sign-in page.
 * setType(1) tells an anchor applicant that the application is under review instead.
 */
public class LoginPromptDialog extends AlertDialog {
    final Context context;
    int type;

    public LoginPromptDialog(Context context) {
        super(context);
        this.context = context;
        setTitle("温馨提示");
        setMessage("登录后才能使用此功能");
        setButton(BUTTON_POSITIVE, "登录", new LoginClickListener(this));
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    /** Type 1: the anchor application is under review, with nothing to sign in to. */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            setMessage("主播申请审核中，请耐心等待");
            setButton(BUTTON_POSITIVE, null, (DialogInterface.OnClickListener) null);
            setButton(BUTTON_NEGATIVE, "知道了", (DialogInterface.OnClickListener) null);
        }
    }
}
