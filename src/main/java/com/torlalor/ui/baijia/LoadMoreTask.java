/*
 * Posted by LoadMoreListener2 with a 3000 ms delay; it ends the list's loading state by calling
 * loadComplete.
 */
package com.torlalor.ui.baijia;

class LoadMoreTask implements Runnable
{
    final LoadMoreListener2 loadMoreListener;

    LoadMoreTask(LoadMoreListener2 loadMoreListener)
    {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void run()
    {
        loadMoreListener.listView.loadComplete();
    }
}
