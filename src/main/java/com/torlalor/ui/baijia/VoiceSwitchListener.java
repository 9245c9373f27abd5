/*
 * Keeps the voice switch's track image and the stored voice preference in step: each check change
 * swaps the track between kai and guan and saves the new state.
 */
package com.torlalor.ui.baijia;

import android.widget.CompoundButton;

import com.torlalor.R;

final class VoiceSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsFragment	owner;

	VoiceSwitchListener(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Both the image and the preference follow isChecked, so they stay matched after user or
		// programmatic toggles.
		if (isChecked) {
			owner.voiceSwitch.setTrackResource(R.drawable.kai);
			owner.prefs.setVoiceEnabled(true);
		} else {
			owner.voiceSwitch.setTrackResource(R.drawable.guan);
			owner.prefs.setVoiceEnabled(false);
		}
	}

}
