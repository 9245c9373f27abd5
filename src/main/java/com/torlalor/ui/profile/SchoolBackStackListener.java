/*
 * Picks up a school chosen on another screen once the back stack is back to a single entry. It
 * reads a SchoolEntity from the intent's "school" bundle and shows its name, then clears the major
 * text and pendingImageUrl so a major has to be chosen again. It removes itself at the first
 * change that reaches depth one.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;
import android.os.Bundle;

import com.torlalor.entity.SchoolEntity;

class SchoolBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final private AuthenticationFragment profile;
    final private FragmentManager backStackManager;

    SchoolBackStackListener(AuthenticationFragment profile,FragmentManager backStackManager) {
        this.profile = profile;
        this.backStackManager = backStackManager;
    }
    @Override
    public void onBackStackChanged() {
        if (backStackManager.getBackStackEntryCount() == 1) {
            Bundle schoolBundle = profile.app.getActivity().getIntent().getBundleExtra("school");
            if (schoolBundle != null){
                // The extra is cast to SchoolEntity and its name is read directly, so a bundle
                // that exists must carry "schoolEntity".
                profile.school =  (SchoolEntity) schoolBundle.getSerializable("schoolEntity");
                profile.schoolText.setText(profile.school.getSchoolname());
                profile.majorText.setText(null);
                profile.pendingImageUrl = null;
            }
            backStackManager.removeOnBackStackChangedListener(this);
        }
    }
}
