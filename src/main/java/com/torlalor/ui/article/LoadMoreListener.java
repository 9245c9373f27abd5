/*
 * Fetches the next page of the user's column articles when the list asks for more. The version of
 * the last loaded item is the cursor.
 */
package com.torlalor.ui.article;

import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.ui.view.ActionCallback;

import org.xutils.x;

/**
 * 加载更多的采用版本号查询，每次加载10个
 */
class LoadMoreListener implements ActionCallback {

    final ColumnListFragment fragment;

    LoadMoreListener(ColumnListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onAction() {
        long version = 0;

        // With an empty adapter, or a last item whose version is 0, it shows no-more-data and ends
        // load-more without a request.
        if(fragment.adapter.getCount()>0){
            version = fragment.adapter.getArticle(fragment.adapter.getCount()-1).getVersion();
        }

        if(version == 0){
            fragment.handler.sendEmptyMessage(0);
            Toast.makeText(x.app().getApplicationContext(),R.string.meiyougengduoshujule,
                    Toast.LENGTH_LONG).show();
        }else {
            // Requests versions below the last one: last version 120 gives cursor 119. The count
            // is passed as -10, and loadArticles then waits for the result.
            fragment.session.articleController.requestArticlesByKeyword(version - 1, -10,
                    "" + fragment.session.getCurrentUserId());
            fragment.loadArticles();
        }
    }
}
