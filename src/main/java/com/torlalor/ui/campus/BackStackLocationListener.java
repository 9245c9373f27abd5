/*
 * Waits for the fragment back stack to reach exactly two entries. It then copies the "location"
 * string from the activity intent's "location" bundle into the owner's location text in a fixed
 * colour. Finally it unregisters itself, so the copy is applied at most once per registration.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;

class BackStackLocationListener implements FragmentManager.OnBackStackChangedListener {
    final CampusCreateFragment owner;
    final FragmentManager fm;

    BackStackLocationListener(CampusCreateFragment owner, FragmentManager fm) {
        this.owner = owner;
        this.fm = fm;
    }

    @Override
    public void onBackStackChanged() {
        if (fm.getBackStackEntryCount() == 2) {
            Bundle bundle = owner.context.getActivity().getIntent().getBundleExtra("location");
            if (bundle != null) {
                String location = bundle.getString("location");
                owner.locationText.setText(location);
                owner.locationText.setTextColor(Color.parseColor("#88abda"));
            }
            // Removal happens even when the bundle is missing, so a later back stack change never
            // applies a location through this instance.
            fm.removeOnBackStackChangedListener(this);
        }
    }
}
