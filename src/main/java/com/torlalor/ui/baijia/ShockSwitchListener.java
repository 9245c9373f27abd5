/*
 * Keeps the shock switch's track image and the stored shock preference in step: each check change
 * swaps the track between kai and guan and saves the new state.
 */
package com.torlalor.ui.baijia;

import android.widget.CompoundButton;

import com.torlalor.R;

final class ShockSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment	owner;

	ShockSwitchListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both the image and the preference follow isChecked, so they stay matched after user or
		// programmatic toggles.
		if (isChecked) {
			owner.shockSwitch.setTrackResource(R.drawable.kai);
			owner.prefs.setShockEnabled(true);
		} else {
			owner.shockSwitch.setTrackResource(R.drawable.guan);
			owner.prefs.setShockEnabled(false);
		}
	}

}
