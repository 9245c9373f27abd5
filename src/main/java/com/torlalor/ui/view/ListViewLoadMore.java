package com.torlalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that loads more when it is scrolled to its end: the footer shows a spinner, and a
 * second later (LoadMoreThread) the listener set by setOnLoadingListener runs. The listener ends
 * the load with loadComplete (also named finishLoading, onLoadComplete, loadMoreComplete).
 */
public class ListViewLoadMore extends ListView implements AbsListView.OnScrollListener {

    ActionCallback callback;
    /** The footer's spinner, shown while a load runs; kept in the layout so the end comes into sight. */
    View view;
    private boolean loading;

    public ListViewLoadMore(Context context) {
        super(context);
        init(context);
    }

    public ListViewLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        view = new ProgressBar(context);
        view.setVisibility(View.INVISIBLE);
        footer.addView(view);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadingListener(ActionCallback callback) {
        this.callback = callback;
    }

    public void loadComplete() {
        loading = false;
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !loading && callback != null
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            view.setVisibility(View.VISIBLE);
            new LoadMoreThread(this).start();
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
