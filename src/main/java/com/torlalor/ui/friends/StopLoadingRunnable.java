/*
 * Tells SystemNoticeFragment's notice list that loading has finished; NoticeLoadMoreListener posts
 * it one second after each load.
 */
package com.torlalor.ui.friends;

class StopLoadingRunnable implements Runnable {
    final NoticeLoadMoreListener owner;

    StopLoadingRunnable(NoticeLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.noticeList.loadComplete();
    }
}
