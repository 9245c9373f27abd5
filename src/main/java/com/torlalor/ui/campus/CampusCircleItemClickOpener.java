/*
 * Opens the detail screen for a row of the list held by fragment.appState.reportController. On a
 * click it builds a detail URL from the entity id and the current user id. It then either adds a
 * new CampusDynamicDetailFragment tagged "CampusCircleInfoFragment" or reuses the one already
 * under that tag, replacing its "entity" argument and URL. The same tag is looked up by
 * CampusItemClickListener2 and TopicItemClickListener2, so every list opens into one shared detail
 * fragment.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.util.UrlUtil;

class CampusCircleItemClickOpener implements AdapterView.OnItemClickListener {
    final CampusCommentFragment fragment;

    CampusCircleItemClickOpener(CampusCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Only positions with an entity are handled. With 10 entities, positions 0 to 9 open a
        // detail and position 10 or higher does nothing, so getEntity is never called out of
        // range.
        if (position <= fragment.appState.reportController.getAdapter()
                .getCount() - 1) {
            FragmentManager manager = fragment.getFragmentManager();
            FragmentTransaction transation = manager.beginTransaction();
            // The four animations are enter, exit, pop-enter and pop-exit; the last two play when
            // the back stack entry is popped.
            transation.setCustomAnimations(R.anim.push_left_in,
                    R.anim.push_right_out, R.anim.push_left_in,
                    R.anim.push_right_out);
            // Adding the transaction to the back stack lets Back undo it with the pop animations.
            transation.addToBackStack(null);
            // The entity id and the user id are turned into strings with "" + and URL-encoded
            // separately before being joined into the query string.
            String url = "http://campus.example/feed-details?fid="
                    + UrlUtil.encode(""+fragment.appState.reportController.getAdapter()
                            .getEntity(position).getId()) + "&uid="
                    + UrlUtil.encode(""+fragment.appState.getCurrentUserId());
            CampusDynamicDetailFragment dynamicInfoFragment = (CampusDynamicDetailFragment) manager
                    .findFragmentByTag("CampusCircleInfoFragment");
            // The first time through, the arguments and URL are set on the new fragment before the
            // commit attaches it.
            if (dynamicInfoFragment == null) {
                dynamicInfoFragment = new CampusDynamicDetailFragment();
                transation.add(R.id.fragment_parent, dynamicInfoFragment,
                        "CampusCircleInfoFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable(
                        "entity",
                        fragment.appState.reportController.getAdapter()
                                .getEntity(position));
                dynamicInfoFragment.setArguments(bundle);
                dynamicInfoFragment.setUrl(url);
            } else {
                // For a reused fragment, its existing arguments Bundle is changed in place. That
                // Bundle is non-null for instances created by the branch above.
                // onHiddenChanged(true) is then called directly with the new entity already
                // stored.
                dynamicInfoFragment.getArguments().putSerializable(
                        "entity",
                        fragment.appState.reportController.getAdapter()
                                .getEntity(position));
                dynamicInfoFragment.onHiddenChanged(true);
                dynamicInfoFragment.setUrl(url);
            }
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state; the trade-off is that this transaction is not part of that saved state.
            transation.commitAllowingStateLoss();
        }
    }
}
