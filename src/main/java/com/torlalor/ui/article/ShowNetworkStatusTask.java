/*
 * Makes the network status bar of the column list visible again; it is posted from the list
 * fragment's handler when the status calls for the notice.
 */
package com.torlalor.ui.article;

import android.view.View;

/**
 * 显示网络状态提示
 */
class ShowNetworkStatusTask implements  Runnable {
    final private ZhuanlanListFragment fragment;
    ShowNetworkStatusTask(ZhuanlanListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        fragment.networkStatus.setVisibility(View.VISIBLE);
    }
}
