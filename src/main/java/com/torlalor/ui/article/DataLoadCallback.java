/*
 * Acts on the outcome code of a column list load. Code 1 reads a JSON article list from the
 * activity intent, sorts it by version and appends it to the adapter. Codes 2 and 3 show the
 * no-more-data and timeout toasts.
 */
package com.torlalor.ui.article;

import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.ui.layout.OffsetListener;

import java.util.Collections;
import java.util.List;

import org.xutils.x;

class DataLoadCallback implements OffsetListener {

    final ColumnListFragment fragment;

    DataLoadCallback(ColumnListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int offset) {
        switch (offset) {
            case 1: {
                // The data arrives in the zhuanlanBundle extra of the activity intent. The list
                // key is removed after use, so the same page is not appended again.
                Bundle bd = this.fragment.getActivity().getIntent().getBundleExtra("zhuanlanBundle");
                if (bd != null) {
                    String s = bd.getString("zhuanlanList");
                    List<ArticleEntity> list = JSON.parseArray(s, ArticleEntity.class);
                    // A null parse result is skipped, but the key is still removed.
                    if (list != null) {
                    // Newest versions come first, so the last item holds the smallest version,
                    // which LoadMoreListener uses as its cursor.
                    Collections.sort(list,new VersionComparator(this));
                    this.fragment.adapter.appendArticles(list);
                    }
                    bd.remove("zhuanlanList");
                }
                break;
            }
            case 2: {
                Toast.makeText(x.app().getApplicationContext(), R.string.meiyougengduoshujule,
                        Toast.LENGTH_LONG).show();
                break;
            }
            case 3: {
                Toast.makeText(x.app().getApplicationContext(), R.string.chaoshishibai,
                        Toast.LENGTH_LONG).show();
                break;
            }
            default:break;
        }
        // Sent for every code, including unknown ones, so load-more always ends.
        this.fragment.handler.sendEmptyMessage(0);
    }
}
