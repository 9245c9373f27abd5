/*
 * Refreshes the user centre's profile data once the fragment back stack is empty again, that is,
 * after every page pushed above it has been popped.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {
	
	final UserCenterFragment owner;
	
	final FragmentManager manager;
	
	BackStackListener(UserCenterFragment fragment, FragmentManager fragmentManager) {
		owner = fragment;
		manager = fragmentManager;
	}

	@Override
	public void onBackStackChanged() {
		int backStackEntryCount = manager.getBackStackEntryCount();
		if (backStackEntryCount == 0) {
			owner.refreshUserInfo();
		}
	}

}
