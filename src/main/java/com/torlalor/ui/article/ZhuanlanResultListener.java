/*
 * Turns a result code for a column's article list into UI updates. Code 1 appends articles carried
 * as JSON in the hosting activity's intent, codes 2 and 3 show toasts, and every code, known or
 * not, ends by sending message 0 to the column fragment's handler.
 */
package com.torlalor.ui.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.ui.layout.OffsetListener;

import java.util.Collections;
import java.util.List;

/**
 * 处理专栏文章加载结果
 */
class ZhuanlanResultListener implements OffsetListener {
    final private ColumnArticleFragment resultHandler;
    ZhuanlanResultListener(ColumnArticleFragment resultHandler){
        this.resultHandler=resultHandler;
    }
    @Override
    public void onOffsetChanged(int type) {
        final Activity activity = resultHandler.getActivity();
        switch (type) {
            case 1:
                Intent intent = resultHandler.getActivity().getIntent();
                Bundle zhuanlanBundle = intent.getBundleExtra("zhuanlanBundle");
                if (zhuanlanBundle != null) {
                    String zhuanlanList = zhuanlanBundle.getString("zhuanlanList");
                    // zhuanlanList holds a JSON array of ArticleEntity; the parsed entities are
                    // sorted highest version first before they are appended.
                    List<ArticleEntity> entities = JSON.parseArray(zhuanlanList, ArticleEntity.class);
                    if (entities != null) {
                        Collections.sort(entities, new ArticleVersionComparator(this));
                        resultHandler.adapter.appendArticles(entities);
                    }
                    // The key is removed once it has been read, so a later code 1 call finds no
                    // list and does not append the same articles a second time.
                    zhuanlanBundle.remove("zhuanlanList");
                }
                break;
            case 2:
                Toast.makeText(activity, R.string.meiyougengduoshujule, Toast.LENGTH_LONG).show();
                break;
            case 3:
                Toast.makeText(activity, R.string.chaoshishibai, Toast.LENGTH_LONG).show();
                break;
        }
        resultHandler.handler.sendEmptyMessage(0);
    }
}
