/*
 * Closes the loading view by calling hideLoading(3) once a live request has answered.
 */
package com.torlalor.baijia;

// 请求响应 -- 关闭加载
class HideLoadingTask implements Runnable {
    final LivePresenter host;

    HideLoadingTask(LivePresenter livePresenter) {
        this.host = livePresenter;
    }

    @Override
    public void run() {
        host.host.hideLoading(3);
    }
}
