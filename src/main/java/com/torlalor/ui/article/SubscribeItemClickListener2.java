/*
 * Opens a column article screen for the tapped subscription. It hands the new screen the tapped
 * SubscribeRecord and stacks it on the back stack over fragment_parent.
 */
package com.torlalor.ui.article;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.db.record.SubscribeRecord;

/**
 * 在订阅列表界面点击某个用户，打开对应人的专栏界面
 */
class SubscribeItemClickListener2 implements AdapterView.OnItemClickListener {
    final private SubscribeListFragment fragment;
    SubscribeItemClickListener2(SubscribeListFragment fragment){
        this.fragment=fragment;
    }
    @Override
    //打开对方的个人专栏页面
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the adapter count are ignored, so only real records open a screen.
        if (position <= fragment.adapter.getCount() - 1) {
            FragmentManager fm = fragment.activity.getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            // If a fragment with this tag already exists, nothing is added, so repeated taps never
            // stack two copies.
            ColumnArticleFragment articleFragment = (ColumnArticleFragment) fm.findFragmentByTag("PersonArticleFragment");
            if (articleFragment == null) {
                articleFragment = new ColumnArticleFragment();
                fragmentTransaction.add(R.id.fragment_parent, articleFragment, "PersonArticleFragment");
                // The record is set before the commit, which the fragment manager runs later, so
                // it is in place before the new fragment's lifecycle starts.
                articleFragment.subscribeRecord = (SubscribeRecord) fragment.adapter.getItem(position);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
