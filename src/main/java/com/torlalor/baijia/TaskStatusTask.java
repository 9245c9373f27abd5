/*
 * Maps a result code to hideLoading: "0" gives 1 and anything else, including null, gives 3.
 * Exceptions are printed and swallowed so the callback is still removed.
 */
package com.torlalor.baijia;

class TaskStatusTask implements Runnable {
    final BaijiaTaskPresenter host;
    final String code;

    TaskStatusTask(BaijiaTaskPresenter presenter, String str) {
        this.host = presenter;
        this.code = str;
    }

    @Override
    public void run() {
        try {
            if ("0".equals(this.code)) {
                this.host.host.hideLoading(Integer.valueOf(1));
            } else {
                this.host.host.hideLoading(Integer.valueOf(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.host.handler.removeCallbacks(this);
    }
}
