/*
 * On refresh, posts RefreshRunnable to end the subscription list's loading state after a fixed
 * 2000 ms delay.
 */
package com.torlalor.ui.article;

import com.torlalor.ui.view.ActionCallback;

class RefreshListener implements ActionCallback {

    final SubscribeFragment fragment;

    RefreshListener(SubscribeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        if(this.fragment.subscribeAdapter.getCount()>0){
        }
        this.fragment.handler.postDelayed(new RefreshRunnable(this),2000L);
    }
}
