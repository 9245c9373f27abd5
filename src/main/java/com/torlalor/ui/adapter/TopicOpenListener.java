/*
 * Opens the topic list for the tag shown in a TextView, as a CampusCircleListFragment under the
 * tag TopicDetailFragment with the tag text minus its first '#' as tagName. An empty tag text
 * opens nothing, and no second fragment is added while one is attached.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.ui.campus.CampusCircleListFragment;

class TopicOpenListener implements View.OnClickListener {
    final CampusCircleAdapter owner;
    final TextView tagView;

    TopicOpenListener(CampusCircleAdapter campusCircleAdapter, TextView tagView) {
        this.owner = campusCircleAdapter;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View v) {
        // 打开话题
        if (!tagView.getText().toString().equals("")) {
            FragmentManager fragmentManager = owner.host.getActivity().getFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            CampusCircleListFragment fragment = (CampusCircleListFragment) fragmentManager.findFragmentByTag("TopicDetailFragment");
            if (fragment == null) {
                fragment = new CampusCircleListFragment();
                ft.add(R.id.fragment_parent, fragment, "TopicDetailFragment");
                ft.addToBackStack(null);
                Bundle arguments = new Bundle();
                // replaceFirst removes only the first '#', so "#campus#" is passed on as
                // "campus#".
                arguments.putString("tagName", tagView.getText().toString().replaceFirst("#", ""));
                fragment.setArguments(arguments);
                ft.commitAllowingStateLoss();
            }
        }
    }
}
