/*
 * Runnable that shows one of two fixed toasts depending on whether status is 0. It then removes
 * itself from the owner's handler, so a pending copy of it does not run again.
 */
package com.torlalor.baijia;

import android.widget.Toast;

class ModifyResultRunnable implements Runnable {
    final BaijiaTaskPresenter owner;
    final String status;

    ModifyResultRunnable(BaijiaTaskPresenter owner, String status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        if (this.status.equals("0")) {
            Toast.makeText(this.owner.host.getActivity(), "修改成功！", 1000).show();
        } else {
            Toast.makeText(this.owner.host.getActivity(), "修改失败！", 1000).show();
        }
        this.owner.handler.removeCallbacks(this);
    }
}
