/*
 * Registered by the sign fragment when it opens LocationFragment. On a back-stack change that
 * leaves exactly two entries, it reads the "location" bundle from the activity's intent, shows its
 * text in locationView in the colour #88abda, and unregisters itself. Changes at other counts are
 * ignored, so it stays registered until the count is two.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;

class LocationBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final FragmentManager manager;
    final CampusSignFragment owner;

    LocationBackStackListener(CampusSignFragment owner, FragmentManager fragmentManager) {
        this.owner = owner;
        this.manager = fragmentManager;
    }

    @Override
    public void onBackStackChanged() {
        if (this.manager.getBackStackEntryCount() == 2) {
            Bundle locationBundle = this.owner.session.getActivity().getIntent().getBundleExtra("location");
            if (locationBundle != null) {
                String locationTxt = locationBundle.getString("location");
                this.owner.locationView.setText(locationTxt);
                this.owner.locationView.setTextColor(Color.parseColor("#88abda"));
            }
            // Removed even when no bundle was found, so each listener acts only once.
            this.manager.removeOnBackStackChangedListener(this);
        }
    }
}
