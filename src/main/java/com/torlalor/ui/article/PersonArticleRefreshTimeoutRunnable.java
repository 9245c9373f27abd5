/*
 * Ends a pull-to-refresh that is still running when this task fires, showing a timeout toast
 * first. If the refresh has already stopped, it does nothing.
 */
package com.torlalor.ui.article;

import android.widget.Toast;

class PersonArticleRefreshTimeoutRunnable implements Runnable {

    final PersonArticleRefreshListener refreshListener;

    PersonArticleRefreshTimeoutRunnable(PersonArticleRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        if (refreshListener.fragment.refreshLayout.isRefreshing()) {
            Toast.makeText(refreshListener.fragment.controller.getActivity(), "请求超时！", 1000).show();
            refreshListener.fragment.refreshLayout.setRefreshing(false);
        }
    }
}
