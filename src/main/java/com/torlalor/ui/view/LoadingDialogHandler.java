package com.torlalor.ui.view;

import android.os.Handler;
import android.os.Message;

class LoadingDialogHandler extends Handler {
    final LoadingDialog loadingDialog;

    LoadingDialogHandler(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    /**
     * Message 0 comes from LoadingDialogThread after onBeforeShow returns, or from the reply that
     * the dialog waits for. Dismissing here keeps the dismiss on the handler's thread.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            loadingDialog.dismiss();
            if (loadingDialog.dismissListener != null)
                loadingDialog.dismissListener.onAfterDismiss();
        }
    }
}
