/*
 * Opens the shared detail screen for a tapped row of TopicDetailFragment's list. It builds the
 * detail URL from the entity id and the controller's current user id, then either adds a new
 * CampusDynamicDetailFragment tagged "CampusCircleInfoFragment" or shows the existing one and
 * updates it. Each click is one back-stack transaction with slide animations.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.util.UrlUtil;

class TopicItemClickListener2 implements AdapterView.OnItemClickListener {
    final TopicDetailFragment fragment;

    TopicItemClickListener2(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Positions from getCount() upward have no entity and are ignored. With 3 entities, only
        // positions 0 to 2 open a detail.
        if (position <= fragment.adapter.getCount() - 1) {
            FragmentManager manager = fragment.getFragmentManager();
            FragmentTransaction transation = manager.beginTransaction();
            transation.setCustomAnimations(R.anim.push_left_in,
                    R.anim.push_right_out, R.anim.push_left_in,
                    R.anim.push_right_out);
            transation.addToBackStack(null);
            // The entity id and the user id are each converted with "" + and URL-encoded
            // separately.
            String url = "http://campus.example/feed-details?fid="
                    + UrlUtil.encode("" + fragment.adapter.getEntity(position).getId()) + "&uid="
                    + UrlUtil.encode("" + fragment.controller.getCurrentUserId());
            CampusDynamicDetailFragment detailFragment = (CampusDynamicDetailFragment) manager
                    .findFragmentByTag("CampusCircleInfoFragment");
            // A new fragment gets its Bundle and URL before the commit adds it.
            if (detailFragment == null) {
                detailFragment = new CampusDynamicDetailFragment();
                transation.add(R.id.fragment_parent, detailFragment,
                        "CampusCircleInfoFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity",
                        fragment.adapter.getEntity(position));
                detailFragment.setArguments(bundle);
                detailFragment.setUrl(url);
            } else {
                // Reuse path: the fragment is shown and its arguments updated before
                // onHiddenChanged(true) is called directly, so that callback sees the new entity.
                // setUrl follows.
                transation.show(detailFragment);
                detailFragment.getArguments().putSerializable("entity",
                        fragment.adapter.getEntity(position));
                detailFragment.onHiddenChanged(true);
                detailFragment.setUrl(url);
            }
            // Allows the commit after the state has been saved, at the cost of this transaction
            // not being part of that saved state.
            transation.commitAllowingStateLoss();
        }
    }
}
