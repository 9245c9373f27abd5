/*
 * Tells the notice list that loading has finished, reaching it through the listener's fragment;
 * GroupNoticeLoadMoreListener posts it with a delay.
 */
package com.torlalor.ui.friends;

class GroupNoticeLoadMoreTask implements Runnable {
    /** Host class. */
    final GroupNoticeLoadMoreListener listener;

    /**
     * 构造函数。
     *
     * @param listener 宿主listener
     */
    GroupNoticeLoadMoreTask(final GroupNoticeLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.noticeList.loadComplete();
    }
}
