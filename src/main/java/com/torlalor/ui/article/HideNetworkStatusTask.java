/*
 * Hides the network status bar of the column list with GONE, so the bar also stops taking layout
 * space; it is posted from the list fragment's handler.
 */
package com.torlalor.ui.article;

import android.view.View;

/**
 * 隐藏网络状态提示
 */
class HideNetworkStatusTask implements  Runnable {
    final private ZhuanlanListFragment fragment;
    HideNetworkStatusTask(ZhuanlanListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void run() {
        fragment.networkStatus.setVisibility(View.GONE);
    }
}
