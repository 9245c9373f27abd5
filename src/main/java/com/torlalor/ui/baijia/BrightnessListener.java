/*
 * Applies each seek bar position to the screen brightness through CommonUtil and the fragment's
 * controller, whether the change came from the user or from code; the two touch callbacks do
 * nothing.
 */
package com.torlalor.ui.baijia;

import android.widget.SeekBar;

import com.torlalor.util.CommonUtil;

class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
	final BaijiaMarkFragment2 owner;
	BrightnessListener(BaijiaMarkFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
				CommonUtil.setScreenBrightness(progress, owner.controller);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}
}
