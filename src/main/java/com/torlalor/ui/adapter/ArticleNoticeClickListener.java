/*
 * Handles a tap on the article list header's notice badge by opening the notice fragment and then
 * clearing the unread count. The fragment is added to the back stack only when none with its tag
 * exists, so repeated taps do not stack copies.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.torlalor.R;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.preferences.ArticlePreferences;
import com.torlalor.ui.article.ArticleNoticeFragment;

class ArticleNoticeClickListener implements View.OnClickListener {
    final ArticleListAdapter articleAdapter;
    final ArticleEntity entity;

    ArticleNoticeClickListener(ArticleListAdapter aslva, ArticleEntity de) {
        this.articleAdapter = aslva;
        this.entity = de;
    }

    @Override
    public void onClick(View convertView) {
        FragmentManager manager = articleAdapter.host.getActivity().getFragmentManager();
        FragmentTransaction mFragmentTransaction = manager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ArticleNoticeFragment articleNoticeFragment = (ArticleNoticeFragment) manager.findFragmentByTag("ArticleNoticeFragment");
        if (articleNoticeFragment == null) {
            articleNoticeFragment = new ArticleNoticeFragment();
            mFragmentTransaction.add(R.id.fragment_parent, articleNoticeFragment, "ArticleNoticeFragment");
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commitAllowingStateLoss();
        }

        // Both the stored unread count and the entity's count are zeroed before the redraw;
        // clearing only the entity would let bindHeader restore the badge from preferences.
        ArticlePreferences p = new ArticlePreferences(articleAdapter.host);
        p.setNotReadNumForArticle(0);
        entity.setCommentNum(0);
        articleAdapter.notifyDataSetChanged();
    }
}
