/*
 * Pauses 100 ms, runs onBeforeShow on this worker thread, then sends message 0 so the handler
 * dismisses the dialog. An interrupt skips both steps.
 */
package com.torlalor.ui.view;

class LoadingDialogThread extends Thread {
    final LoadingDialog loadingDialog;

    LoadingDialogThread(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void run() {
        super.run();
        try {
            sleep(100);
            loadingDialog.preShowListener.onBeforeShow();
            loadingDialog.handler.sendEmptyMessage(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
