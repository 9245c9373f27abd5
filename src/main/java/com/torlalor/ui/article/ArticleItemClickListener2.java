/*
 * Opens the article detail screen when a row in a column's article list is tapped. It reads the
 * tapped article from the column fragment's adapter, packs it and a detail page URL into
 * arguments, and adds a detail fragment over the fragment_parent container, animated and on the
 * back stack.
 */
package com.torlalor.ui.article;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.util.UrlUtil;

/**
 * 在专栏文章列表页面点击一个文章，打开详情
 */
class ArticleItemClickListener2 implements AdapterView.OnItemClickListener {
    final private ColumnArticleFragment fragment;
    ArticleItemClickListener2(ColumnArticleFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only positions inside the adapter's data are handled: with 5 articles, positions 0 to 4
        // open a detail and position 5 or higher does nothing.
        if (position <= fragment.adapter.getCount() - 1) {
            FragmentManager fm = fragment.session.getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            // A fragment already registered under this tag means a detail is open, so the tap is
            // ignored and no second copy is stacked.
            ArticleDetailFragment detailFragment = (ArticleDetailFragment) fm.findFragmentByTag("ArticleDetailFragment");
            if (detailFragment == null) {
                detailFragment = new ArticleDetailFragment();
                Bundle args = new Bundle();
                args.putSerializable("articleEntity", fragment.adapter.getArticle(position));
                args.putString("url", "https://zjs.baidu.com/zhuanlan?id=" + UrlUtil.encode("" + fragment.adapter.getArticle(position).getId()) + "&uid=" + UrlUtil.encode("" + fragment.session.getCurrentUserId()));
                detailFragment.setArguments(args);
                fragmentTransaction.add(R.id.fragment_parent, detailFragment, "ArticleDetailFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
