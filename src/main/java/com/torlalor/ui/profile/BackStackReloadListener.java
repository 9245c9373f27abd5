/*
 * Reloads the owning fragment's WebView once the back stack returns to a single entry, then
 * unregisters itself, so each registration fires at most once.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;

class BackStackReloadListener implements FragmentManager.OnBackStackChangedListener {
    final PersonalInfoFragment owner;
    final FragmentManager fm;

    BackStackReloadListener(PersonalInfoFragment owner, FragmentManager fm) {
        this.owner = owner;
        this.fm = fm;
    }

    @Override
    public void onBackStackChanged() {
        if (fm.getBackStackEntryCount() == 1) {
            owner.webView.reload();
            fm.removeOnBackStackChangedListener(this);
        }
    }
}
