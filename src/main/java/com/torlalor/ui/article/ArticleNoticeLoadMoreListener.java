/*
 * Loads the next page of up to 10 stored notifications when the list asks for more. The page
 * starts from the id of the last adapter item, or from 0 when the adapter is empty. A non-empty
 * result is appended and hides the empty background; a null or empty result shows a toast instead.
 * Either way, ArticleNoticeLoadMoreRunnable clears the list's loading state two seconds later.
 */
package com.torlalor.ui.article;

import android.view.View;
import android.widget.Toast;

import com.torlalor.db.ArticleNotifyDB;
import com.torlalor.entity.NotifyEntity;
import com.torlalor.ui.adapter.NotifyListAdapter;
import com.torlalor.ui.view.ActionCallback;

import java.util.List;

class ArticleNoticeLoadMoreListener implements ActionCallback {

    final ArticleNoticeFragment fragment;
    final NotifyListAdapter adapter;

    ArticleNoticeLoadMoreListener(ArticleNoticeFragment fragment, NotifyListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onAction() {
        long fileId = 0;
        if (this.adapter.getCount() > 0) {
            fileId = this.adapter.getItem(this.adapter.getCount() - 1).getId();
        }
        List<NotifyEntity> list = new ArticleNotifyDB().searchHistoryList(fileId, 10);
        if (list != null && list.size() != 0) {
            this.adapter.appendAll(list);
            fragment.noticeEmptyBackground.setVisibility(View.GONE);
        } else {
            Toast.makeText(fragment.controller.getActivity(), "没有更多了！", 1000).show();
        }

        fragment.handler.postDelayed(new ArticleNoticeLoadMoreRunnable(this), 2000);
    }
}
