/*
 * Opens the detail screen for a tapped article in the column list. It asks the article controller
 * for that article, then adds an ArticleDetailFragment. The fragment's arguments carry the entity
 * and a page url built from the article id and the current user id.
 */
package com.torlalor.ui.article;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.util.UrlUtil;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {
    final ColumnListFragment fragment;

    ArticleItemClickListener(ColumnListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the adapter's last item are ignored. For example, with 10 articles only
        // positions 0 to 9 pass.
        if (position <= this.fragment.adapter.getCount() - 1) {
            this.fragment.session.articleController.requestArticle(this.fragment.adapter.getArticle(position).getId());
            FragmentManager fragmentManager = this.fragment.session.getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
            // If a detail fragment with this tag already exists, nothing is added or committed.
            // requestArticle above has still been called.
            ArticleDetailFragment personFragment = (ArticleDetailFragment) fragmentManager.findFragmentByTag("ArticleDetailFragment");
            if (personFragment == null) {
                personFragment = new ArticleDetailFragment();
                fragmentTransaction.add(R.id.fragment_parent, personFragment, "ArticleDetailFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable("articleEntity", this.fragment.adapter.getArticle(position));
                // Both query values are url-encoded. id must stay before uid, because
                // ArticleDetailFragment cuts the url at the first '&' when sharing.
                bundle.putString("url", "http://zhuanlan.example/zhuanlan" +
                        "?id=" + UrlUtil.encode("" + this.fragment.adapter.getArticle(position).getId()) + "&uid=" + UrlUtil.encode("" + this.fragment.session.getCurrentUserId()));
                personFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
