/*
 * Opens an ArticleDetailFragment when a notification is tapped. The notification's getFromid value
 * is looked up in ZhuanlanDB to get the ArticleEntity. That entity goes into the arguments
 * together with a detail URL built from the article id and the current user id, both URL-encoded.
 * The detail fragment is added over R.id.fragment_parent with slide animations and put on the back
 * stack.
 */
package com.torlalor.ui.article;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.db.ZhuanlanDB;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.ui.adapter.NotifyListAdapter;
import com.torlalor.util.UrlUtil;

class ArticleNoticeItemClickListener implements AdapterView.OnItemClickListener {

    final ArticleNoticeFragment fragment;
    final NotifyListAdapter adapter;

    ArticleNoticeItemClickListener(ArticleNoticeFragment fragment, NotifyListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Positions at or past the adapter's count are ignored. With a count of 5, pos 0 to 4 open
        // an article and pos 5 does nothing.
        if (pos <= this.adapter.getCount() - 1) {
            FragmentManager fm = fragment.controller.getActivity().getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
            // If a fragment tagged ArticleDetailFragment already exists, nothing is added and the
            // transaction is never committed, so taps are ignored while a detail page is open.
            ArticleDetailFragment articleDetailFragment = (ArticleDetailFragment) fm.findFragmentByTag("ArticleDetailFragment");
            if (articleDetailFragment == null) {
                articleDetailFragment = new ArticleDetailFragment();
                ft.add(R.id.fragment_parent, articleDetailFragment, "ArticleDetailFragment");
                Bundle bundle = new Bundle();
                ArticleEntity entity = new ZhuanlanDB().selectArticle(adapter.getItem(pos).getFromid());
                bundle.putSerializable("articleEntity", entity);
                String url = "http://articles.example/zhuanlan?id=" + UrlUtil.encode(entity.getId()+"") + "&uid=" + UrlUtil.encode(fragment.controller.getCurrentUserId()+"");
                bundle.putString("url", url);

                articleDetailFragment.setArguments(bundle);    // 往Fragment里传递数据
                ft.addToBackStack(null);
                // Commits even if the activity has already saved its state. In that case the
                // transaction may be lost when the state is restored.
                ft.commitAllowingStateLoss();
            }
        }

    }
}
