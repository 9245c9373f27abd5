/*
 * Opens the article search fragment when the header's search box is tapped, adding it over
 * fragment_parent with the slide animations and a back-stack entry. If a fragment with its tag is
 * already present, the tap does nothing.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;

import com.torlalor.R;
import com.torlalor.ui.baijia.ArticleSearchFragment;

class SearchClickListener implements View.OnClickListener {
    final ArticleListAdapter articleAdapter;

    SearchClickListener(ArticleListAdapter aslva) {
        this.articleAdapter = aslva;
    }

    @Override
    public void onClick(View convertView) {
        FragmentManager manager = articleAdapter.host.getActivity().getFragmentManager();
        FragmentTransaction mFragmentTransaction = manager.beginTransaction();
        mFragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ArticleSearchFragment articleSearchFragment = (ArticleSearchFragment) manager.findFragmentByTag("SearchArticleFragment");
        if (articleSearchFragment == null) {
            articleSearchFragment = new ArticleSearchFragment();
            mFragmentTransaction.add(R.id.fragment_parent, articleSearchFragment, "SearchArticleFragment");
            mFragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets the commit run even after the activity has saved its
            // state, where a plain commit would throw.
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }
}
