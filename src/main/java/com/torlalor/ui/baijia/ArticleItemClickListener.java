/*
 * Opens the article detail screen when a row of the search result list is tapped.
 * ArticleSearchFragment installs it in initViews, and it reads that fragment's adapter and
 * controller. It hides the keyboard and looks up the detail fragment by tag. Only when none exists
 * does it build one, with arguments carrying the tapped article and a detail URL. That new
 * fragment is added above the search screen with slide animations and a back stack entry.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.ui.article.ArticleDetailFragment;
import com.torlalor.util.UrlUtil;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final ArticleSearchFragment fragment;

    ArticleItemClickListener(ArticleSearchFragment articleSearchFragment) {
        this.fragment = articleSearchFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        fragment.hideKeyboard(view);
        FragmentManager fragmentManager = fragment.navigator.getActivity().getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        // The tag lookup keeps a single detail screen. If one is already attached, the started
        // transaction is left uncommitted and the tap has no visible effect.
        ArticleDetailFragment articleDetailFragment =
                (ArticleDetailFragment) fragmentManager.findFragmentByTag("ArticleDetailFragment");
        if(articleDetailFragment == null) {
            articleDetailFragment = new ArticleDetailFragment();
            transaction.add(R.id.fragment_parent, articleDetailFragment, "ArticleDetailFragment");
            Bundle b = new Bundle();
            b.putSerializable("articleEntity", fragment.articleAdapter.getArticle(position));
            // Article and user ids become strings by concatenation with an empty string, and each
            // is URL-encoded before it goes into the query.
            String articleId = fragment.articleAdapter.getArticle(position).getId() +"";
            String uid = fragment.navigator.getCurrentUserId() + "";
            b.putString("url", "http://articles.example/zhuanlan?id="+ UrlUtil.encode(articleId) + "&uid=" + UrlUtil.encode(uid));

            articleDetailFragment.setArguments(b);
            transaction.addToBackStack(null);

            transaction.commitAllowingStateLoss();
        }
    }
}
