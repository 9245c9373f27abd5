package com.torlalor.ui.friends;

/**
 * Clears the list's load-more state. It is posted one second after each load.
 */
class CircleNoticeLoadRunnable implements Runnable{
    final CircleNoticeLoadListener loader;
    CircleNoticeLoadRunnable(CircleNoticeLoadListener loader){
        this.loader=loader;
    }
    @Override
    public void run() {
        loader.fragment.noticeList.loadComplete();
    }
}
