/*
 * Opens a topic list: when no fragment tagged TopicDetailFragment exists, it adds a
 * CampusCircleListFragment with tagName in its arguments and a back-stack entry. When one exists,
 * nothing is shown or updated, so it keeps its earlier tag name. Either way it drops any queued
 * posts of itself from the fragment's handler.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.torlalor.R;

class TopicDetailRunnable implements Runnable {
    final JsBridge owner;
    final String tagName;

    TopicDetailRunnable(JsBridge owner, String str) {
        this.owner = owner;
        this.tagName = str;
    }

    
    @Override
    public void run() {
        FragmentManager fragmentManager = this.owner.appSession.getActivity().getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        CampusCircleListFragment fragment = (CampusCircleListFragment) fragmentManager.findFragmentByTag("TopicDetailFragment");
        if (fragment == null) {
            CampusCircleListFragment fragment2 = new CampusCircleListFragment();
            ft.add(R.id.fragment_parent, fragment2, "TopicDetailFragment");
            ft.addToBackStack(null);
            Bundle args = new Bundle();
            args.putString("tagName", this.tagName);
            fragment2.setArguments(args);
            ft.commitAllowingStateLoss();
        }
        // Runs on both paths, so no queued copy of this runnable opens the topic again.
        this.owner.fragment.handler.removeCallbacks(this);
    }
}
