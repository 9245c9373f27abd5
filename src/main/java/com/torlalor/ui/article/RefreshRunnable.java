/*
 * Ends the loading state of the subscription list, reached through the owning RefreshListener's
 * fragment.
 */
package com.torlalor.ui.article;

class RefreshRunnable implements Runnable {

    final RefreshListener listener;

    RefreshRunnable(RefreshListener listener){
        this.listener = listener;
    }


    @Override
    public void run() {
        this.listener.fragment.subscribeList.loadComplete();
    }
}
