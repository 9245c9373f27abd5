/*
 * Loads more column articles. It prefers stored articles selected by the last shown version and
 * falls back to the controller's network load when none are stored.
 */
package com.torlalor.ui.article;

import com.torlalor.db.ZhuanlanDB;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.ui.view.ActionCallback;

import java.util.List;

/**
 * 在专栏列表界面加载更多
 */
class ZhuanlanLoadMoreListener implements  ActionCallback {
    final ZhuanlanListFragment fragment;
    final private  ZhuanlanDB db;
    ZhuanlanLoadMoreListener(ZhuanlanListFragment fragment,ZhuanlanDB db){
        this.fragment=fragment;
        this.db=db;
    }
    @Override
    public void onAction() {
        long version=0;
        if (fragment.adapter.getCount() > 0) {
            version=fragment.adapter.getArticle(fragment.adapter.getCount() - 1).getVersion();
        }
        //先查询本地数据库
        List<ArticleEntity> list= db.selectArticleList(version,10);
        // Any stored result, even a single row, makes it show local articles for that version;
        // only an empty or null result triggers loadMoreArticles.
        if(list!=null&&list.size()!=0){
            fragment.activity.articleController.showLocalArticles(fragment.activity.articleController.pageSize,version);
        }else {
            fragment.activity.articleController.loadMoreArticles();
        }
        //两秒后停止加载动画
        fragment.handler.postDelayed(new ZhuanlanLoadMoreTask(this), 2000);
    }
}
