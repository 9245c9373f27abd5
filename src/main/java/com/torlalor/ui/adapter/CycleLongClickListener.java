/*
 * On a long press of a campus dynamic, opens CampusCycleFragment with the dynamic's id, its
 * author's uid and whether the author is the current user. If a fragment with that tag is already
 * attached, nothing is added, and the press is still consumed.
 */
package com.torlalor.ui.adapter;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.baijia.CampusCycleFragment;

class CycleLongClickListener implements View.OnLongClickListener {
    final CampusCircleAdapter owner;
    final CampusDynamicEntity dynamic;

    CycleLongClickListener(CampusCircleAdapter campusCircleAdapter, CampusDynamicEntity dynamic) {
        this.owner = campusCircleAdapter;
        this.dynamic = dynamic;
    }

    @Override
    public boolean onLongClick(View v) {
        FragmentManager fragmentManager = owner.host.getActivity().getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        CampusCycleFragment fragment = (CampusCycleFragment) fragmentManager.findFragmentByTag("LongPressCampusCycleFragment");
        if (fragment == null) {
            fragment = new CampusCycleFragment();
            ft.add(R.id.fragment_parent, fragment, "LongPressCampusCycleFragment");
            Bundle arguments = new Bundle();
            // Both ids pass through String.valueOf before comparing, so values of different types
            // still match; e.g. uid 7 and current user id 7 both become "7" and give isSelf true.
            arguments.putBoolean("isSelf", String.valueOf(dynamic.getUid()).equals(String.valueOf(owner.host.getCurrentUserId())));
            arguments.putLong("newsId", dynamic.getId());
            arguments.putLong("uid", dynamic.getUid());
            fragment.setArguments(arguments);
            ft.setCustomAnimations(R.anim.push_left_in,R.anim.push_right_out,R.anim.push_left_in,R.anim.push_right_out);
            // Added to the back stack so the Back key removes the fragment again.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
