/*
 * Posted two seconds after a load-more request on the main handler, telling the feed list that
 * loading is complete.
 */
package com.torlalor.ui.campus;

class LoadMoreDoneTask implements Runnable {
    final LoadMoreListener loadMoreFragment;

    LoadMoreDoneTask(LoadMoreListener loadMoreFragment) {
        this.loadMoreFragment = loadMoreFragment;
    }

    @Override
    public void run() {
        loadMoreFragment.fragment.campusCircleList.loadComplete();
    }
}
