/*
 * Picks up a major chosen on another screen once the back stack is back to a single entry. It
 * reads the "major" bundle from the activity's intent, shows the name in the major field and
 * stores the same string in pendingImageUrl. It then removes itself, so it acts once per
 * registration.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;
import android.os.Bundle;

class MajorBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final private AuthenticationFragment profile;
    final private FragmentManager backStackManager;

    MajorBackStackListener(AuthenticationFragment profile,FragmentManager backStackManager) {
        this.profile = profile;
        this.backStackManager = backStackManager;
    }
    @Override
    public void onBackStackChanged() {
        // At any other depth nothing happens, and the listener stays registered.
        if (backStackManager.getBackStackEntryCount() == 1) {
            Bundle majorBundle = profile.app.getActivity().getIntent().getBundleExtra("major");
            if (majorBundle != null) {
                profile.pendingImageUrl = majorBundle.getString("major");
                int majorId = majorBundle.getInt("majorId");
                profile.majorText.setText(profile.pendingImageUrl);
            }
            backStackManager.removeOnBackStackChangedListener(this);
        }
    }
}
