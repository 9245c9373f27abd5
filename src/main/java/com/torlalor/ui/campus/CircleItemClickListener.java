/*
 * Handles a tap on a campus circle row. It asks the campus circle controller for that entry's
 * detail, then shows CampusDynamicDetailFragment with the entry and a detail URL built from the
 * entry id and the current user id. The detail fragment is looked up by tag, and this listener
 * adds a new one only when none is found.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.util.UrlUtil;

class CircleItemClickListener implements AdapterView.OnItemClickListener {
    final CampusCircleListFragment owner;

    CircleItemClickListener(CampusCircleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the adapter's last item are ignored; with 10 items, position 10 neither
        // requests a detail nor opens the fragment.
        if (position <= (owner.adapter.getCount() - 1)) {
            owner.host.campusCircleController.requestDynamicDetail(owner.adapter.getEntity(position).getId());
        }
        if (position <= (owner.adapter.getCount() - 1)) {
            FragmentManager fm = owner.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            ft.addToBackStack(null);
            // Both ids are URL-encoded before being appended as query parameters.
            String url = "http://app.example/feed-details?fid=" + UrlUtil.encode(owner.adapter.getEntity(position).getId()+"") + "&uid=" + UrlUtil.encode(owner.host.getCurrentUserId()+"");
            CampusDynamicDetailFragment cf = (CampusDynamicDetailFragment) fm.findFragmentByTag("CampusCircleInfoFragment");
            if (cf == null) {
                cf = new CampusDynamicDetailFragment();
                ft.add(R.id.fragment_parent, cf, "CampusCircleInfoFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", owner.adapter.getEntity(position));
                cf.setArguments(bundle);
                cf.setUrl(url);

            } else {
                cf.getArguments().putSerializable("entity", owner.adapter.getEntity(position));
                cf.onHiddenChanged(true);
                cf.setUrl(url);
            }
            // commitAllowingStateLoss lets the transaction commit even after the activity has
            // saved its state, in which case the change can be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }
}
