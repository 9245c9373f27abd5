/*
 * Opens an ArticleDetailFragment when an article in the author list is tapped. The ArticleEntity
 * is taken straight from the fragment's adapter. The detail URL combines that article's id with
 * the current user's id, both URL-encoded. Taps at or past the adapter's count do nothing, and so
 * do taps while a fragment tagged ArticleDetailFragment exists, because nothing is added and
 * nothing is committed. The new fragment is added over R.id.fragment_parent with slide animations
 * and a back-stack entry.
 */
package com.torlalor.ui.article;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.util.UrlUtil;

class PersonArticleItemClickListener implements AdapterView.OnItemClickListener {

    final PersonArticleFragment fragment;

    PersonArticleItemClickListener(PersonArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (pos <= fragment.articleAdapter.getCount() - 1) {
            FragmentManager fm = fragment.controller.getActivity().getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
            ArticleDetailFragment articleDetailFragment = (ArticleDetailFragment) fm.findFragmentByTag("ArticleDetailFragment");
            if (articleDetailFragment == null) {
                articleDetailFragment = new ArticleDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("articleEntity", fragment.articleAdapter.getArticle(pos));
                String url = "http://articles.example/zhuanlan?id=" + UrlUtil.encode(fragment.articleAdapter.getArticle(pos).getId()+"") + "&uid=" + UrlUtil.encode(fragment.controller.getCurrentUserId()+"");
                bundle.putString("url", url);
                articleDetailFragment.setArguments(bundle);    // 往Fragment里传递数据
                ft.add(R.id.fragment_parent, articleDetailFragment, "ArticleDetailFragment");
                ft.addToBackStack(null);
                // Commits even if the activity has already saved its state. In that case the
                // transaction may be lost when the state is restored.
                ft.commitAllowingStateLoss();
            }

        }
    }
}
