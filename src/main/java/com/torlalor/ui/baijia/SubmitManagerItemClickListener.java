/*
 * Opens the next screen for a tapped grading group according to its status. Status 1 adds a
 * SubmitAuditFragment carrying the entity, but only when none tagged BaijiaSubmitAuditFragment
 * exists. Status 3 opens BaijiaRecheckFragment with isFix true, adding it or reusing the one
 * already tagged BaijiaHeadmanCheckDetailFragment. Any other status does nothing.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;

class SubmitManagerItemClickListener implements AdapterView.OnItemClickListener {
	final SubmitManagerFragment fragment;
	SubmitManagerItemClickListener(SubmitManagerFragment submitManagerFragment) {
		this.fragment = submitManagerFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter the fragment set on its list, so it matches the tapped row.
        TaskBaijiaGroupingEntity groupingEntity = fragment.adapter.getItem(position);
        //待提交的
        if (groupingEntity.getStatus() == 1){
            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,R.anim.push_left_in, R.anim.push_right_out);
            SubmitAuditFragment baijiaSubmitAuditFragment = (SubmitAuditFragment) fragmentManager.findFragmentByTag("BaijiaSubmitAuditFragment");
            // When a SubmitAuditFragment is already present nothing is committed, so a second tap
            // does not stack a duplicate.
            if (baijiaSubmitAuditFragment == null) {
                baijiaSubmitAuditFragment = new SubmitAuditFragment();
                fragmentTransaction.add(R.id.fragment_parent, baijiaSubmitAuditFragment, "BaijiaSubmitAuditFragment");
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskBaijiaGroupingEntity", groupingEntity);
                baijiaSubmitAuditFragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }else if (groupingEntity.getStatus() == 3){

            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,R.anim.push_left_in, R.anim.push_right_out);
            // Added to the back stack before the branch, so both a fresh add and a reshow can be
            // undone with back.
            fragmentTransaction.addToBackStack(null);
            // This tag is also used by SubmitAuditFragment.showCheckDetail, which sets isFix false
            // and a score code; no score is put here.
            BaijiaRecheckFragment headmanCheckDetailFragment = (BaijiaRecheckFragment) fragmentManager.findFragmentByTag("BaijiaHeadmanCheckDetailFragment");
            if (headmanCheckDetailFragment == null) {
                headmanCheckDetailFragment = new BaijiaRecheckFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskBaijiaGroupingEntity", groupingEntity);
                bundle.putBoolean("isFix", true);
                bundle.putBoolean("isLeadernoPass", false);
                headmanCheckDetailFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fragment_parent, headmanCheckDetailFragment, "BaijiaHeadmanCheckDetailFragment");
            } else {
                // An existing fragment is shown and its argument bundle is overwritten in place
                // with the new entity and flags, instead of building a new fragment.
                fragmentTransaction.show(headmanCheckDetailFragment);
                headmanCheckDetailFragment.getArguments().putSerializable("taskBaijiaGroupingEntity", groupingEntity);
                headmanCheckDetailFragment.getArguments().putBoolean("isFix", true);
                headmanCheckDetailFragment.getArguments().putBoolean("isLeadernoPass", false);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
