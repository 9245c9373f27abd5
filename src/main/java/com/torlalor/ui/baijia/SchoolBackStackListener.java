/*
 * On each back-stack change, looks for a "school" bundle in the host activity's intent. When one
 * is found, it copies the school entity to the owner, shows the school name and clears the major
 * field. It then unregisters itself, so it acts at most once.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.os.Bundle;

import com.torlalor.entity.SchoolEntity;

class SchoolBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final AddEducationExperienceFragment owner;
    final FragmentManager manager;

    SchoolBackStackListener(AddEducationExperienceFragment owner, FragmentManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override
    public void onBackStackChanged() {
        Bundle localBundle = this.owner.host.getActivity().getIntent().getBundleExtra("school");
        if (localBundle != null) {
            this.owner.school = ((SchoolEntity) localBundle.getSerializable("schoolEntity"));
            this.owner.schoolView.setText(this.owner.school.getSchoolname());
            this.owner.majorView.setText(null);
            this.manager.removeOnBackStackChangedListener(this);
        }
    }
}
