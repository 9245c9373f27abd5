/*
 * One-shot back-stack listener for CampusCreateFragment that picks up a user chosen on another
 * screen. When the back stack count drops to 2, it reads the selected user from the activity
 * intent. It then appends a mention of that user to the content text, records the user, and
 * unregisters itself.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.torlalor.entity.UserEntity;
import com.torlalor.util.EmojiUtils;

class UserSelectBackStackListener implements android.app.FragmentManager.OnBackStackChangedListener {
	final CampusCreateFragment host;
	final FragmentManager manager;

	UserSelectBackStackListener(CampusCreateFragment fragment, FragmentManager manager) {
		this.host = fragment;
		this.manager = manager;
	}

	@Override
	public void onBackStackChanged() {
		System.out.println(this.manager.getBackStackEntryCount());
		// Acts only at exactly two back-stack entries; changes at any other count leave the
		// listener registered.
		if (this.manager.getBackStackEntryCount() == 2) {
			Intent intent = this.host.context.getActivity().getIntent();
			Bundle bundle = intent.getBundleExtra("selectUserBundle");
			if (bundle != null) {
				UserEntity selectedUser = (UserEntity) bundle.getSerializable("selectUserEntity");
				EmojiUtils.appendMention(this.host.contentText, selectedUser.getShowName(),
						this.host.getActivity());
				this.host.atUsers.add(selectedUser);
				
				// The extra is removed so the same user is not added again later.
				intent.removeExtra("selectUserBundle");
			}

			// Unregisters at count 2 even when no bundle was present, so it fires at most once.
			this.manager.removeOnBackStackChangedListener(this);
		}
	}
}
