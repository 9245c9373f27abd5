/*
 * Opens the detail page for a tapped campus circle entry. It asks the campus circle controller for
 * that entry's info and builds a detail URL from the encoded entry id and current user id. It then
 * either adds a new detail fragment under a fixed tag or refreshes the one already present. Both
 * cases go through one animated, back-stacked transaction.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.util.UrlUtil;

class CampusItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final CampusCircleFragment fragment;

	CampusItemClickListener(CampusCircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions past the last entity are ignored; with 10 entities, 0 to 9 open a detail and
		// 10 does nothing.
		if (position <= this.fragment.adapter.getCount() - 1) {
			this.fragment.appState.campusCircleController
					.requestDynamicInfo(this.fragment.adapter.getEntity(position).getId());
			FragmentManager manager = this.fragment.getFragmentManager();
			FragmentTransaction transaction2 = manager.beginTransaction();
			transaction2.setCustomAnimations(R.anim.push_left_in,
					R.anim.push_right_out,  R.anim.push_left_in,
					R.anim.push_right_out);
			// Puts the transaction on the back stack so back returns to the list.
			transaction2.addToBackStack(null);
			String targetDynamicUrl = "http://feeds.example/feed-details?fid="
					+ UrlUtil.encode("" + this.fragment.adapter.getEntity(position).getId())
					+ "&uid=" + UrlUtil.encode("" + this.fragment.appState.getCurrentUserId());
			
			// The detail fragment is reused through its tag, so only one instance is added however
			// many entries are tapped.
			CampusDynamicDetailFragment cdf = (CampusDynamicDetailFragment) manager
					.findFragmentByTag("CampusCircleInfoFragment");
			if (cdf == null) {
				cdf = new CampusDynamicDetailFragment();
				transaction2.add(R.id.fragment_parent, cdf, "CampusCircleInfoFragment");
				Bundle bundle = new Bundle();
				bundle.putSerializable("entity", fragment.adapter.getEntity(position));
				cdf.setArguments(bundle);
				cdf.setUrl(targetDynamicUrl);
			} else {
				// On reuse the existing arguments bundle is updated in place and
				// onHiddenChanged(true) is called directly to pass the new entity and URL to it.
				cdf.getArguments().putSerializable("entity", fragment.adapter.getEntity(position));
				cdf.onHiddenChanged(true);
				cdf.setUrl(targetDynamicUrl);
			}
			// commitAllowingStateLoss does not throw if the activity has already saved its state.
			transaction2.commitAllowingStateLoss();
		}
	}
}
