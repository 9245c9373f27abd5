/*
 * Loads the next page of a column's articles when the list asks for more, paging by the version of
 * the last article shown.
 */
package com.torlalor.ui.article;

import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.ui.view.ActionCallback;

/**
 * 在专栏文章列表页面加载更多监听器
 */
class ArticleLoadMoreListener implements ActionCallback {
    final private ColumnArticleFragment fragment;
    ArticleLoadMoreListener(ColumnArticleFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onAction() {
        long version = 0;
        if (fragment.adapter.getCount() > 0) {
            version = fragment.adapter.getArticle(fragment.adapter.getCount() - 1).getVersion();
        }
        // version stays 0 when the list is empty, so an empty list also ends paging. Otherwise the
        // request starts just below the last version: a last version of 120 asks from 119.
        if(version==0){
            //版本号为0表示没有更多数据
            fragment.handler.sendEmptyMessage(0);
            Toast.makeText(fragment.getActivity(), R.string.meiyougengduoshujule, Toast.LENGTH_LONG).show();
        }else {
            fragment.session.articleController.requestArticlesByKeyword((version - 1),-10, "" + fragment.session.getCurrentUserId());
            fragment.showArticleLoading();
        }
    }
}
