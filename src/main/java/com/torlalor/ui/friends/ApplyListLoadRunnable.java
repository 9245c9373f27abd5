package com.torlalor.ui.friends;

/**
 * Ends the list's load-more state. It is posted with a one-second delay.
 */
class ApplyListLoadRunnable implements Runnable{
    final ApplyListLoadListener loader;
    ApplyListLoadRunnable(ApplyListLoadListener loader){
        this.loader=loader;
    }
    @Override
    public void run() {
        loader.fragment.applyList.loadComplete();
    }
}
