/*
 * Opens an article from the column list. It asks the controller for the tapped article, then adds
 * a detail fragment with the article and its page URL as arguments, animated and on the back
 * stack.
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
 * 在专栏列表界面选择项目，打开对应的专栏
 */
class ZhuanlanItemClickListener implements AdapterView.OnItemClickListener {
    final private ZhuanlanListFragment fragment;
    ZhuanlanItemClickListener(ZhuanlanListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the adapter count do nothing; with 10 rows, position 10 is ignored.
        if (position <= fragment.adapter.getCount() - 1) {
            // The controller request is sent before the tag check, so it goes out even when a
            // detail fragment is already open and no new one is added.
            fragment.activity.articleController.requestArticle(fragment.adapter.getArticle(position).getId());
            FragmentManager fm = fragment.activity.getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            ArticleDetailFragment articleFragment = (ArticleDetailFragment) fm.findFragmentByTag("ArticleDetailFragment");
            if (articleFragment == null) {
                articleFragment = new ArticleDetailFragment();
                fragmentTransaction.add(R.id.fragment_parent, articleFragment, "ArticleDetailFragment");
                Bundle args = new Bundle();
                args.putSerializable("articleEntity", fragment.adapter.getArticle(position));
                // The URL carries the article id and the current user id, each turned into a
                // string and passed through UrlUtil.encode.
                args.putString("url", "https://zjs.baidu.com/zhuanlan?id=" + UrlUtil.encode("" + fragment.adapter.getArticle(position).getId()) + "&uid=" + UrlUtil.encode("" + fragment.activity.getCurrentUserId()));
                articleFragment.setArguments(args);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
