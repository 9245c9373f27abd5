/*
 * Shows the loading view with the text 正在请求... (requesting), passing a NetworkErrorListener that
 * reports id 4 as a network error.
 */
package com.torlalor.baijia;

class ShowLoadingTask implements Runnable {
    final LivePresenter host;

    ShowLoadingTask(LivePresenter livePresenter) {
        this.host = livePresenter;
    }

    @Override
    public void run() {
        host.host.showLoading(10000, "正在请求...", new NetworkErrorListener(this));
    }
}
