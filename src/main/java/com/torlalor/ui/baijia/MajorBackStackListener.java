/*
 * A back-stack listener that checks the host activity's intent for a "major" bundle after every
 * back-stack change. Once the bundle appears, it puts the bundle's "major" string into the
 * fragment's majorView and unregisters itself.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.os.Bundle;

class MajorBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final AddEducationExperienceFragment fragment;
    final FragmentManager manager;


    MajorBackStackListener(AddEducationExperienceFragment fragment, FragmentManager manager){
        this.fragment = fragment;
        this.manager = manager;
    }


    @Override
    public void onBackStackChanged() {
        Bundle majorBundle = fragment.host.getActivity().getIntent().getBundleExtra("major");
        // While the bundle is absent, the listener stays registered and checks again on the next
        // change.
        if (majorBundle != null) {
            String major = majorBundle.getString("major");
            fragment.majorView.setText(major);
            // Unregistering means later back-stack changes no longer overwrite majorView.
            manager.removeOnBackStackChangedListener(this);
        }
    }
}
