/*
 * Opens a detail screen for a tapped row of the no-pass list. One transaction with slide
 * animations and a back-stack entry either adds a new BaijiaRecheckFragment carrying the row's
 * entity and two flags, or shows the one already present under the same tag and rewrites its
 * arguments.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;

class AuditNoPassItemClickListener implements AdapterView.OnItemClickListener {
    final BaijiaAuditNoPassFragment fragment;

    AuditNoPassItemClickListener(BaijiaAuditNoPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentManager fm = fragment.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        transaction.addToBackStack(null);
        // The lookup tag must match the tag used by add below, or every tap would add another
        // detail fragment.
        BaijiaRecheckFragment cmtFragment = (BaijiaRecheckFragment) fm.findFragmentByTag("BaijiaHeadmanCheckDetailFragment");
        if (cmtFragment == null) {
            cmtFragment = new BaijiaRecheckFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("taskBaijiaGroupingEntity", fragment.adapter.getItem(position));
            bundle.putBoolean("isFix", true);
            bundle.putBoolean("isLeadernoPass", true);
            cmtFragment.setArguments(bundle);
            transaction.add(R.id.fragment_parent, cmtFragment, "BaijiaHeadmanCheckDetailFragment");
        } else {
            transaction.show(cmtFragment);
            // The existing fragment's argument Bundle is changed in place, since setArguments is
            // not called again on it.
            cmtFragment.getArguments().putSerializable("taskBaijiaGroupingEntity", fragment.adapter.getItem(position));
            cmtFragment.getArguments().putBoolean("isFix", true);
            cmtFragment.getArguments().putBoolean("isLeadernoPass", true);
        }
        // commitAllowingStateLoss does not throw after the activity state is saved, as commit
        // would, but the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
